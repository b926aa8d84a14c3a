/*
 * Stores one license's tracking values as a signed string and rebuilds them from that string. When
 * built from numbers, the fields are serialized as capacity~time~map, and a signature over the
 * license signature plus that text is appended after one more '~'. When built from a string, the
 * trailing signature is recomputed and compared before parse splits the fields and creates a
 * TrackerTrackingInfo from the two numbers. For example, capacity 5, time 1000 and map A give
 * 5~1000~A~ followed by the signature of the license signature joined with 5~1000~A.
 */
package com.hp.autopassj.core.autopasstracker;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.exception.core.TrackerStoreElementValueException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;

/**
 * A TrackerStoreElementValue is a tracker store value for one license
 * signature.
 *
 * TrackerStoreElementValues have the following fields:
 *   - availableCapacity  the available units
 *   - timeOfLastConsumption   timestamp of the last consumption
 *   - mapBetweenImplAndCapacity   mapping between implementations and capacity
 *
 * The string form is the fields joined by '~', followed by a signature
 * computed over the license signature and those fields.
 */
public class TrackerStoreElementValue {

    //**************************************************************
    // Static Members
    //**************************************************************
    private static final Package PACKAGE = TrackerStoreElementValue.class.getPackage();
    private static final String CLASS = TrackerStoreElementValue.class.getName();

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);

    //**************************************************************
    // Private Members
    //**************************************************************
    private String licenseSignature;
    private long availableCapacity;
    private long timeOfLastConsumption;
    /**
     * Serialized form including the signature; set by either constructor and returned by toString.
     */
    private String strRep;
    private String mapBetweenImplAndCapacity;
    private static final char DELIMITER = '~';
    private static final String DELIMITER_STR = "" + DELIMITER;

    /**
     * Set only by parse, so it stays null for values built from numbers.
     */
    private TrackerTrackingInfo vudInfo;

    //**************************************************************
    // Constructors
    //**************************************************************
    public TrackerStoreElementValue(String licSignature, String valueStr) throws TrackerStoreElementValueException, NoSuchAlgorithmException {

        //Exit early if signature check fails
        if ((valueStr.length() < 0) || (!checkSignature(licSignature, valueStr))) {
            String message = MESSAGES.getFormattedMessage("exception.tracker.store.element.value.signature.check.failed", licSignature, valueStr);
            LOG.error("TrackerStoreElementValue", message);
            throw new TrackerStoreElementValueException(8084, message);
        }
        this.licenseSignature = licSignature;
        this.strRep = valueStr;

        // Fields are parsed only after the signature matched; a mismatch throws before any field
        // is set.
        parse();
    }

    public TrackerStoreElementValue(String licSignature, long availableCapacity, long peakConsumption, long timeOfLastConsumption, String mapBetweenImplAndCapacity)
            throws TrackerStoreElementValueException, NoSuchAlgorithmException {

        // Verify arguments
        if (availableCapacity < 0) {
            String message = MESSAGES.getFormattedMessage("exception.tracker.store.element.value.specified.available.capacity.negative", availableCapacity, licSignature);
            LOG.error("TrackerStoreElementValue", message);
            throw new TrackerStoreElementValueException(8083, message);
        }
        if (timeOfLastConsumption < 0) {
            String message = MESSAGES.getFormattedMessage("exception.tracker.store.element.value.specified.time.of.last.consumption.negative", timeOfLastConsumption, licSignature);
            LOG.error("TrackerStoreElementValue", message);
            throw new TrackerStoreElementValueException(8085, message);
        }
        // Zero is accepted for both capacity and time; only negative values are rejected.
        this.licenseSignature = licSignature;
        this.availableCapacity = availableCapacity;
        this.timeOfLastConsumption = timeOfLastConsumption;
        this.mapBetweenImplAndCapacity = mapBetweenImplAndCapacity;
        // Builds strRep from the fields just assigned, so all of them must be set before this
        // call.
        buildStrRepresentation();
    }

    //**************************************************************
    // Private Methods
    //**************************************************************

    private boolean checkSignature(String licSignature, String valueStr) throws NoSuchAlgorithmException {

        //Find index of delimiter
        int preSignatureIndex = valueStr.lastIndexOf(DELIMITER);
        // A string with no '~' cannot carry a signature and fails the check.
        if (preSignatureIndex == -1) {
            return false;
        } //Exit early bad format

        //Extract the tracking info/signature strings from value string
        String trackingInfoStr = valueStr.substring(0, preSignatureIndex);
        // Everything after the last '~' is taken as the signature and everything before it as the
        // signed text, which matches the layout buildStrRepresentation writes.
        String valueSignature = valueStr.substring(preSignatureIndex + 1);
        //Compute signature
        String computedSignature = computeSignature(licSignature, trackingInfoStr);

        //Return whether the signature check was successful
        if (!computedSignature.equals(valueSignature)) {
            return false; //check failed
        }

        return true; //check passed
    }

    private void parse() throws TrackerStoreElementValueException {

        //Tokenize using the delimiter used when building
        String[] elements = strRep.split(DELIMITER_STR);
        // Four parts are expected: capacity, time, map and signature. A map containing '~' adds
        // parts and is reported as corrupt, while an empty map still gives four parts because
        // String.split drops only trailing empty strings.
        if (elements.length != 4) {
            String message = MESSAGES.getFormattedMessage("exception.tracker.store.element.value.corrupted", licenseSignature);
            LOG.error("TrackerStoreElementValue()", message);
            throw new TrackerStoreElementValueException(8086, message);
        }

        //Set values
        try {
            // A non-numeric capacity or time raises NumberFormatException, which is reported with
            // the same code 8086 as a wrong part count; the signature part was already verified
            // and is not stored.
            this.availableCapacity = Long.parseLong(elements[0]);
            this.timeOfLastConsumption = Long.parseLong(elements[1]);
            this.mapBetweenImplAndCapacity = elements[2];
        } catch (NumberFormatException e) {
            String message = MESSAGES.getFormattedMessage("exception.tracker.store.element.value.corrupted", licenseSignature);
            LOG.error("TrackerStoreElementValue()", message);
            throw new TrackerStoreElementValueException(8086, message);
        }
        this.vudInfo = new TrackerTrackingInfo(availableCapacity, timeOfLastConsumption);
    }

    private void buildStrRepresentation() throws NoSuchAlgorithmException {

        //Build the string value
        StringBuilder sb = new StringBuilder();

        // The field order here must match the indexes parse reads: capacity at 0, time at 1, map
        // at 2.
        sb.append(availableCapacity);
        sb.append(DELIMITER);
        sb.append(timeOfLastConsumption);
        sb.append(DELIMITER);
        // A null map is appended as the text null and is signed that way.
        sb.append(mapBetweenImplAndCapacity);

        //Compute and Attach the signature
        String signature = computeSignature(licenseSignature, sb.toString());
        sb.append(DELIMITER);
        sb.append(signature);

        this.strRep = sb.toString();
    }

    private String computeSignature(String licSignature, String trackingInfoStr) throws NoSuchAlgorithmException {
        // The license signature is placed directly in front of the tracking text, so it is part of
        // the signed input.
        return SignatureCalculator.signature(licSignature + trackingInfoStr);
    }

    //**************************************************************
    // Overriding Methods
    //**************************************************************
    @Override
    public String toString() {
        return strRep;
    }

    //**************************************************************
    // Object Methods
    //**************************************************************
    public int getAvailableCapacity() {
        // This is a narrowing cast, so values above Integer.MAX_VALUE wrap; for example 2147483648
        // becomes -2147483648, and getAvailableCapacityLong gives the full value.
        return (int) availableCapacity;
    }

    public long getAvailableCapacityLong() {
        return availableCapacity;
    }

    public long getTimeOfLastConsumption() {
        return timeOfLastConsumption;
    }

    public TrackerTrackingInfo getLCTrackingInfo() {
        return this.vudInfo;
    }

    public String getMapBetweenImplAndCapacity() {
        return mapBetweenImplAndCapacity;
    }

    public void setMapBetweenImplAndCapacity(String argMapBetweenImplAndCapacity) {
        // strRep is not rebuilt here, so toString keeps the map that was present at construction.
        mapBetweenImplAndCapacity = argMapBetweenImplAndCapacity;
    }
}
