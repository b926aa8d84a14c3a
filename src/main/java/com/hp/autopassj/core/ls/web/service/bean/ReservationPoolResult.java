package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "status",
    "summary",
    "errorList",
    "members"
})
@XmlRootElement(name = "ReservationPoolResult")
public class ReservationPoolResult {

    // Only name and status are required; summary, errorList and members are optional and stay null
    // when absent from the XML.
    @XmlElement(required = true)
    protected String name;
    // Status is written as a plain XML string, so its values must match the schema's enumeration
    // text exactly.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    // May be null when the server sends no summary; callers must check before reading counts.
    protected Summary summary;
    // Null when no errors were sent; getErrorDetail on a present ErrorList never returns null.
    protected ErrorList errorList;
    protected Members members;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link Status }
     *     
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status }
     *     
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the summary property.
     * 
     * @return
     *     possible object is
     *     {@link Summary }
     *     
     */
    public Summary getSummary() {
        return summary;
    }

    /**
     * Sets the value of the summary property.
     * 
     * @param value
     *     allowed object is
     *     {@link Summary }
     *     
     */
    public void setSummary(Summary value) {
        this.summary = value;
    }

    /**
     * Gets the value of the errorList property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorList }
     *     
     */
    public ErrorList getErrorList() {
        return errorList;
    }

    /**
     * Sets the value of the errorList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorList }
     *     
     */
    public void setErrorList(ErrorList value) {
        this.errorList = value;
    }

    /**
     * Gets the value of the members property.
     * 
     * @return
     *     possible object is
     *     {@link Members }
     *     
     */
    public Members getMembers() {
        return members;
    }

    /**
     * Sets the value of the members property.
     * 
     * @param value
     *     allowed object is
     *     {@link Members }
     *     
     */
    public void setMembers(Members value) {
        this.members = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "errorDetail"
    })
    public static class ErrorList {

        // Stays null until first accessed, so an unmarshalled object with no error entries
        // allocates no list.
        protected List<ErrorDetail> errorDetail;

        /**
         * Gets the value of the errorDetail property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the errorDetail property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getErrorDetail().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ErrorDetail }
         * 
         * 
         */
        public List<ErrorDetail> getErrorDetail() {
            // Creates the list lazily so callers can add to it directly; the getter therefore
            // never returns null.
            if (errorDetail == null) {
                errorDetail = new ArrayList<ErrorDetail>();
            }
            // The live list is returned, not a copy, so changes made through it are what gets
            // marshalled.
            return this.errorDetail;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "numberOfUsersUpdated",
        "numberOfIPsUpdated",
        "numberOfHostsUpdated",
        "numberOfClientIDsUpdated"
    })
    public static class Summary {

        // All four counts are required strings; they are not parsed, so "0" and a missing value
        // are told apart only by null.
        @XmlElement(required = true)
        protected String numberOfUsersUpdated;
        @XmlElement(required = true)
        protected String numberOfIPsUpdated;
        @XmlElement(required = true)
        protected String numberOfHostsUpdated;
        @XmlElement(required = true)
        protected String numberOfClientIDsUpdated;

        /**
         * Gets the value of the numberOfUsersUpdated property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNumberOfUsersUpdated() {
            return numberOfUsersUpdated;
        }

        /**
         * Sets the value of the numberOfUsersUpdated property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNumberOfUsersUpdated(String value) {
            this.numberOfUsersUpdated = value;
        }

        /**
         * Gets the value of the numberOfIPsUpdated property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNumberOfIPsUpdated() {
            return numberOfIPsUpdated;
        }

        /**
         * Sets the value of the numberOfIPsUpdated property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNumberOfIPsUpdated(String value) {
            this.numberOfIPsUpdated = value;
        }

        /**
         * Gets the value of the numberOfHostsUpdated property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNumberOfHostsUpdated() {
            return numberOfHostsUpdated;
        }

        /**
         * Sets the value of the numberOfHostsUpdated property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNumberOfHostsUpdated(String value) {
            this.numberOfHostsUpdated = value;
        }

        /**
         * Gets the value of the numberOfClientIDsUpdated property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNumberOfClientIDsUpdated() {
            return numberOfClientIDsUpdated;
        }

        /**
         * Sets the value of the numberOfClientIDsUpdated property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNumberOfClientIDsUpdated(String value) {
            this.numberOfClientIDsUpdated = value;
        }

    }

}
