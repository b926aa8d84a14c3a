package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Represents the response to the supply usage request in the object form. This
 * class depends on the ErrorDetail and Status classes of this package. Used for
 * representation in the object form in the elements of ResponseFeatureUsage as
 * defined in the schema. The following schema fragment specifies the expected
 * content contained within this class.
 * 
 * <pre>
 * <complexType name="responseFeatureUsage">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="status" type="status"/>
 *         <element name="errorDetail" type="errorDetail"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseFeatureUsage", propOrder = {
    "status",
    "errorDetail"
})
@XmlRootElement(name = "responseFeatureUsage")
public class ResponseFeatureUsage {

    /**
     * status indicating whether usage supply request was successful or not
     */
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;

    /**
     * contains the details of error (if exists)
     */
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the status property.
     * 
     * possible object is {@link Status }
     * 
     */
    public Status getStatus() {
        // status is written as a plain string in XML, per XmlSchemaType; a null status yields no
        // element despite required=true.
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * allowed object is {@link Status }
     * 
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorDetail property.
     * 
     * possible object is {@link ErrorDetail }
     * 
     */
    public ErrorDetail getErrorDetail() {
        // null when no error was reported, so callers should check before reading the code or
        // messages.
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     * 
     * allowed object is {@link ErrorDetail }
     * 
     */
    public void setErrorDetail(ErrorDetail value) {
        // The given object is stored by reference, so later changes to it show in this response.
        this.errorDetail = value;
    }

}
