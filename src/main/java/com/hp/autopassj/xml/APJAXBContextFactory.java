package com.hp.autopassj.xml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * <p>
 * This class is used to create JAXBContext objects of XML just one time and reuse 
 * object every time we need to create XML object, because generate JAXBContext is 
 * expensive operation. After creating JAXBContext object below class will cache the
 * object so next time we try to get context using same class we will send cached
 * object.
 * </p>
 */
public class APJAXBContextFactory {
	
	/**
	 * Object of this class. we are using singleton class
	 */
	private static APJAXBContextFactory INSTANCE =  new APJAXBContextFactory();
	
	/**
	 * Cache to store context information.
	 */
	private static final Map<String, JAXBContext> instances = new ConcurrentHashMap<String, JAXBContext>();
			
	/**
	 * private constructor 
	 */
	private APJAXBContextFactory() {
		// Nothing is initialised here; the only instance is the static INSTANCE, so the
		// constructor stays private.
		super();
	}
	
	/**
	 * <p>
	 * This method will check the context in cache, if present in cache then 
	 * send otherwise generate new one and cache it.
	 * </p> 
	 * 
	 * @param contextPath package name
	 * @return context for given package
     * @throws JAXBException
     *             Exception during JAXB operations
	 */
	public JAXBContext getJaxBContext(String contextPath) throws JAXBException {
		// if instances contains context Path then return from map else add in map and return
		JAXBContext jaxbContext = instances.get(contextPath);
		// The lookup and the put are not atomic, so two threads can both miss and each build a
		// context; the later put wins and both callers still get a usable context.
		if (jaxbContext == null) {
			// Load the JAXB context.
			ClassLoader classLoader = getClass().getClassLoader();
			// getClassLoader() returns null for classes loaded by the bootstrap loader, and
			// newInstance needs a real loader to find the package's ObjectFactory or jaxb.index.
			if (classLoader == null) {
				classLoader = ClassLoader.getSystemClassLoader();
			}
			// contextPath may list several packages separated by colons; the whole string,
			// unsplit, is the cache key.
			jaxbContext = JAXBContext.newInstance(contextPath, classLoader);

			// Insert the context into the cache.
			instances.put(contextPath, jaxbContext);
		}
		return jaxbContext;
	}
	
	/**
	 * <p>
	 * This method will check the context in cache, if present in cache then 
	 * send otherwise generate new one and cache it.
	 * </p> 
	 * 
	 * @param contextPath class to bind; its name is the cache key
	 * @return context for given class
	 * @throws JAXBException
	 *             Exception during JAXB operations
	 */
	public JAXBContext getJaxBContext(Class contextPath) throws JAXBException {
		// if instances contains the class name then return from map else add in map and return
		JAXBContext jaxbContext = instances.get(contextPath.getName());
		if (jaxbContext == null) {
			
			// Keys for class contexts are class names while package contexts use package strings,
			// so a class and a package only share an entry if the strings are equal.
			jaxbContext = JAXBContext.newInstance(contextPath);
			// Insert the context into the cache.
			instances.put(contextPath.getName(), jaxbContext);
		}
		return jaxbContext;
	}
	
	/**
	 * <p>
	 * This method will return existing instance of this class that is there is only one instance of this class
	 * that will be used all over the application
	 * </p> 
	 * 
	 * @return instance of this class
	 */
	public static APJAXBContextFactory getInstance() {
		// The instance is created when the class loads, so every caller gets the same cache.
		return INSTANCE;
	}
}
