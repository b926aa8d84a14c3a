package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes this an anonymous schema type that belongs to the root element
 * ReservationPoolResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "status",
    "errorList",
    "poolName"
})
@XmlRootElement(name = "ReservationPoolResponse")
public class ReservationPoolResponse {

    @XmlElement(required = true)
    protected String name;
    // Status is written as a schema string, so its XML value is the string form of the Status
    // constant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    protected ErrorList errorList;
    // With no @XmlElement, each name in the list is written as a repeated poolName element; there
    // is no setter, so callers add through getPoolName().
    protected List<String> poolName;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link Status }
     * 
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link Status }
     * 
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorList property.
     * 
     * @return possible object is {@link ErrorList }
     * 
     */
    public ErrorList getErrorList() {
        return errorList;
    }

    /**
     * Sets the value of the errorList property.
     * 
     * @param value
     *            allowed object is {@link ErrorList }
     * 
     */
    public void setErrorList(ErrorList value) {
        this.errorList = value;
    }

    /**
     * Returns a List of pool Names.
     *
     */
    public List<String> getPoolName() {
        // Creates the list on first access so the live list can always be changed; a response
        // without poolName elements gives an empty list.
        if (poolName == null) {
        	poolName = new ArrayList<>();
        }
        return this.poolName;
    }

    /**
     * <p>
     * Contains multiple ErrorDetails
     * </p>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "errorDetail"
    })
    public static class ErrorList {

        protected List<ErrorDetail> errorDetail;

        /**
         * Gets the value of the errorDetail property.
         * 
         * 
         * <p>
         * You are getting this "live" list, not a snapshot. Therefore any
         * modification you make to the returned list will be present inside
         * the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the errorDetail property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getErrorDetail().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ErrorDetail }
         *
         * @return List of errorDetail.
         */
       
      	
        public List<ErrorDetail> getErrorDetail() {
            // Creates the list lazily, so it is empty rather than null when the XML had no
            // errorDetail entries.
            if (errorDetail == null) {
            	errorDetail = new ArrayList<>();
            }
            return this.errorDetail;
        }
    }

}
