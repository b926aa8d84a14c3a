package com.hp.autopassj.core.vud;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.exception.core.VUDStoreElementValueException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;

/**
 * VUDStoreElementValue class contains methods to encapsulate the VUD tracking information into
 * a class, build a string representation for it to be saved to the VUD Store datafile and
 * parse the string representation from the datafile into the VUDTrackingInfo object.
 * A signature is computed on VUDStoreElementValue string representation to prevent
 * tampering.
 * 
 */
class VUDStoreElementValue
{
	private static final Package PACKAGE = VUDStoreElementValue.class.getPackage();
    /** Class reference */
    private static final String CLASS = VUDStoreElementValue.class.getName();
    /** Reference to class specific messages */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE); 
    /** Reference to the class specific logger */
    private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Used both as the key the value belongs to and as the prefix of the signed text, so a value
	 * copied under another license fails the check.
	 */
	private String licenseSignature; //the hash for the license string
	private VUDTrackingInfo vudInfo; //VUD Tracking information
	/**
	 * Fields are joined with '~'; the numbers never contain it, and the signature is taken as
	 * everything after the last one.
	 */
	private static final char DELIMITER='~';
	private static final String DELIMITER_STR="~";
	private String strRep;

	/**
	 * This VUDStoreElementValue constructor is to be used for storing a supplied VUD tracking information
	 * as a string with an associated license signature into this object.  This allows the string
	 * representation to be returned for this object.
	 * @param licSignature representing the license for this value.
	 * @param availableCapacity that was tracked for this license.
	 * @param peakConsumption that was tracked for this license.
	 * @param timeOfLastConsumption that was tracked for this license.
	 * @throws VUDStoreElementValueException
	 * @throws NoSuchAlgorithmException 
	 */
	public VUDStoreElementValue(String licSignature, long availableCapacity, long peakConsumption, long timeOfLastConsumption) 
	                                              throws VUDStoreElementValueException, NoSuchAlgorithmException
	{
	    // Negative inputs are rejected before anything is stored, each with its own code (8009,
	    // 8010, 8011).
	    if (availableCapacity < 0L)
	    {
	        String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.specified.available.capacity.negative",
	                availableCapacity, licSignature);
	        LOG.error("VUDStoreElementValue", message);
	        throw new VUDStoreElementValueException(8009, message);
	    }
	    if (peakConsumption < 0L)
	    {
	        String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.specified.peak.consumption.negative", 
	                peakConsumption, licSignature);
            LOG.error("VUDStoreElementValue", message);
            throw new VUDStoreElementValueException(8010, message);
	    }
	    if (timeOfLastConsumption < 0L)
        {
	        String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.specified.time.of.last.consumption.negative", 
	                timeOfLastConsumption, licSignature);
            LOG.error("VUDStoreElementValue", message);
            throw new VUDStoreElementValueException(8011, message);
        }

	    licenseSignature=licSignature;                    
	    vudInfo=new VUDTrackingInfo(availableCapacity, peakConsumption, timeOfLastConsumption);
	    buildStrRepresentation();
	}
	
	/**
	 * This VUDStoreElementValue constructor will be used for parsing the VUD tracking information as a string
	 *  with an associated license signature from the VUD Store.
	 * @param licSignature representing the license for this value.
	 * @param valueStr representing the VUD tracking information
	 * @throws VUDStoreElementValueException
	 * @throws NoSuchAlgorithmException 
	 */
	public VUDStoreElementValue(String licSignature,String valueStr) throws VUDStoreElementValueException, NoSuchAlgorithmException
	{
		// The signature is verified before parsing, so tampered text fails with 8007 rather than
		// 8008.
		if (valueStr.length() < 0 || !checkSignature(licSignature,valueStr)) {
            String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.signature.check.failed", licSignature, valueStr);
            LOG.error("VUDStoreElementValue", message);
            throw new VUDStoreElementValueException(8007, message);
        }
		licenseSignature=licSignature;
		strRep = valueStr;
		parse();
	}

	/**
	 * check for valueStr signature
	 * @param licSignature
	 * @param valueStr
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
    private boolean checkSignature(String licSignature,String valueStr) throws NoSuchAlgorithmException
    {
        // split off the stored signature and recompute it
        int preSignatureIndex = valueStr.lastIndexOf(DELIMITER);
        // Text with no delimiter cannot hold a signature and is treated as a failed check.
        if (preSignatureIndex == -1) return false;
        String trackingInfoStr = valueStr.substring(0, preSignatureIndex);
        String valueSignature = valueStr.substring(preSignatureIndex+1);
        // Recomputes over the license signature followed by everything before the last delimiter,
        // the same input buildStrRepresentation signs.
        String computedSignature = computeSignature(licSignature, trackingInfoStr);
        // evaluate signature
        if (!computedSignature.equals(valueSignature)) return false;
        return true;
    }
	
	/**
	 * parse VUDTrackingInfo from this object string representation
	 * @throws VUDStoreElementValueException
	 */
	private void parse() throws VUDStoreElementValueException {
		// A valid value splits into capacity, peak, time and signature; any other count means
		// corrupted data.
		String [] elements=strRep.split(DELIMITER_STR);
		if (elements.length!=4) {
            String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.corrupted", licenseSignature);
            LOG.error("VUDStoreElementValue.parse()", message);
            throw new VUDStoreElementValueException(8008, message);
		}
		int availableCapacity=0;
		int peakConsumption=0;
		long timeOfLastConsumption=0;
		try {
			 // Capacity and peak are read back as int even though they are written from long, so
			 // stored values above Integer.MAX_VALUE fail with 8008.
			 availableCapacity=Integer.parseInt(elements[0]);
			 peakConsumption=Integer.parseInt(elements[1]);
			 timeOfLastConsumption=Long.parseLong(elements[2]);
		} catch(NumberFormatException ex) {
            String message = MESSAGES.getFormattedMessage("exception.vud.store.element.value.corrupted", licenseSignature);
            LOG.error("VUDStoreElementValue.parse()", message);
            throw new VUDStoreElementValueException(8008, message);
		}
		vudInfo=new VUDTrackingInfo(availableCapacity, peakConsumption, timeOfLastConsumption);
	}
	
	/**
	 * Build a string representation for this VUDTrackingInfo.
	 * @throws NoSuchAlgorithmException 
	 */
	private void buildStrRepresentation() throws NoSuchAlgorithmException
	{
	    String availableCapacityStr = String.valueOf(vudInfo.getAvailableCapacityLong());
        String peakConsumptionStr = String.valueOf(vudInfo.getPeakConsumptionLong());
        String timeOfLastConsumptionStr = String.valueOf(vudInfo.getTimeOfLastConsumption());
        StringBuilder sb=new StringBuilder(availableCapacityStr);
        sb.append(DELIMITER);
        sb.append(peakConsumptionStr);
        sb.append(DELIMITER);
        sb.append(timeOfLastConsumptionStr);
        // The signature covers the three numbers with their delimiters but not its own delimiter,
        // matching the split in checkSignature.
        String signature=computeSignature(licenseSignature, sb.toString());
        sb.append(DELIMITER);
        sb.append(signature);
        strRep=sb.toString();
    }
	
	/**
	 * compute signature for given trackingInfoStr with given licSignature
	 * @param licSignature
	 * @param trackingInfoStr
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
    private String computeSignature(String licSignature, String trackingInfoStr) throws NoSuchAlgorithmException
    {
        return SignatureCalculator.signature(licSignature + trackingInfoStr);
    }
	
	/**
	 * Method to return the VUDTrackingInfo object stored in this VUDStoreElementValue object.
	 * @return VUDTrackingInfo the VUD tracking information stored in this object.
	 */
	public VUDTrackingInfo getVUDTrackingInfo()
	{
	    return this.vudInfo;
	}

	public long getAvailableCapacityLong()
	{
	    return vudInfo.getAvailableCapacityLong();
	}
	
	public long getPeakConsumptionLong()
    {
        return vudInfo.getPeakConsumptionLong();
    }
	
	public long getTimeOfLastConsumption()
    {
        return vudInfo.getTimeOfLastConsumption();
    }

	/**
	 * Returns the signed string, as written to the store file.
	 */
	public String toString()
	{
		return strRep;
	}
	
}
