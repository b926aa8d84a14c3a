package com.hp.autopassj.core.usage;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.host.Host;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.IPAddressException;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;
import com.cytalia.autopass.pas.core.client.beans.Usage;

import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * This class will have the methods that are used on different
 * parts of the API that supports feature usage.
 */

public class FeatureUsageUtility {
	
	private static final Package PACKAGE = AutopassJ.class.getPackage();
	private static final String CLASS = FeatureUsageUtility.class.getName();
	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG =  Logger.getLogger(CLASS);
	
	private static final List<String> hostIpAddressList = new ArrayList<>();
	private static String hostName = null;

	static {

		/*
		 * Initialize host ip addresses and host name
		 */
		initHostDetails();
	}
	
	/**
	 * Determine the node type listed in the PD file
	 * @param argProdDef - product definition
	 * @return node type taken from the first node type entry
	 */
	public static int determineNodeType(ProductDefinition argProdDef){
			// Only the first entry is used. An empty list throws IndexOutOfBoundsException, and a
			// non-numeric entry throws NumberFormatException.
			List<String> nodeTypeList = argProdDef.getNodeType(); //NodeType should be a lock name list(usually only one item)
			return Integer.parseInt(nodeTypeList.get(0));
	}
	
	private static void checkLockValue(int nodeType, Lock argLock, boolean argShouldCheckForWildCard) throws AutopassJException {
		/*  First check that exactly one lock value is given for the lock type.
		  If requested, then reject a wildcarded value: an IP lock value containing
		  a wildcard, or a lock value of "any".*/
		
		List<String> lockValueList = argLock.getValue(nodeType);
		
		// Usage must name exactly one lock value. A missing list or more than one value is
		// rejected with 8028.
		if (lockValueList == null || lockValueList.size() != 1) {
			String errorMsg = MESSAGES.getFormattedMessage("exception.unique.lock.value.not.specified",nodeType);
			LOG.debug("FeatureUsageUtility.determineFeatureUsageLockValue", errorMsg);
			throw new AutopassJException(8028,errorMsg);
		}
		
		if(argShouldCheckForWildCard) {
			
			String lockValue = lockValueList.get(0);
			
			// A "*" is treated as a wildcard only for IP locks (type 1). The value "any" is
			// rejected for every node type.
			if ((nodeType == 1 && lockValue.contains("*")) || lockValue.equals("any")) {
				
				String errorMsg =  MESSAGES.getFormattedMessage("exception.wildcarded.lock.value.specified.use.feature",lockValue,nodeType);
				LOG.debug("FeatureUsageUtility.determineFeatureUsageLockValue", errorMsg);
				throw new AutopassJException(8028,errorMsg);
			}
		}
	}
	
	/**
	 * Must run after checkLockValue, which guarantees that index 0 exists. An empty value is
	 * replaced by a new lock holding this host's details; other values pass through unchanged.
	 */
	private static Lock checkForEmptyLock(Lock argLock, int nodeType) throws AutopassJException {
		
		Lock lock = argLock;
		
		List<String> lockValueList = argLock.getValue(nodeType);
		String lockValue = lockValueList.get(0);
		
		if(lockValue.isEmpty()) {
			
			lock = new Lock();
			
			if(nodeType == 1) {
				
				// The lock gets every filtered local address. The list may be empty if the host
				// lookup failed.
				lock.putValue(1,hostIpAddressList);
			} else if(nodeType == 2) {
				
				// The hostname stays null if the host lookup failed when the class loaded.
				lock.putValue(2,hostName);
			} else {
				
				// Only node types 1 and 2 have a host value to fill in; an empty value for any
				// other node type is rejected.
				String errorMsg = MESSAGES.getFormattedMessage("exception.empty.lock.value.specified",nodeType);
				LOG.debug("FeatureUsageUtility.checkAndPopulateEmptyLock", errorMsg);
				throw new AutopassJException(8028, errorMsg);
			}
			
		}
		
		return lock;
	}
	
	private static void initHostDetails() {
		
		Host thisHost = new Host();
		
		try {
			
			List<InetAddress> inetAddressList = thisHost.getFilteredLocalHostInetAddresses();
			
			hostName = thisHost.getHostName();
			
			for (InetAddress inetAddress : inetAddressList) {
				
				hostIpAddressList.add(inetAddress.getHostAddress());
			}
			
		} catch (IPAddressException e) {
			
			// host details are left unset
		}
	}
	
	/**
	 * check the lock data and return the lock
	 * 
	 * @param argNodeType - node type of the lock
	 * @param argLock -  lock passed by user
	 * @param argShouldCheckForWildCard - flag to check for wildcard. This flag 
	 * 									will be true when checking for wildcards.
	 * @return the given lock, or a lock holding this host's ip addresses or
	 * 			hostname when the given lock value is empty
	 * @throws AutopassJException
	 */
	public static Lock checkAndProcessLock(int argNodeType, Lock argLock, boolean argShouldCheckForWildCard) throws AutopassJException {
		
		checkLockValue(argNodeType, argLock, argShouldCheckForWildCard);
		
		return checkForEmptyLock(argLock, argNodeType);
	}
	
	/**
     * This method will check the caller has provided
     * mandatory parameters for feature usage request.
     *
     * @param argFeatureID - Feature id, in a PD file, for which feature usage request
     * 						will be executed
     * @param argFeatureVersion - Version in a PD file,
     * 							for which feature usage request will be executed
     * @param argMetricValue - Metric computation value 
     *
     * @throws AutopassJException 
     */
    public static void validateMandatoryFeatureUsageParameters(int argFeatureID, 
    												String argFeatureVersion, double argMetricValue) 
    								throws AutopassJException{

        String methodName = "validateMandatoryFeatureUsageParameters()";
        ErrorDetails ed;
        String errorMessage;

        // Feature ids must be positive. Version and metric are checked in order, so only the first
        // problem is reported.
        if (argFeatureID <= 0) {
            ed = new ErrorDetails();
            ed.setErrorCode(18100);
            errorMessage = MESSAGES.getMessage("error.use.feature.id.invalid");
            ed.setErrorMessage(errorMessage);
            LOG.info(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        if (StringUtils.isNullOrWhitespace(argFeatureVersion)) {
            ed = new ErrorDetails();
            ed.setErrorCode(18100);
            errorMessage = MESSAGES.getMessage("error.use.feature.version.invalid");
            ed.setErrorMessage(errorMessage);
            LOG.info(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        // Zero is accepted as a metric value; only negative values are rejected.
        if (argMetricValue < 0) {
            ed = new ErrorDetails();
            ed.setErrorCode(18100);
            errorMessage = MESSAGES.getMessage("error.use.metric.value.invalid");
            ed.setErrorMessage(errorMessage);
            LOG.info(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

    }

    /**
     * This method will check the caller has provided
     * mandatory parameters for custom usage request.
     * 
     * @param argMetricName - metric name against which the computed value will be updated
     * @param argMetricValue - Computed value for the metric
     *
     * @throws AutopassJException
     */
    public static void validateMandatoryCustomUsageParameters(String argMetricName, 
    										double argMetricValue) 
    								                throws AutopassJException{

        String methodName = "validateMandatoryCustomUsageParameters()";
        ErrorDetails ed;
        String errorMessage;

        if (StringUtils.isNullOrWhitespace(argMetricName)) {
            ed = new ErrorDetails();
            ed.setErrorCode(18100);
            errorMessage = MESSAGES.getMessage("error.use.metric.name.invalid");
            ed.setErrorMessage(errorMessage);
            LOG.info(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        if (argMetricValue < 0) {
            ed = new ErrorDetails();
            ed.setErrorCode(18100);
            errorMessage = MESSAGES.getMessage("error.use.metric.value.invalid");
            ed.setErrorMessage(errorMessage);
            LOG.info(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

    }
    
    public static String getXmlStringUsageRequest(Usage argUsageObj) throws JAXBException {
    	
    	JAXBContext jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Usage.class);
    	
		Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

		// Formatted output adds line breaks and indentation to the returned XML.
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter sw = new StringWriter();
		jaxbMarshaller.marshal(argUsageObj, sw);
    	
    	return sw.toString();
    
    }
}
