package com.hp.autopassj.core.events;

import com.hp.autopassj.core.license.ConsumableReleasedUnit;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.LockedUnit;
import com.hp.autopassj.core.license.ReleasedUnit;
import com.hp.autopassj.core.license.VUDLicenseCycleUsageInfo;
import com.hp.autopassj.core.license.VUHLicenseCycleUsageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ConsumableEvent.
 */
public class ConsumableEvent extends AbstractAutopassEvent {

	/** The a vud consumed unit. */
	private ConsumedUnit aVUDConsumedUnit;
	
	/** The a vuh consumed unit. */
	private ConsumedUnit aVUHConsumedUnit;
	
	/** The a consumable consumed unit. */
	private ConsumedUnit aConsumableConsumedUnit;
	
	/** The a vud released unit. */
	private ConsumableReleasedUnit aVUDReleasedUnit;
	
	/** The a vuh released unit. */
	private ConsumableReleasedUnit aVUHReleasedUnit;
	
	/** The a consumable released unit. */
	private ConsumableReleasedUnit aConsumableReleasedUnit;
	
	/** The a tracker acquired capacity locked unit. */
	private LockedUnit aTrackerAcquiredCapacityLockedUnit;
	
	/** The vud license cycle usage info list. */
	private List<VUDLicenseCycleUsageInfo> vudLicenseCycleUsageInfoList;
	
	/** The vuh license cycle usage info list. */
	private List<VUDLicenseCycleUsageInfo> vuhLicenseCycleUsageInfoList;
	
	/** The a tracker release locked unit. */
	private ReleasedUnit aTrackerReleaseLockedUnit;
	
	/**
	 * Instantiates a new consumable event.
	 *
	 * @param argEventType the arg event type
	 * @param argAutopassGroup the arg autopass group
	 * @param argProductCode the arg product code
	 * @param argProductVersion the arg product version
	 * @param argProductDescription the arg product description
	 * @param argFeatureId the arg feature id
	 * @param argFeatureVersion the arg feature version
	 * @param argFeatureType the arg feature type
	 * @param aConsumedUnit the a consumed unit
	 * @param argReleasedUnit the arg released unit
	 * @param argTrackerReleaseLockedUnit the arg tracker release locked unit
	 * @param argVUDLicenseCycleUsageInfoList the arg vud license cycle usage info list
	 * @param aLockedUnit the a locked unit
	 * @param argLock the arg lock
	 */
	public ConsumableEvent(
		final EventType argEventType,
		final String argAutopassGroup,
		final String argProductCode,
		final String argProductVersion,
		final String argProductDescription,
		final int argFeatureId,
		final String argFeatureVersion,
		final FEATURE_TYPE argFeatureType,
		final ConsumedUnit aConsumedUnit,
		final ConsumableReleasedUnit argReleasedUnit,
	 	final ReleasedUnit argTrackerReleaseLockedUnit,
	 	final List<VUDLicenseCycleUsageInfo> argVUDLicenseCycleUsageInfoList,
	 	final LockedUnit aLockedUnit,
		final Lock argLock)
	{
		// Only the fields that match the event type are stored; the other unit arguments are
		// dropped, and their getters return null.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId, argFeatureVersion, argFeatureType, argLock);
		
		// The event type decides which argument is kept, so callers may pass null for the
		// arguments that type does not use.
		switch (argEventType) {
			case VUD_CONSUMPTION: {
				aVUDConsumedUnit = aConsumedUnit;
				break;
			}
			case VUD_RELEASE: {
				aVUDReleasedUnit = argReleasedUnit;
				break;
			}
			// Cycle-end and peak events share the same usage list field; they differ only by event
			// type.
			case VUD_CYCLE_END: {
				vudLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			case VUD_PEAK_CONSUMPTION: {
				vudLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			case VUH_CONSUMPTION: {
				aVUHConsumedUnit = aConsumedUnit;
				break;
			}
			case VUH_RELEASE: {
				aVUHReleasedUnit = argReleasedUnit;
				break;
			}
			case VUH_CYCLE_END: {
				// VUH cycle data is stored as the VUD info type and turned into VUH info only when
				// it is read.
				vuhLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			case VUH_PEAK_CONSUMPTION: {
				vuhLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			

			case CONSUMABLE_CONSUMPTION: {
				aConsumableConsumedUnit = aConsumedUnit;
				break;
			}
				
			case CONSUMABLE_RELEASE: {
				aConsumableReleasedUnit = argReleasedUnit;
				break;
			}
				
			case TRACKER_CONSUMPTION: {
				aTrackerAcquiredCapacityLockedUnit = aLockedUnit;
				break;
			}

			case TRACKER_RELEASE: {
				aTrackerReleaseLockedUnit = argTrackerReleaseLockedUnit;
				break;
			}

			// Event types not listed here keep only the base fields, and every unit getter returns
			// null for them.
			default: {
				// Do nothing
				break;
			}
		}	
	}

	/**
	 * Instantiates a new consumable event.
	 *
	 * @param argEventType the arg event type
	 * @param argAutopassGroup the arg autopass group
	 * @param argProductCode the arg product code
	 * @param argProductVersion the arg product version
	 * @param argProductDescription the arg product description
	 * @param argFeatureId the arg feature id
	 * @param argFeatureVersion the arg feature version
	 * @param argFeatureType the arg feature type
	 * @param aConsumedUnit the a consumed unit
	 * @param argReleasedUnit the arg released unit
	 * @param argTrackerReleaseLockedUnit the arg tracker release locked unit
	 * @param argVUDLicenseCycleUsageInfoList the arg vud license cycle usage info list
	 * @param aLockedUnit the a locked unit
	 * @param argLock the arg lock
	 * @param argEventId the arg event id
	 * @param argEventTimeMillis the arg event time millis
	 */
	public ConsumableEvent(
		final EventType argEventType,
		final String argAutopassGroup,
		final String argProductCode,
		final String argProductVersion,
		final String argProductDescription,
		final int argFeatureId,
		final String argFeatureVersion,
		final FEATURE_TYPE argFeatureType,
		final ConsumedUnit aConsumedUnit,
		final ConsumableReleasedUnit argReleasedUnit,
	 	final ReleasedUnit argTrackerReleaseLockedUnit,
	 	final List<VUDLicenseCycleUsageInfo> argVUDLicenseCycleUsageInfoList,
	 	final LockedUnit aLockedUnit,
		final Lock argLock,
		final String argEventId,
		final long argEventTimeMillis)
	{
		// This constructor also takes an event id and a timestamp; the field selection below must
		// stay the same as in the first constructor.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId, argFeatureVersion, argFeatureType, argLock, argEventId, argEventTimeMillis);
		
		// Keep this switch in step with the one in the first constructor, so that both
		// construction paths expose the same fields.
		switch (argEventType) {
			case VUD_CONSUMPTION: {
				aVUDConsumedUnit = aConsumedUnit;
				break;
			}
			case VUD_RELEASE: {
				aVUDReleasedUnit = argReleasedUnit;
				break;
			}
			case VUD_CYCLE_END: {
				vudLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			case VUD_PEAK_CONSUMPTION: {
				vudLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			case VUH_CONSUMPTION: {
				aVUHConsumedUnit = aConsumedUnit;
				break;
			}
			case VUH_RELEASE: {
				aVUHReleasedUnit = argReleasedUnit;
				break;
			}
			case VUH_CYCLE_END: {
				vuhLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}
			
			
			case VUH_PEAK_CONSUMPTION: {
				vuhLicenseCycleUsageInfoList = argVUDLicenseCycleUsageInfoList;
				break;
			}			
			
			
			case CONSUMABLE_CONSUMPTION: {
				aConsumableConsumedUnit = aConsumedUnit;
				break;
			}
			case CONSUMABLE_RELEASE: {
				aConsumableReleasedUnit = argReleasedUnit;
				break;
			}
				
			case TRACKER_CONSUMPTION: {
				aTrackerAcquiredCapacityLockedUnit = aLockedUnit;
				break;
			}
				
			case TRACKER_RELEASE: {
				aTrackerReleaseLockedUnit = argTrackerReleaseLockedUnit;
				break;
			}
				
			default: {
				// Do nothing
				break;
			}
		}
		
	}

	/**
	 * Gets the vud consumed unit.
	 *
	 * @return the vud consumed unit
	 */
	public ConsumedUnit getVUDConsumedUnit() {
		return aVUDConsumedUnit;
	}

	/**
	 * Gets the vud release unit.
	 *
	 * @return the vud release unit
	 */
	public ConsumableReleasedUnit getVUDReleaseUnit() {
		return aVUDReleasedUnit;
	}
	
	/**
	 * Gets the vud license cycle usage info list.
	 *
	 * @return the vud license cycle usage info list
	 */
	public List<VUDLicenseCycleUsageInfo> getVUDLicenseCycleUsageInfoList() {
		return vudLicenseCycleUsageInfoList;
	}
	
	
	// VUH 
	/**
	 * Gets the vuh consumed unit.
	 *
	 * @return the vuh consumed unit
	 */
	public ConsumedUnit getVUHConsumedUnit() {
		return aVUHConsumedUnit;
	}

	/**
	 * Gets the vuh release unit.
	 *
	 * @return the vuh release unit
	 */
	public ConsumableReleasedUnit getVUHReleaseUnit() {
		return aVUHReleasedUnit;
	}	
	
	
	/**
	 * Gets the vuh license cycle usage info list.
	 *
	 * @return the vuh license cycle usage info list
	 */
	public List<VUHLicenseCycleUsageInfo> getVUHLicenseCycleUsageInfoList() {
		// A new list is built on every call, so changes to the result do not affect the event.
		List<VUHLicenseCycleUsageInfo> vuhLicenseCycleUsageInfoListResult =new ArrayList<VUHLicenseCycleUsageInfo> ();
		VUHLicenseCycleUsageInfo vuhLicenseCycleUsageInfo;
		// This throws NullPointerException unless the event type was VUH_CYCLE_END or
		// VUH_PEAK_CONSUMPTION, because for other types the list was never set.
		for (VUDLicenseCycleUsageInfo vuhLicUsageInfo :vuhLicenseCycleUsageInfoList) {
			// Null entries are skipped, so the result may be shorter than the stored list.
			if ( vuhLicUsageInfo !=null ) {
				// The VUD cycle start and end times are mapped onto the matching VUH constructor
				// arguments.
				vuhLicenseCycleUsageInfo = new VUHLicenseCycleUsageInfo(vuhLicUsageInfo.getVUDLicense(), vuhLicUsageInfo.getAvailableCapacityLong(), vuhLicUsageInfo.getPeakConsumptionLong(), vuhLicUsageInfo.getVUDCycleStartTime(), vuhLicUsageInfo.getTimeOfLastConsumption(), vuhLicUsageInfo.getVUDCycleEndTime());
				vuhLicenseCycleUsageInfoListResult.add(vuhLicenseCycleUsageInfo);
			}
		}
		return vuhLicenseCycleUsageInfoListResult;
	}
	
	

	/**
	 * Gets the consumable consumed unit.
	 *
	 * @return the consumable consumed unit
	 */
	public ConsumedUnit getConsumableConsumedUnit() {
		return aConsumableConsumedUnit;
	}

	/**
	 * Gets the consumable released unit.
	 *
	 * @return the consumable released unit
	 */
	public ConsumableReleasedUnit getConsumableReleasedUnit() {
		return aConsumableReleasedUnit;
	}

	/**
	 * Gets the tracker acquired capacity.
	 *
	 * @return the tracker acquired capacity
	 */
	public LockedUnit getTrackerAcquiredCapacity() {
		return aTrackerAcquiredCapacityLockedUnit;
	}

	/**
	 * Gets the tracker release.
	 *
	 * @return the tracker release
	 */
	public ReleasedUnit getTrackerRelease() {
		return aTrackerReleaseLockedUnit;
	}
}
