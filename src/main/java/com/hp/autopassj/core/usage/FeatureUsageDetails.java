package com.hp.autopassj.core.usage;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.Lock;

import java.util.Map;

/**
 * Its holds the details of Feature, Map of Lock and Capacity and aggregated
 * capacity value
 */

public class FeatureUsageDetails
{
  private Feature fFeature;
  /**
   * The map is stored and returned by reference, so changes made by the caller are visible here.
   */
  private Map<Lock, Long> lockCapacityMap = null;
  /**
   * Kept separately and never recomputed from the lock map, so callers must keep the two
   * consistent themselves.
   */
  private long aggregatedCapacity = 0;

  /**
   * Instantiates a new feature usage details.
   *
   * @param feature the feature
   * @param lockCapacityMap the lock capacity map
   * @param aggregatedCapacity the aggregated capacity
   */
  public FeatureUsageDetails(Feature feature, Map<Lock, Long> lockCapacityMap, long aggregatedCapacity)
  {
    this.fFeature = feature;
    this.lockCapacityMap = lockCapacityMap;
    this.aggregatedCapacity = aggregatedCapacity;

  }

  /**
   * Gets the feature.
   *
   * @return the feature
   */
  public Feature getFeature()
  {
    return fFeature;
  }

  /**
   * Gets the lock capacity map.
   *
   * @return the lock capacity map
   */
  public Map<Lock, Long> getLockCapacityMap()
  {
    return this.lockCapacityMap;
  }

  /**
   * Sets the lock capacity map.
   *
   * @param hm the lock capacity map
   */
  public void setLockCapacityMap(Map<Lock, Long> hm)
  {
    this.lockCapacityMap = hm;
  }

  /**
   * Sets the feature.
   *
   * @param feature the new feature
   */
  public void setFeature(Feature feature)
  {
    this.fFeature = feature;
  }

  public long getAggregatedCapacity()
  {
    return this.aggregatedCapacity;
  }

  /**
   * Sets the aggregated capacity.
   *
   * @param aggregatedCapacity the new aggregated capacity
   */
  public void setAggregatedCapacity(long aggregatedCapacity)
  {
    this.aggregatedCapacity = aggregatedCapacity;
  }
}
