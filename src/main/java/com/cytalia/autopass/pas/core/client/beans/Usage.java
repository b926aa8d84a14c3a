package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Represents the details of consumption for a particular feature that has to be
 * provided to the Autopass Core in the object form. This class depends on the
 * LicenseIds, ClientAttributes and SystemInfo classes of
 * 'com.cytalia.autopass.pas.core.client.beans'-package. Used for
 * representation in the object form in the elements of supplyUsage as defined
 * in the schema. The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * <complexType name="usage">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="productIdentifier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="tenant" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="usageTimeInMillis" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         <element name="usageValue" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         <element name="metricName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="featureId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="featureVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="licenseIds" type="licenseIds" minOccurs="0"/>
 *         <element name="clientAttributes" type="clientAttributes" minOccurs="0"/>
 *         <element name="systemInfo" type="systemInfo" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "usage", propOrder = {
    "productIdentifier",
    "tenant",
    "usageTimeInMillis",
    "usageValue",
    "metricName",
    "featureId",
    "featureVersion",
    "licenseIds",
    "clientAttributes",
    "systemInfo"
})
@XmlRootElement(name = "usage")
public class Usage {

    /**
     * Product for which usage is supplied.
     */
    protected String productIdentifier;

    /**
     * The tenant to which usage belongs.
     */
    protected String tenant;

    /**
     * The time of usage (in milli secs format)
     */
    protected long usageTimeInMillis;

    /**
     * value of the usage
     */
    protected double usageValue;

    /**
     * metric under which usage will be consumed (e.g. Gb)
     */
    protected String metricName;

    /**
     * Unique identifier of the feature for which usage is supplied.
     */
    protected String featureId;

    /**
     * Version of feature for which usage is supplied
     */
    protected String featureVersion;

    /**
     * list of license Ids on which consumption has to be done
     */
    protected LicenseIds licenseIds;

    /**
     * key value pair of client usage attributes
     */
    protected ClientAttributes clientAttributes;

    /**
     * details of client application's system
     */
    protected SystemInfo systemInfo;

    /**
     * Gets the value of the productIdentifier property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getProductIdentifier() {
        // Element order in the XML follows propOrder, not the order of these fields; renaming a
        // field means updating propOrder as well.
        return productIdentifier;
    }

    /**
     * Sets the value of the productIdentifier property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setProductIdentifier(String value) {
        this.productIdentifier = value;
    }

    /**
     * Gets the value of the tenant property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getTenant() {
        return tenant;
    }

    /**
     * Sets the value of the tenant property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setTenant(String value) {
        this.tenant = value;
    }

    /**
     * Gets the value of the usageTimeInMillis property.
     * 
     */
    public long getUsageTimeInMillis() {
        // Primitive fields default to 0 and are always written, so an unset time or value goes out
        // as 0 rather than being omitted.
        return usageTimeInMillis;
    }

    /**
     * Sets the value of the usageTimeInMillis property.
     * 
     */
    public void setUsageTimeInMillis(long value) {
        // Milliseconds; for example 1500 means one and a half seconds after the epoch origin, as
        // with System.currentTimeMillis.
        this.usageTimeInMillis = value;
    }

    /**
     * Gets the value of the usageValue property.
     * 
     */
    public double getUsageValue() {
        return usageValue;
    }

    /**
     * Sets the value of the usageValue property.
     * 
     */
    public void setUsageValue(double value) {
        // A double holds fractional amounts such as 2.5 in the metric's unit.
        this.usageValue = value;
    }

    /**
     * Gets the value of the metricName property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getMetricName() {
        return metricName;
    }

    /**
     * Sets the value of the metricName property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setMetricName(String value) {
        this.metricName = value;
    }

    /**
     * Gets the value of the featureId property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Sets the value of the featureId property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the featureVersion property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the licenseIds property.
     * 
     * possible object is {@link LicenseIds }
     * 
     */
    public LicenseIds getLicenseIds() {
        // Unlike the list getters, this returns null when no licenseIds element was set, and the
        // element is then omitted.
        return licenseIds;
    }

    /**
     * Sets the value of the licenseIds property.
     * 
     * allowed object is {@link LicenseIds }
     * 
     */
    public void setLicenseIds(LicenseIds value) {
        // Stored by reference, so later changes to the given LicenseIds show in the marshalled
        // XML.
        this.licenseIds = value;
    }

    /**
     * Gets the value of the clientAttributes property.
     * 
     * possible object is {@link ClientAttributes }
     * 
     */
    public ClientAttributes getClientAttributes() {
        // May be null; create one with ObjectFactory or new before adding attributes through
        // getClientAttribute.
        return clientAttributes;
    }

    /**
     * Sets the value of the clientAttributes property.
     * 
     * allowed object is {@link ClientAttributes }
     * 
     */
    public void setClientAttributes(ClientAttributes value) {
        this.clientAttributes = value;
    }

    /**
     * Gets the value of the systemInfo property.
     * 
     * possible object is {@link SystemInfo }
     * 
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Sets the value of the systemInfo property.
     * 
     * allowed object is {@link SystemInfo }
     * 
     */
    public void setSystemInfo(SystemInfo value) {
        this.systemInfo = value;
    }

}
