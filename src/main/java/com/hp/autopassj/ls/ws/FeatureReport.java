package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FeatureReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureReport", propOrder = {"type", "startDate", "endDate", "clientDetails", "executedBy", "licenseType", "pool"})
public class FeatureReport {

    // Element names here are capitalised explicitly and differ from the field names; keep the name
    // attributes in sync with the schema.
    @XmlElement(name = "Type", required = true)
    protected ReportType type;
    // startDate and endDate are primitive, so an absent element reads as 0 and both are always
    // written on marshal.
    @XmlElement(name = "StartDate")
    protected long startDate;
    @XmlElement(name = "EndDate")
    protected long endDate;
    // The required object fields below may still be null after unmarshalling, since JAXB does not
    // enforce required at runtime.
    @XmlElement(name = "ClientDetails", required = true)
    protected ClientInfo clientDetails;
    @XmlElement(name = "ExecutedBy", required = true)
    protected ExecutedByInfo executedBy;
    @XmlElement(name = "LicenseType", required = true)
    protected ConcurrentLicenseType licenseType;
    @XmlElement(name = "Pool", required = true)
    protected String pool;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     *         {@link ReportType }
     */
    public ReportType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link ReportType }
     */
    public void setType(ReportType value) {
        this.type = value;
    }

    /**
     * Gets the value of the startDate property.
     */
    public long getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     */
    public void setStartDate(long value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     */
    public long getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     */
    public void setEndDate(long value) {
        this.endDate = value;
    }

    /**
     * Gets the value of the clientDetails property.
     *
     * @return possible object is
     *         {@link ClientInfo }
     */
    public ClientInfo getClientDetails() {
        return clientDetails;
    }

    /**
     * Sets the value of the clientDetails property.
     *
     * @param value allowed object is
     *              {@link ClientInfo }
     */
    public void setClientDetails(ClientInfo value) {
        this.clientDetails = value;
    }

    /**
     * Gets the value of the executedBy property.
     *
     * @return possible object is
     *         {@link ExecutedByInfo }
     */
    public ExecutedByInfo getExecutedBy() {
        return executedBy;
    }

    /**
     * Sets the value of the executedBy property.
     *
     * @param value allowed object is
     *              {@link ExecutedByInfo }
     */
    public void setExecutedBy(ExecutedByInfo value) {
        this.executedBy = value;
    }

    /**
     * Gets the value of the licenseType property.
     *
     * @return possible object is
     *         {@link ConcurrentLicenseType }
     */
    public ConcurrentLicenseType getLicenseType() {
        return licenseType;
    }

    /**
     * Sets the value of the licenseType property.
     *
     * @param value allowed object is
     *              {@link ConcurrentLicenseType }
     */
    public void setLicenseType(ConcurrentLicenseType value) {
        this.licenseType = value;
    }

    /**
     * Gets the value of the pool property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPool() {
        return pool;
    }

    /**
     * Sets the value of the pool property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPool(String value) {
        this.pool = value;
    }

}
