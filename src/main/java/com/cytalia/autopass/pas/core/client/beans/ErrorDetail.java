package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Represents the error details in the object form. Used for representation in
 * the object form in the elements of ResponseFeatureUsage as defined in
 * the schema. The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * <complexType name="ErrorDetail">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="customMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorDetail", propOrder = {
    "errorCode",
    "errorMessage",
    "customMessage"
})
@XmlRootElement(name = "ErrorDetail")
public class ErrorDetail {

    /**
     * errorCode in integer format denoting the error code
     */
    protected int errorCode;

    /**
     * a detailed error message about the error. Can be printed on the client
     * side
     */
    @XmlElement(required = true)
    protected String errorMessage;

    /**
     * custom message (mostly for debugging purpose).
     */
    @XmlElement(required = true)
    protected String customMessage;

    /**
     * Gets the value of the errorCode property.
     */
    public int getErrorCode() {
        // errorCode is a primitive, so an absent element reads as 0 rather than null.
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     */
    public void setErrorCode(int value) {
        // No range is enforced; any int is written as the errorCode element.
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getErrorMessage() {
        // Can be null if the element was absent, even though the schema marks it required;
        // unmarshalling does not enforce that.
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the customMessage property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getCustomMessage() {
        // Like errorMessage, this is required by the schema but may still be null after
        // unmarshalling.
        return customMessage;
    }

    /**
     * Sets the value of the customMessage property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setCustomMessage(String value) {
        this.customMessage = value;
    }

}
