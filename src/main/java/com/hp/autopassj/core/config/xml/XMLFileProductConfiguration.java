package com.hp.autopassj.core.config.xml;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.exception.config.xml.XMLProductConfigurationException;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * <p>
 * Provides an implementation of the interface <tt>XMLProductConfiguration</tt>
 * that manages the configurations in an XML file.
 * </p>
 * 
 */
public class XMLFileProductConfiguration implements XMLProductConfiguration {

	/**
	 * This package
	 */
	private static final Package PACKAGE = 
        	XMLFileProductConfiguration.class.getPackage();

	/**
	 * Name of this class
	 */
	private static final String CLASS = 
			XMLFileProductConfiguration.class.getName();
	
	/**
	 * Information, warning, and error messages 
	 * produced by this class.
	 */
	private static final MessageImpl MESSAGES = 
        	MessageFactory.getMessageSource(PACKAGE);

    /**
     * Logger for this class
     */
    private static final Logger LOG =
            Logger.getLogger(CLASS);

    /**
     * One lock per file name, shared by every instance across the JVM. Two objects for the same
     * path then serialize reads and writes of that file. Entries are never removed.
     */
    private static Map<String, ReadWriteLock> lockMap = new HashMap<String, ReadWriteLock>();
    /**
     * Guards lockMap, which is a plain HashMap. Without this monitor, two threads could each
     * create a separate lock for the same file.
     */
    private static Object lockObject = new Object();

	/**
	 * File name of the XML configuration
	 */
	private final String xmlProductConfigFileName;
	/**
	 * File of the XML configuration
	 */
	private final File xmlProductConfigFile;
	/**
	 * XML context to Java classes.
	 */
	private JAXBContext jc;
	/**
	 * JAXB marshaler for persisting <tt>ProductConfigurations</tt> to XML
	 */
	private Marshaller marshaller;
	/**
	 * JAXB unmarshaler for parsing XML elements
	 *   into the corresponding Java object representations
	 */
	private Unmarshaller unmarshaller;
	/**
	 * Cached copy of the parsed XML configuration file stored in an Object
	 */
	private ProductConfigurations productConfigurations;
	/**
	 * Last modified time of the XML configuration file
	 */
	private long configFileLastModifiedTime;

	public XMLFileProductConfiguration(String argXMLProductConfigFileName) throws XMLProductConfigurationException {
		xmlProductConfigFileName = argXMLProductConfigFileName;
		xmlProductConfigFile = new File(argXMLProductConfigFileName);
		productConfigurations = null;
		configFileLastModifiedTime = 0;

		try {
			// Use this class's classloader for the JAXB context,
			// falling back to the system classloader.
			ClassLoader classLoader = getClass().getClassLoader();
			// getClassLoader returns null for classes loaded by the bootstrap loader, so the
			// system loader is used instead.
			if (classLoader == null) {
				classLoader = ClassLoader.getSystemClassLoader();
			}
	        jc = JAXBContext.newInstance(PACKAGE.getName(), classLoader);
	        marshaller = jc.createMarshaller();
	        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
	        unmarshaller = jc.createUnmarshaller();
		}
		catch (JAXBException ex) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.JAXB.instance.creation", PACKAGE.getName(), ex.getMessage());
            LOG.error("XMLFileProductConfiguration()", message);
            // Any JAXB setup failure makes the object unusable, so construction fails rather than
            // leaving null marshallers.
            throw new XMLProductConfigurationException(14511,message);
		}
	}

	public ProductConfigurations getProductConfigurations()  throws XMLProductConfigurationException {
		// A missing file is not an error: null means no configurations exist yet.
		if (xmlProductConfigFile.exists() == false) {
			// If not file exists yet, there are no configuration.
			return null;
		}
		if (xmlProductConfigFile.isFile() == false) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.not.a.file", xmlProductConfigFile.getPath());
            LOG.error("XMLFileProductConfiguration.getProductConfigurations()", message);
            throw new XMLProductConfigurationException(14507, message);
		}
		if (xmlProductConfigFile.canRead() == false) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.cannot.be.read", xmlProductConfigFile.getPath());
            LOG.error("XMLFileProductConfiguration.getProductConfigurations()", message);
            throw new XMLProductConfigurationException(14508, message);
		}

		// The file is reparsed only when nothing is cached yet or its modification time is newer
		// than the last load. A rewrite within the same timestamp resolution keeps the old cached
		// copy.
		if ((productConfigurations == null) || (xmlProductConfigFile.lastModified() > configFileLastModifiedTime)) {
			// Cache copy of Java representation is invalid; we need to update our cache from the XML file.
			FileInputStream xmlProductConfigFileStream = null;
			ReadWriteLock fileReadWriteLock = null;
			try {
				// Access to the XML file is guarded by a ReadWrite lock
				// specific to the file being accessed; acquire a read lock.
				fileReadWriteLock = acquireFileReadWriteLock();
				fileReadWriteLock.readLock().lock();
				xmlProductConfigFileStream = new FileInputStream(xmlProductConfigFile);
				// Create a DocumentBuilder from the shared DocumentBuilderFactory.
				DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();

				DocumentBuilder db = dbf.newDocumentBuilder();
				// Parse the XML into a Document object  and unmarshall into a Java Object representation.
				Document document = db.parse(xmlProductConfigFileStream);
				productConfigurations = (ProductConfigurations) unmarshaller.unmarshal(document);
				// Validates the data just unmarshalled. The field is already assigned, but any
				// throw here leaves the stamp untouched, so the next call reparses.
				processProductConfigurations(productConfigurations);
			}
			catch (XMLProductConfigurationException processProdConfEx){
				// Rethrown as is, so the specific validation code (14513 or 14514) is not turned
				// into the generic 14509 by the catch below.
				throw processProdConfEx;
			}
			catch (Exception ex) {
	            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.unmarshalling", xmlProductConfigFile.getPath(), ex.getMessage());
	            LOG.error("XMLFileProductConfiguration.getProductConfigurations()", message);
	            throw new XMLProductConfigurationException(14509, message);
			}
			finally {
				if (fileReadWriteLock != null) {
					try {
						// Release our read lock
						fileReadWriteLock.readLock().unlock();
					}
					catch (Exception ex) {
			            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.unmarshalling", xmlProductConfigFile.getPath(), ex.getMessage());
			            LOG.error("XMLFileProductConfiguration.getProductConfigurations()", message);
					}
				}
				if (xmlProductConfigFileStream != null) {
					try {
						xmlProductConfigFileStream.close();
					}
					catch (IOException argException) {
						// This exception can be ignored
						LOG.debug("XMLFileProductConfiguration.getProductConfigurations():finally", argException.getMessage());
					}
				}
			}
			// Recorded only after a successful parse; every failure path throws before this line.
			configFileLastModifiedTime = xmlProductConfigFile.lastModified();
		}
		return productConfigurations;
	}
	
	private void processProductConfigurations(ProductConfigurations prodConfs) throws XMLProductConfigurationException  {
		HashSet<String>checkDuplicateGroup= new HashSet<String>();
		// Both an empty list and a null root are rejected with 14513; a file with no product
		// sections is an error, not an empty configuration.
		if (prodConfs == null || prodConfs.getProductConfiguration().isEmpty()) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.no.config.data", xmlProductConfigFile.getPath());
            LOG.error("XMLFileProductConfiguration.processProductConfigurations()", message);
            throw new XMLProductConfigurationException(14513,message);
		}
		else {
			for (ProductConfiguration aProdConf : prodConfs.getProductConfiguration()) {
				// Group IDs are compared case-insensitively, so "abc" and "ABC" count as
				// duplicates. A null group ID throws NullPointerException here, not an
				// XMLProductConfigurationException.
				if (checkDuplicateGroup.add(aProdConf.autopassGroupID.toUpperCase())==false){
					prodConfs = null;
		            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.duplicate.sections.found", xmlProductConfigFile.getPath());
		            LOG.error("XMLFileProductConfiguration.processProductConfigurations()", message);
		            throw new XMLProductConfigurationException(14514,message);
				}
			}
		}
	}



	public void setProductConfigurations(ProductConfigurations argProductConfigurations) throws XMLProductConfigurationException {
		// The cache is replaced before the write, so if writing fails, later reads return this
		// object until the file's modification time changes.
		productConfigurations = argProductConfigurations;

		FileOutputStream xmlProductConfigFileStream = null;
		ReadWriteLock fileReadWriteLock = null;
		try {
			// Access to the XML file is guarded by a ReadWrite lock
			// specific to the file being accessed; acquire a write lock.
			fileReadWriteLock = acquireFileReadWriteLock();
			fileReadWriteLock.writeLock().lock();

			// The XML is written to a temporary file next to the target and then moved over it,
			// so the existing file stays intact if writing fails. Holding the write lock keeps
			// readers that use the same lock from seeing a half-written state.
			File tmpConfigFile = new File(xmlProductConfigFile.getPath() + ".tmp");
			xmlProductConfigFileStream = new FileOutputStream(tmpConfigFile);

			marshaller.marshal(productConfigurations, xmlProductConfigFileStream);
			xmlProductConfigFileStream.close();
			Files.move(tmpConfigFile.toPath(), xmlProductConfigFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (FileNotFoundException ex) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.creation", xmlProductConfigFile.getPath(), ex.getMessage());
            LOG.error("XMLFileProductConfiguration.setProductConfigurations(...)", message);
            throw new XMLProductConfigurationException(14512,message);
		}
		catch (Exception ex) {
            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.marshalling", xmlProductConfigFile.getPath(), ex.getMessage());
            LOG.error("XMLFileProductConfiguration.setProductConfigurations(...)", message);
            throw new XMLProductConfigurationException(14510, message);
		}
		finally {
			if (fileReadWriteLock != null) {
				try {
					fileReadWriteLock.writeLock().unlock();
				}
				catch (Exception ex) {
		            String message = MESSAGES.getFormattedMessage("exception.config.xml.product.configuration.file.marshalling", xmlProductConfigFile.getPath(), ex.getMessage());
		            LOG.error("XMLFileProductConfiguration.setProductConfigurations(...)", message);
				}
			}
			if (xmlProductConfigFileStream != null) {
				try {
					xmlProductConfigFileStream.close();
				}
				catch (IOException argException) {
					// This exception can be ignored
					LOG.debug("XMLFileProductConfiguration.setProductConfigurations():finally", argException.getMessage());
				}
			}
		}
		// Stamping after our own write stops the next read from reparsing the file it just wrote.
		configFileLastModifiedTime = xmlProductConfigFile.lastModified();
	}

	private ReadWriteLock acquireFileReadWriteLock() {
		ReadWriteLock aReadWriteLock = null;

		synchronized (lockObject) {
			aReadWriteLock = lockMap.get(xmlProductConfigFileName);
			if (aReadWriteLock == null) {
				aReadWriteLock = new ReentrantReadWriteLock();
				lockMap.put(xmlProductConfigFileName, aReadWriteLock);
			}
		}
		return aReadWriteLock;
	}

}
