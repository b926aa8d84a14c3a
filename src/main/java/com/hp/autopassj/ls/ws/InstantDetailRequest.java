/*
 * Root element for a request identifying one feature instance by product, feature id, feature
 * version and instance id, with an optional status. Access type NONE binds only annotated members,
 * and all five fields carry @XmlElement, so each is mapped even though it is private.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "instantDetailRequest", propOrder = {
        "productIdentifier",
        "featureId",
        "featureVersion",
        "instanceId",
        "status"
})
@XmlRootElement(name = "instantDetailRequest")
public class InstantDetailRequest {

    @XmlElement(required = true)
    private String productIdentifier;

    // Boxed Integer, so a request may arrive with no feature id and getFeatureId returns null; the
    // required flag only affects the schema.
    @XmlElement(required = true)
    private Integer featureId;

    @XmlElement(required = true)
    private String featureVersion;

    @XmlElement(required = true)
    private String instanceId;

    // Optional element; it stays null when the request omits it.
    @XmlElement(required = false)
    private Integer status;

    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
