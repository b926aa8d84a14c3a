package com.hp.autopassj.core.vuh;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.exception.core.VUHStoreElementValueException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;

/**
 * The VUHStoreElementValue encapsulates
 *  <li> Available capacity, peak consumption and time of last consumption
 *  <li> Signature to protect against tampering
 *  
 *  The signature is computed from the license signature and the
 *  tracking data, so changes to the stored data can be detected.
 *  
 *  The string representation is in the format
 *  availableCapacity~peakConsumption~timeOfLastConsumption~signature
 */
class VUHStoreElementValue {
	private static final Package PACKAGE = VUHStoreElementValue.class.getPackage();
	private static final String CLASS = VUHStoreElementValue.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);  
	
	/**
	 * Part of the signed input, so a value only verifies against the license it was written for.
	 */
	private String licenseSignature;
	private VUHTrackingInfo vuhInfo;
	
	private static final char DELIMITER = '~';
	private static final String DELIMITER_STR = "~";
	private String strRep;
	
	/**
	 * Construct a VUHStoreElementValue element from a string representation
	 * @param licSignature The license signature used to verify the value
	 * @param valueStr The string representation of the value
	 * @throws VUHStoreElementValueException When valueStr is not of the expected format
	 * @throws NullPointerException When valueStr is null
	 * @throws NoSuchAlgorithmException Hash algorithm is not supported
	 */
	public VUHStoreElementValue(String licSignature, String valueStr) throws VUHStoreElementValueException, NoSuchAlgorithmException{
				
		// The signature is checked before parsing, so altered numbers are rejected with code
		// 15001, not 15002.
		if(valueStr.length() < 0 || !checkSignature(licSignature, valueStr)){
			String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.signature.check.failed",
							licSignature, valueStr);
			LOG.error("VUHStoreElementValue", message);

			throw new VUHStoreElementValueException(15001, message);
		}else{
			this.licenseSignature = licSignature;
			strRep = valueStr;
			parse();
		}
	}
	
	/**
	 * Construct a VUHStoreElementValue element from available capacity, peak consumption,
	 * time of last consumption and license signature
	 * @param availableCapacity Available Capacity
	 * @param peakConsumption Peak Consumption
	 * @param timeOfLastConsumption The time at the last capacity was updated
	 * @throws VUHStoreElementValueException When availableCapacity, peakConsumption or timeOfLastConsumption are negative
	 * @throws NoSuchAlgorithmException Hash algorithm is not supported
	 */
	public VUHStoreElementValue(String licSignature,
			long availableCapacity, long peakConsumption, long timeOfLastConsumption) throws VUHStoreElementValueException, NoSuchAlgorithmException{
		
		if(availableCapacity < 0){			
			String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.specified.available.capacity.negative",
							availableCapacity, licSignature);
		    LOG.error("VUHStoreElementValue", message);

		    throw new VUHStoreElementValueException(15003, message);
		}
		if(peakConsumption < 0){			
			String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.specified.peak.consumption.negative",
							peakConsumption, licSignature);
		    LOG.error("VUHStoreElementValue", message);

		    throw new VUHStoreElementValueException(15004, message);
		}
		if(timeOfLastConsumption < 0){
			String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.specified.time.of.last.consumption.negative",
							timeOfLastConsumption, licSignature);
			LOG.error("VUHStoreElementValue", message);

			throw new VUHStoreElementValueException(15005, message);
		}
		
		licenseSignature = licSignature;
		vuhInfo = new VUHTrackingInfo(availableCapacity,
				peakConsumption, timeOfLastConsumption);
		buildStrRepresentation();
	}
	
	private boolean checkSignature(String licSignature, String value) throws NoSuchAlgorithmException{
		// The signature is taken after the last delimiter, so the tracking part may itself hold
		// delimiters.
		int preSignatureIndex = value.lastIndexOf(DELIMITER);
	    if (preSignatureIndex == -1) {
	      return false;
	    }
	    
	    String trackingInfoStr = value.substring(0, preSignatureIndex);
	    String valueSignature = value.substring(preSignatureIndex + 1);
	    String computedSignature =
	        computeSignature(licSignature, trackingInfoStr);
	    // A value signed with another license signature also fails here.
	    if (!computedSignature.equals(valueSignature)) {
	      return false;
	    }
	    
	    return true;
	}
	
	//parse the string representation
	//@pre valueStr has been successfully validated
	private void parse() throws VUHStoreElementValueException{
		// extract parts
		String[] elements = strRep.split(DELIMITER_STR);
	    // Exactly three numbers and the signature are expected; any other count means the stored
	    // value is corrupted.
	    if(elements.length != 4){ 	
	    	String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.corrupted",
							licenseSignature);
	        LOG.error("VUHStoreElementValue.parse()", message);

	        throw new VUHStoreElementValueException(15002, message);
	    } 
	    
	    //get the various quantities
	    long availableCapacity = 0;
	    long peakConsumption = 0;
	    long timeOfLastConsumption = 0;
	    // Numbers that do not parse, including empty fields, are reported as corruption with code
	    // 15002.
	    try{
	        availableCapacity = Long.parseLong(elements[0]);
	        peakConsumption    = Long.parseLong(elements[1]);
	        timeOfLastConsumption = Long.parseLong(elements[2]);
	    }catch(NumberFormatException e){
	    	String message = MESSAGES
					.getFormattedMessage("exception.vuh.store.element.value.corrupted",
							licenseSignature);
	    	LOG.error("VUHStoreElementValue.parse()", message);

	    	throw new VUHStoreElementValueException(15002, message);
	    }
	    
	    // Parsed values are not checked for being negative, unlike the field constructor.
	    vuhInfo = new VUHTrackingInfo(availableCapacity, peakConsumption, timeOfLastConsumption);
	}
	
	// Constructs the string representation using vuhInfo.
	// Call this after any change to vuhInfo.
	private void buildStrRepresentation() throws NoSuchAlgorithmException {  
		
	    String availableCapacityStr = String.valueOf(vuhInfo.getAvailableCapacityLong());
	    String peakConsumptionStr = String.valueOf(vuhInfo.getPeakConsumptionLong());
	    String timeOfLastConsumptionStr = String.valueOf(vuhInfo.getTimeOfLastConsumption());

	    StringBuilder sb = new StringBuilder(availableCapacityStr);
	    sb.append(DELIMITER);
	    sb.append(peakConsumptionStr);
	    sb.append(DELIMITER);
	    sb.append(timeOfLastConsumptionStr);
	    
	    // Signs exactly the text before the last delimiter, which is what checkSignature
	    // recomputes on read.
	    String signature = computeSignature(licenseSignature, sb.toString());
	    sb.append(DELIMITER);
	    sb.append(signature);
	    
	    strRep = sb.toString();
	}
	
	private String computeSignature(String licSignature, String trackingInfoStr) throws NoSuchAlgorithmException{
		// The license signature is prefixed to the tracking text before hashing, so both feed the
		// signature.
		return SignatureCalculator
        .signature(licSignature + trackingInfoStr);
	}
	
	/**
	 * @return Tracking Info of VUH 
	 */	
	public VUHTrackingInfo getVUHTrackingInfo(){
		// Returns the live object; changing it does not update the stored string or its signature.
		return vuhInfo;
	}
	
	/**
	 * @return Available Capacity 
	 */	
	public long getAvailableCapacityLong() {
		return vuhInfo.getAvailableCapacityLong();
	}
	
	/**
	 * @return Peak Consumption 
	 */	
	public long getPeakConsumptionLong() {
		return vuhInfo.getPeakConsumptionLong();
	}
	
	/**
	 * @return Time Of Last Consumption 
	 */
	public long getTimeOfLastConsumption() {
		return vuhInfo.getTimeOfLastConsumption();
	}
		
	/**
	 * @return String representation of the VUH Store Element
	 */
	@Override
	public String toString(){
		return strRep;
	}
	
}
