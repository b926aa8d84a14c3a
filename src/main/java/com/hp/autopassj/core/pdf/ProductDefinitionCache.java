package com.hp.autopassj.core.pdf;

import com.hp.autopassj.core.pdf.helper.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache build at top of product definition for fast access to key data elements
 * that reflect how a license might be generated from the pdf.
 * 
 */
public class ProductDefinitionCache {

  /**
   * The ProductDefintion pd represents as provided by the user
   */
  private ProductDefinition m_productDefinition;
  
  /**
   * List of pd features that are explicit.
   */
  private List<Feature> m_explicitFeatureList;

  /**
   * List of pd features that are non-explicit but still reportable (i.e. implicit).
   */
  private List<Feature> m_implicitFeatureList;

  /**
   * List of pd features that are VUDs.
   */
  private List<Feature> m_vudFeatureList;

  /**
   * List of pd features that are VUHs.
   */
  private List<Feature> m_vuhFeatureList;
  
  /**
   * List of pd features that are consumable.
   */
  private List<Feature> m_consumableFeatureList;

  /**
   * List of pd features that are floating.
   */
  private List<Feature> m_floatingFeatureList;
  
  /**
   * List of pd features that are trackers.
   */
  private List<Feature> m_trackerFeatureList;
  
  /**
   * List of explicit pd features with Clock Tampering tracking enabled.
   */
  private List<Feature> m_clockTamperedEnabledFeatureList;

  /**
   * All features in pd contained in unique map key for fast access.
   */
  private Map<String, Feature> m_featureMap;
  
  /**
   * Create a ProductDefinitionCache from a product definition to be able to access all data in it in a 
   * more fast and efficient manner.
   * 
   * @param argProductDefintion a pdf that the get a cache for. 
   */
  public ProductDefinitionCache(ProductDefinition argProductDefintion) {
    // The cache is built once here; later changes to the product definition's feature list are not
    // seen until a new cache is made.
    m_productDefinition = argProductDefintion;
    initializeCache();
  }

  public ProductDefinition getProductDefinition() {
    return m_productDefinition;
  }

  /**
   * Returns the explicit features of the featureIds that can be generated from this 
   * pd.  
   * 
   * @return The explicit features for this pd.
   */
  public List<Feature> getExplicitFeatures() {
    return m_explicitFeatureList;
  }
  
  /**
   * Returns the implicit features of the featureIds that can be generated from this 
   * pd.
   *  
   * @return The implicit features for this pd.
   */
  public List<Feature> getImplicitFeatures() {
    return m_implicitFeatureList;
  }
  
  /**
   * Returns the VUD features for this pd.  
   * 
   * @return The VUD features for this pd.
   */
  public List<Feature> getVUDFeatures() {
    return m_vudFeatureList;
  }
  
  /**
   * Returns the VUH features for this pd.  
   * 
   * @return The VUH features for this pd.
   */
  public List<Feature> getVUHFeatures() {
    return m_vuhFeatureList;
  }
  
  /**
   * Returns the Consumable features for this pd.  
   * 
   * @return The Consumable features for this pd.
   */
  public List<Feature> getConsumableFeatures() {
    return m_consumableFeatureList;
  }

  /**
   * Returns the floating features for this pd.  
   * 
   * @return The floating features for this pd.
   */
  public List<Feature> getFloatingFeatures() {
    return m_floatingFeatureList;
  }
  
  public List<Feature> getTrackerFeatures() {
    return m_trackerFeatureList;
  }

  /**
   * Returns a feature with a particular id and version (if present).
   * 
   * @param argFeatureId the id of the feature
   * @param argVersion the version of the feature
   * @return the autopass feature if present else null
   */
  public Feature getFeature(int argFeatureId, String argVersion) {
    // A probe Feature carrying only id and version is enough, since lookup goes by getKey(), which
    // must be derived from those two fields for this to find anything.
    Feature feature = new Feature();
    feature.setFeatureID(argFeatureId);
    feature.setFeatureVersion(argVersion);

    return getFeatureIfPresent(feature);
  }
  
  /**
   * Returns a core feature with a particular id and version (if present).
   * 
   * @param argFeatureId the id of the feature
   * @param argVersion the version of the feature
   * @return the core feature if contained in the PDF else null
   */
  public com.hp.autopassj.core.Feature getCoreFeature(int argFeatureId, String argVersion) {
    Feature feature = new Feature();
    feature.setFeatureID(argFeatureId);
    feature.setFeatureVersion(argVersion);
    
    com.hp.autopassj.core.Feature coreFeature = null;
    
    // Only presence matters; the found pd feature is discarded and a fresh core Feature is built
    // from the arguments.
    feature = getFeatureIfPresent(feature);
    
    if (feature != null) coreFeature = new com.hp.autopassj.core.Feature(argFeatureId,argVersion);
    
    return coreFeature;
  }

  
  
  /**
   * Returns a feature from the map if it is present based on its key.
   * 
   * @param argFeature a feature we want to know if present
   * @return a feature if present else null 
   */
  public Feature getFeatureIfPresent(Feature argFeature) {
    // Returns null when no feature has the same key; a null argument throws a
    // NullPointerException.
    return m_featureMap.get(argFeature.getKey());
  }
  
  /**
   * Initialize all the resources that are needed to keep the cache in valid state.
   */
  private void initializeCache() {
    // All lists are rebuilt from scratch, so a refresh never keeps entries from an earlier build.
    List<Feature> aPDFeatureList = m_productDefinition.getFeatures();
    
    m_implicitFeatureList = new ArrayList<>();
  
    m_vudFeatureList = new ArrayList<>();
    m_vuhFeatureList = new ArrayList<>();
    m_consumableFeatureList = new ArrayList<>();
    m_explicitFeatureList = new ArrayList<>();
    m_trackerFeatureList = new ArrayList<>();
    m_floatingFeatureList = new ArrayList<>();
    m_clockTamperedEnabledFeatureList = new ArrayList<>();
    
    m_featureMap = new HashMap<>();
    
    for (Feature feature : aPDFeatureList) {
      // Features sharing a key overwrite each other in the map, so the last one wins, while every
      // duplicate still lands in the lists below.
      m_featureMap.put(feature.getKey(), feature);
      
      if (feature.isExplicit()) {
        m_explicitFeatureList.add(feature);
        // The license model picks at most one of the VUD, VUH, consumable, tracker or floating
        // lists; an explicit feature with any other model is only in the explicit list.
        if (3 == feature.getLicenseModel()) {
          m_vudFeatureList.add(feature);
        }
        else if (5 == feature.getLicenseModel()) {
          m_vuhFeatureList.add(feature);
        }
		else if (2 == feature.getLicenseModel()) {
          m_consumableFeatureList.add(feature);
        }
		else if(4 == feature.getLicenseModel()){
          m_trackerFeatureList.add(feature);
        }
		else if ((1 == feature.getLicenseModel()) || 
            (6 == feature.getLicenseModel()) ||
            (7 == feature.getLicenseModel())) {
          m_floatingFeatureList.add(feature);  
        }
        // Clock tampering is checked for explicit features only, independent of the license model
        // branch above.
        if(feature.isClockTamperingTracked()){
        	m_clockTamperedEnabledFeatureList.add(feature);
        }
      } else if (!feature.isExplicit() && feature.isReportable()) {
        m_implicitFeatureList.add(feature);
      }
    }
  }

  /**
   * @return the m_clockTamperedEnabledFeatureList
   */
  public List<Feature> getClockTamperedEnabledFeatureList() {
	  // Callers get the live list, so changes they make alter the cache itself.
	  return m_clockTamperedEnabledFeatureList;
  }
}
