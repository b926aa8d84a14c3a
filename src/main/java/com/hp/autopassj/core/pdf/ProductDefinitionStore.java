package com.hp.autopassj.core.pdf;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.pdf.builder.ProductDefinitionBuilder;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.exception.pdf.ProductDefinitionException;
import com.hp.autopassj.exception.pdf.ProductDefinitionPathNotValidException;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

/**
 * Storage class for ProductDefinition objects. The ProductContext determines the
 * product context for which the product definition will be returned.
 * 
 * Internally a {@link ProductDefinitionBuilder} is used within {@link ProductDefinitionStore#addProductDefinition(String, String, String, Long, int)}
 */
public final class ProductDefinitionStore implements Cloneable {

	private HashMap<String, ProductDefinition> m_productDefinitions = new HashMap<String, ProductDefinition>();
	private static final Package PACKAGE = ProductDefinitionStore.class.getPackage();
	private static final String CLASS = ProductDefinitionStore.class.getName();
	
	private static ProductDefinitionStore s_productDefinitionStore = null;
	private ProductDefinition m_currentproductDefinition = new ProductDefinition();
	private static final char DELIMITER = '_';
	
	/** List of the event listeners */
	private static List<ProductDefinitionListener> s_eventListener = new ArrayList<ProductDefinitionListener>();	
	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);
	public static Preferences productDefinitionPathSysPrefs;
	public static Preferences productDefinitionPathUserPrefs;
	private static int counter = 0;
	private static boolean IS_WINDOWS = false;
	private static String OS_NAME = null;

	private ProductDefinitionStore(){

	}
	/**
	 * @return ProductDefinitionStore
	 * Get the instance of the product definition store
	 */
	public static ProductDefinitionStore getInstance() {
		// The lock is taken only while no instance exists yet. After that, calls return the shared
		// instance without locking.
		if (null == s_productDefinitionStore) {
			synchronized (ProductDefinitionStore.class) {
				if (null == s_productDefinitionStore) {
					s_productDefinitionStore = new ProductDefinitionStore();
				}
			}
		}
		return s_productDefinitionStore;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Cloning is refused so that getInstance stays the only way to obtain a store.
		throw new CloneNotSupportedException();
	}
	
	
	/**
	 * Register to the Product Definition change events 
	 * 
	 * @param argListener Event listener that shall be added to the already existing listeners 
	 */
	public static void registerProductDefinitionListener(ProductDefinitionListener argListener) {
		s_eventListener.add(argListener);

	}

	/**
	 * Unregister from the Product Definition change events
	 * 
	 * @param argListener Event listener that shall be removed from the already existing listeners
	 */
	public static void unregisterProductDefinitionListener(ProductDefinitionListener argListener) {
		s_eventListener.remove(argListener);
	}

	/**
	 * Fire event change event
	 * @param argProductDefinition the notification is related to
	 * @param argMode the product definition mode in which product pack is requested
	 * @param argProductDefinitionPath the product definition path used for product definition creation
	 * @param argProductDefinitionCryptoType the product definition encryption type
	 */
	public void notifyListener(ProductDefinition argProductDefinition,String argMode,String argProductDefinitionPath,String argProductDefinitionCryptoType) {
		// This runs inside addProductDefinition while the store monitor is held. A listener that
		// calls back into a synchronized store method on the same thread re-enters the lock, but a
		// listener that waits on another thread doing so will block.
		for(ProductDefinitionListener listener : s_eventListener){
			listener.productDefinitionAdded( this,argProductDefinition, argMode,argProductDefinitionCryptoType,argProductDefinitionPath);
		}
	}

	/**
	 * Adds Product definition to Global Store. 
	 * If no product definition mode is given, the default product definition mode is taken from 
	 * {@link ConfigurationManager#getDefaultProductDefinitionMode()}.
	 * @param argMode The product definition mode in which product pack is requested
	 * @param argProductDefinitionPath	This is the current directory path from where the product definition files are going to be read	
	 * @param argProductDefinitionCryptoType represents the encryption scheme to be used on the overallList file for this particular PDFile
	 * @param argLockSize is the size of the ProductDefinition
	 * @param cryptoType the crypto type passed to the builder
	 * @throws ProductDefinitionException 
	 */
	synchronized public void addProductDefinition(String argMode, String argProductDefinitionPath, String argProductDefinitionCryptoType,Long argLockSize,int cryptoType) throws ProductDefinitionException {
		
		LOG.debug("addProductDefinition",MESSAGES.getFormattedMessage("info.pdf.add",argMode,argProductDefinitionPath));
		
		String productDefinitionMode = argMode;
		String productDefinitionPath = argProductDefinitionPath;
		String productDefinitionCryptoType = argProductDefinitionCryptoType;

		// Resort to Default Product Definition Mode from the config file if 'argMode' is not valid 
		if (StringUtils.isNullOrWhitespace(productDefinitionMode)) {
			// A blank or null mode falls back to the configured default. A blank or null path, by
			// contrast, is rejected just below with error 5991.
			productDefinitionMode = ConfigurationManager.getDefaultProductDefinitionMode();
			LOG.debug("addProductDefinition",MESSAGES.getFormattedMessage("info.pdf.mode", productDefinitionMode));
		}
		
		if(StringUtils.isNullOrWhitespace(productDefinitionPath)){
			throw new  ProductDefinitionPathNotValidException(5991, MESSAGES.getFormattedMessage("exception.pdf.path.missing", productDefinitionPath));
		}
		LOG.debug("addProductDefinition",MESSAGES.getFormattedMessage("info.pdf.path", productDefinitionPath));
		
		
		// The path is the map key. Adding a path that is already stored does nothing: nothing is
		// rebuilt, no preferences are written, no listeners are notified and nothing is copied.
		if( !m_productDefinitions.containsKey(productDefinitionPath)){

			// If the builder throws, the exception propagates before the map is touched, so a
			// failed build leaves the store unchanged and the path can be retried.
			ProductDefinition productDefinition = getProductDefinitionFromBuilder(productDefinitionMode,productDefinitionPath,productDefinitionCryptoType,cryptoType);
			// The definition goes into the map before preferences, listeners and the global copy
			// are handled. A listener can therefore already look it up by path, and later failures
			// in those steps never remove it.
			m_productDefinitions.put(productDefinitionPath, productDefinition);
			m_currentproductDefinition = productDefinition;
			setProductDefinitionPath(productDefinition,argProductDefinitionPath,argLockSize);
			
			//notify 
			notifyListener(productDefinition, productDefinitionMode, argProductDefinitionPath,argProductDefinitionCryptoType);
			LOG.debug("addProductDefinition", MESSAGES.getFormattedMessage("info.pdf.store", productDefinitionMode,productDefinitionPath));	
			// Write product definition file to global directory
			storeProductDefinitionToGlobalRepository(productDefinitionPath, productDefinition);
		}
	}

	
	/**
	 * Copy Product Definition file to global directory
	 * @param argProductDefinitionPath
	 * @param argProductDefinition
	 */
	private void storeProductDefinitionToGlobalRepository(String argProductDefinitionPath, ProductDefinition argProductDefinition) {

		String methodName = "storeProductDefinitionToGlobalRepository";

		if(argProductDefinition == null) {
			LOG.warn(methodName, MESSAGES.getMessage("warn.globalstore.pdf.null"));
			return;
		}

		String destinationFileName = ProductDefinitionUtility.constructProductDefinitionFileName(argProductDefinition);
		File targetFile = null;

		try {
			// Any copy failure is reduced to a debug log entry and leaves targetFile null, which
			// the branch below reports as "not copied".
			targetFile = FileUtils.copyFile(argProductDefinitionPath, FileUtils.getGlobalDirectoryPathList(), destinationFileName, false);
		}
		catch (Exception ex) {
			LOG.debug("storeProductDefinitionToGlobalRepository",ex.getMessage());
		}

		if(targetFile != null) {
			LOG.debug(methodName, MESSAGES.getFormattedMessage("info.globalstore.pdfile.copied", destinationFileName, targetFile.getParent()));
		}
		else {
			LOG.debug(methodName, MESSAGES.getFormattedMessage("info.globalstore.pdfile.not.copied", destinationFileName));
		}
	}

	
	/**
	 * Retrieve Product Definition for the given Product Context from Global Store
	 * @param argProductDefinitionContext  
	 * @return ProductDefinition
	 */
	synchronized public ProductDefinition getProductDefinition(String argProductDefinitionContext) {
		ProductDefinition productDefinition=null;
		LOG.debug("getProductDefinition", MESSAGES.getFormattedMessage("info.pdf.get", argProductDefinitionContext));
		if(m_productDefinitions!= null && m_productDefinitions.containsKey(argProductDefinitionContext)){
			productDefinition = m_productDefinitions.get(argProductDefinitionContext);
		}
		return productDefinition;
	}
	 
	/**
	 * Return the latest ProductDefinition
	 * @return current ProductDefinition
	 */
	public ProductDefinition getCurrentProductContext(){
		return m_currentproductDefinition;
	}
	
	/**
	 * Gets the key under which the given product definition is stored
	 * @param argProductDefinition - ProductDefinition
	 * @return String - key
	 */
	public String getProductDefinitionKey(ProductDefinition argProductDefinition){
		Set<String> keySet = m_productDefinitions.keySet();
		String key = null;
		ProductDefinition pd = null;
		// Every entry is scanned without stopping, so if the same definition is stored under
		// several paths, the key found last in map iteration order is returned. Null is returned
		// when nothing matches.
		for(String pdPath : keySet){
			pd = m_productDefinitions.get(pdPath);
			if(pd.equals(argProductDefinition)){
				key=pdPath;
			}
		}

		return key;
	}
	
	/**
	 * 
	 * Gets the list of Product Definition from the Product Definition Structure 
	 * @return List of Product Definition
	 */	
	public List<ProductDefinition> getAllProductDefinitions() {
		// This returns a new list, so later adds or resets do not change it. getAllProductContext,
		// by contrast, hands out the live map.
		return new ArrayList<ProductDefinition>(this.m_productDefinitions.values());
	}
	
	
	/**
	 * Internally Use {@link ProductDefinitionBuilder}
	 * 
	 * @param argProductDefinitionMode
	 * @param argProductDefinitionPath
	 * @param argProductDefinitionCryptoType
	 * @param cryptoType
	 * @return the built product definition
	 * @throws ProductDefinitionException
	 */
	private ProductDefinition getProductDefinitionFromBuilder(String argProductDefinitionMode,
			String argProductDefinitionPath,
			String argProductDefinitionCryptoType,int cryptoType) throws ProductDefinitionException {
		LOG.debug("getProductDefinitionFromBuilder",
				MESSAGES.getFormattedMessage("info.pdf.builder.init",
								argProductDefinitionMode, argProductDefinitionPath));
	
		ProductDefinitionBuilder productDefinitionBuilder = new ProductDefinitionBuilder(argProductDefinitionMode, argProductDefinitionPath,
																				argProductDefinitionCryptoType);
		productDefinitionBuilder.setCryptoType(cryptoType);
		return productDefinitionBuilder.buildProductDefintion();
	}

	/**
	 * @return all productcontext
	 */
	public Map<String, ProductDefinition> getAllProductContext(){
		// The caller receives the store's own map, not a copy. Changes made through it bypass the
		// synchronization and the listener notification that addProductDefinition applies.
		return this.m_productDefinitions;	
	}
	
	/**
	 * Lock the Data Source.
	 * @param argFileChannel represents the FileChannel
	 * @param argReadLock represents whether the lock is a read lock or write lock in case the file is being saved to the data source
	 * @param argLockSize the size of the region to lock
	 * @return represents the FileLock that has been acquired
	 * @throws IOException
	 */
	private FileLock acquireFileLock(FileChannel argFileChannel, boolean argReadLock,Long argLockSize)
			throws IOException {

        // The region starts at offset 0 and spans argLockSize bytes. A true argReadLock requests a
        // shared lock and false requests an exclusive one.
        FileLock lock = argFileChannel.lock( 0L, argLockSize, argReadLock );
		if(argReadLock) { LOG.debug("acquireLock","Datasource locked for Reading"); }
		else { LOG.debug("acquireLock","Datasource locked for writing"); }
		
		return lock;
	}
	
	private void setProductDefinitionPath(ProductDefinition argProductDefinition,String argProductDefinitionPath,Long argLockSize) {

		StringBuilder sb = new StringBuilder();
		
		// The preference key is pdfId_pdfVersion_productCode_productVersion in lower case. For
		// example, 12, 3, "ABC" and "1.0" give "12_3_abc_1.0".
		sb.append(argProductDefinition.getPdfId());//PD_id
	    sb.append(DELIMITER);
	    sb.append(argProductDefinition.getPdfCurrentVersion());//PD_Version
	    sb.append(DELIMITER);
	    sb.append(argProductDefinition.getProductCode());//Product_id
	    sb.append(DELIMITER);
	    sb.append(argProductDefinition.getProductVersion());
	    String strRep = sb.toString();
	    strRep =strRep.toLowerCase();
		File pdfile = new File(argProductDefinitionPath);

		// Preferences are recorded only when os.name contains "windows". On other systems this
		// method returns without writing anything.
		OS_NAME = System.getProperty("os.name").toLowerCase();
		IS_WINDOWS = (OS_NAME.indexOf("windows") != -1);
		
		String strInputLine = null;
		FileLock lock = null;
		if(IS_WINDOWS){
	
			// When both roots are still null, the system root is tried first. Once either root has
			// been set, later calls go to the branch that reuses the system root.
			if( productDefinitionPathSysPrefs == null && productDefinitionPathUserPrefs == null){//First Time Installation.
			    productDefinitionPathSysPrefs = Preferences.systemRoot();
			    productDefinitionPathSysPrefs = createProductDefinitionStore(productDefinitionPathSysPrefs);
			    if(productDefinitionPathSysPrefs != null) {
                    try {
                    	if(productDefinitionPathSysPrefs.nodeExists("/pdf/pdfilepath")){
                    	  Preferences myPrefs=productDefinitionPathSysPrefs.node("/pdf/pdfilepath");
                    		
                    	  // Writing and removing a dummy entry before flushing makes the flush
                    	  // actually reach the backing store. Without system privileges it throws,
                    	  // and control moves to the per-user fallback below.
                    	  myPrefs.put("canWrite", "true");	
                    	  myPrefs.remove("canWrite");
                    	  updatePrefs(myPrefs,strRep,pdfile.getAbsolutePath());
                    	  productDefinitionPathSysPrefs.flush();
                    	}
                    	
                    } catch(Exception e) {//no system privileges
                    	LOG.debug("setProductDefinitionPath",e.toString());
                    	// This is the fallback to the current user's preferences when the system
                    	// tree cannot be written. Any failure here is only logged, so the path may
                    	// go unrecorded.
                    	productDefinitionPathUserPrefs = Preferences.userRoot();
                    	productDefinitionPathUserPrefs = createProductDefinitionStore(productDefinitionPathUserPrefs);
					    if(productDefinitionPathUserPrefs != null) {
		                    try {
		                    	if(productDefinitionPathUserPrefs.nodeExists("/pdf/pdfilepath")){
		                      	  Preferences myPrefs = productDefinitionPathUserPrefs.node("/pdf/pdfilepath");
		                      		
		                      	  updatePrefs(myPrefs,strRep,pdfile.getAbsolutePath());
		                      	  productDefinitionPathUserPrefs.flush();
		                    	}
		                    }
		                    catch(Exception ex) {
		                    	LOG.debug("setProductDefinitionPath",ex.toString());
		                    }
					   }
                    }
			}
			}else{//not first time.
				// If only the user root was set earlier, the system root is still null here and
				// nothing is recorded on this call.
				if(productDefinitionPathSysPrefs != null) {
                    try {
                    	if(productDefinitionPathSysPrefs.nodeExists("/pdf/pdfilepath")){
                    	  Preferences myPrefs=productDefinitionPathSysPrefs.node("/pdf/pdfilepath");
                    		
                    	  myPrefs.put("canWrite", "true");	
                    	  myPrefs.remove("canWrite");
                    	  updatePrefs(myPrefs,strRep,pdfile.getAbsolutePath());
                    	  productDefinitionPathSysPrefs.flush();
                    	}
                    	
                    } catch(Exception e) {//no system privileges
                    	LOG.debug("setProductDefinitionPath",e.toString());
                    	productDefinitionPathUserPrefs = Preferences.userRoot();
                    	productDefinitionPathUserPrefs = createProductDefinitionStore(productDefinitionPathUserPrefs);
					    if(productDefinitionPathUserPrefs != null) {
		                    try {
		                    	if(productDefinitionPathUserPrefs.nodeExists("/pdf/pdfilepath")){
		                      	  Preferences myPrefs = productDefinitionPathUserPrefs.node("/pdf/pdfilepath");
		                      		
		                      	  updatePrefs(myPrefs,strRep,pdfile.getAbsolutePath());
		                      	  productDefinitionPathUserPrefs.flush();
		                    	}
		                    }
		                    catch(Exception ex) {
		                    	LOG.debug("setProductDefinitionPath",ex.toString());
		                    }
					   }
				}
				
			}
			}
		}
		
	}
		
	
	
	private void updatePrefs(Preferences myPrefs,String argPDFKey,String argPDFPath) {
	    // This finds a key slot for the path. A free or empty slot takes the path, and a slot
	    // already holding the same path ends the search. Otherwise the suffixes _1, _2 and so on
	    // are tried in turn. For example, if "12_3_abc_1.0" holds another path, "12_3_abc_1.0_1"
	    // is tried next.
	    int count = 1;
		String pdfKey = argPDFKey;
	    // The loop ends as soon as a free slot or the same path is found. Because each suffix is
	    // tried only once, this happens after finitely many occupied keys.
	    while (true){		
		    String storedPDFilePath = myPrefs.get(pdfKey, "");
		    if(storedPDFilePath == null){
		    	myPrefs.put( pdfKey, argPDFPath);
		    	break;
		    }else if(storedPDFilePath.length() == 0){
		    	myPrefs.put( pdfKey, argPDFPath);
		    	break;
		    }else if(storedPDFilePath.equals(argPDFPath)){//path already stored under this key
		    	break;
		    }else{//key taken by another path, try the next suffixed key
		    	pdfKey = argPDFKey +DELIMITER+ count;
		    	count++;
		    }
		 }
	}
	
	
    private Preferences createProductDefinitionStore(Preferences argPrefs) {
    	try {
    		// A null root is turned into an exception so that it follows the same logging path as
    		// a backing-store failure.
    		if(argPrefs == null) throw new TrackingStoreAccessException(8052,
    															MESSAGES.getMessage("Unable.to.create.Tracking.store"));
 
    		if(!argPrefs.nodeExists("/pdf/pdfilepath")){
    			argPrefs.node("/pdf/pdfilepath");
    		}
    		argPrefs.flush();
    	} catch(Exception e) {
    		LOG.error("VUDTrackingStoreModel =>> VUDTrackingStoreModel(String) =>>",	 MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"), e);
    	}
    	// The node is returned even if creating or flushing it failed. Callers detect that case
    	// later, when nodeExists or flush throws.
    	return argPrefs;
    }
    /**
     * Reset Product Definition Store
     */
    public ProductDefinitionStore resetProductDefinitionStore() {
    	
    	// Only the current instance's map is emptied. Preference entries and files already copied
    	// to the global directory are left in place.
    	this.m_productDefinitions.clear();
    	
    	if (null == s_productDefinitionStore) {
			synchronized (ProductDefinitionStore.class) {
				s_productDefinitionStore = new ProductDefinitionStore();
			}
		}
    	return s_productDefinitionStore;
    }
}
