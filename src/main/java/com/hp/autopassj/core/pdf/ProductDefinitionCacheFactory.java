package com.hp.autopassj.core.pdf;

import com.hp.autopassj.core.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages creating a ProductDefinitionCache.
 * 
 */
public class ProductDefinitionCacheFactory {

  /**
   * A static instance
   */
  protected static ProductDefinitionCacheFactory s_pdCache = new ProductDefinitionCacheFactory();

  /**
   * A map for storing the instances of ProductDefinitionCache 
   */
  private Map<ProductDefinition, ProductDefinitionCache> m_cacheMap = new HashMap<>();

  /**
   * A map for storing the instances of ProductDefinition 
   */
  private static Map<String, ProductDefinition> s_productDefinitionMap = new HashMap<String, ProductDefinition>();

  /**
   * A map for storing the instances of ProductDefinition from product code and version 
   */
  private static Map<String, ProductDefinition> s_productDefinitionToIDMap = new HashMap<String, ProductDefinition>();  
  
  
  /**
   * Fetches a ProductDefinition from the ProductDefinitionStore and returns a
   * ProductDefinitionCache from the factory.
   * 
   * @param argProductDefinitionContext
   * @return a ProductDefinitionCache
   */
  public ProductDefinitionCache getProductDefinitionCache(String argProductDefinitionContext) {
   
    ProductDefinitionStore store = ProductDefinitionStore.getInstance();
    ProductDefinition pd = store.getProductDefinition(argProductDefinitionContext);
    
    // A null from the store is passed on and becomes the map key, giving a cache whose constructor
    // then fails on getFeatures.
    return getProductDefinitionCache(pd);
  }

  /**
   * Given a ProductDefinition return a ProductDefinitionCache from the factory.
   * 
   * @param argProductDefinition the product definition file wrapper
   * @return a product definition cache to read the product definition
   */
  public ProductDefinitionCache getProductDefinitionCache(ProductDefinition argProductDefinition) {
    // Keyed by ProductDefinition, so reuse depends on its equals and hashCode; the plain HashMap
    // gives no guarding against concurrent callers.
    ProductDefinitionCache pdc = m_cacheMap.get(argProductDefinition);

    if (pdc == null) {
      pdc = new ProductDefinitionCache(argProductDefinition);
      m_cacheMap.put(argProductDefinition, pdc);
    }

    return pdc;
  }

  /**
   * Returns a product definition cache, optionally replacing any cached one.
   * 
   * @param argProductDefinition the product definition file wrapper
   * @param argRefresh true if we should create a new cache exlicitly replacing any existing cache
   * @return a product definition cache to read the product definition
   */
  protected ProductDefinitionCache getProductDefinitionCache(ProductDefinition argProductDefinition,
      boolean argRefresh) {
    ProductDefinitionCache pdc;

    if (argRefresh) {
      // Replaces any earlier entry, so callers holding the old cache keep a stale one.
      pdc = new ProductDefinitionCache(argProductDefinition);
      m_cacheMap.put(argProductDefinition, pdc);
    } else {
      pdc = getProductDefinitionCache(argProductDefinition);
    }

    return pdc;
  }

  /**
   * Return the single instance of the ProductDefinitionCacheFactory.
   * 
   * @return the factory of product definition caches.
   */
  public static ProductDefinitionCacheFactory getInstance() {
    return s_pdCache;
  }
  
  /**
   * Finds a product definition file based on unique product definition key
   *
   * @param argUniqueKey the unique product definition key
   * @return a product definition if it exists with the unique key passed.
   */
  public static ProductDefinition getProductDefinition(String argUniqueKey) {

    // Hits are cached forever in a static map; misses are not, so an unknown key rescans the whole
    // store on every call.
    if (s_productDefinitionMap.containsKey(argUniqueKey)) {
      return s_productDefinitionMap.get(argUniqueKey);
    }

    List<ProductDefinition> pdFiles = ProductDefinitionStore.getInstance()
        .getAllProductDefinitions();
    for (ProductDefinition productDefinition : pdFiles) {
      // The first definition whose key matches wins; later ones with the same key are never
      // returned.
      if (productDefinition.getUniqueProductDefinitionKey().equals(argUniqueKey)) {
        s_productDefinitionMap.put(argUniqueKey, productDefinition);
        return productDefinition;
      }
    }

    return null;
  }  

  
  /**
   * Returns the product definition files based on a feature.
   * 
   * @param argFeatureId The feature Id
   * @param argFeatureVersion The feature version
   * @return the list of product definiton files that has that particular feature and version.
   */
  public List<ProductDefinition> getProductDefinitionByFeature(int argFeatureId,
      String argFeatureVersion) {
    List<ProductDefinition> productDefinitionsPerFeature = new ArrayList<ProductDefinition>();
    List<ProductDefinition> pdFiles = ProductDefinitionStore.getInstance().getAllProductDefinitions();
    Feature feature;

    for (ProductDefinition productDefinition : pdFiles) {
      // Builds and keeps a cache for every stored definition as a side effect of the search.
      ProductDefinitionCache cache = getProductDefinitionCache(productDefinition);
      feature = cache.getCoreFeature(argFeatureId,argFeatureVersion);
      if (feature != null) 
        productDefinitionsPerFeature.add(productDefinition);
    }
    return productDefinitionsPerFeature;
  }
  
  
  /**
   * Finds a product definition file based on unique product code and version
   *
   * @param argproductCode the product code 
   * @param argProductVersion the product version
   * @return a product definition if it exists with the product code.
   */
  public  ProductDefinition getProductDefinitionByProductInfo(String argproductCode , 
      String argProductVersion) {
    // The key joins code and version with a colon, e.g. "AB" and "1.0" give "AB:1.0"; a code
    // containing a colon can collide with another pair.
    String  key = argproductCode+':'+argProductVersion;
    if(s_productDefinitionToIDMap.get(key) != null){
      return s_productDefinitionToIDMap.get(key);
    }
    
    List<ProductDefinition> pdFiles = ProductDefinitionStore.getInstance()
        .getAllProductDefinitions();
    for (ProductDefinition productDefinition : pdFiles) {
      // A definition with a null code or version throws a NullPointerException here.
      if(productDefinition.getProductCode().equals(argproductCode) && 
          productDefinition.getProductVersion().equals(argProductVersion)){
        s_productDefinitionToIDMap.put(key, productDefinition);
        return productDefinition;
      }
    }
    return null;
  }

}
