/*
 * Response body for a custom client request, carrying a response code, feature and user-context
 * state, the requested capacity and any error. Numeric fields start at -1 and strings at null, so
 * an unset value reads as -1 or is left out of the XML.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder, not field declaration order, decides element order: clientResponseCode is written
 * first and errorCode eighth, after requestedCapacity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customClientResponse", propOrder = {
    "clientResponseCode",
    "userContext",
    "featureId",
    "featureVersion",
    "userContextPrvState",
    "userContextCurrState",
    "requestedCapacity",
    "errorCode",
    "errorMessage",
    "customMessage"

})
@XmlRootElement(name = "customClientResponse")
public class CustomClientResponse {

    // -1 serves as the unset marker; unmarshalling leaves absent elements untouched, so a response
    // without errorCode reads back as -1.
    @XmlElement(required = false)
    private Integer errorCode = -1;
    @XmlElement(required = false)
    private Integer clientResponseCode = -1;
    @XmlElement(required = false)
    private String errorMessage = null;
    @XmlElement(required = false)
    private String customMessage = null;
    @XmlElement(required = false)
    private Integer featureId = -1;
    @XmlElement(required = false)
    private String featureVersion = null;
    @XmlElement(required = false)
    private String userContextPrvState = null;
    @XmlElement(required = false)
    private String userContextCurrState = null;
    @XmlElement(required = false)
    private String userContext = null;
    @XmlElement(required = false)
    protected Integer requestedCapacity = -1;

    // Auto-unboxes the Integer field; the paired setters take int, so they never store null.
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getClientResponseCode() {
        return clientResponseCode;
    }

    public void setClientResponseCode(int clientResponseCode) {
        this.clientResponseCode = clientResponseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public String getUserContextPrvState() {
        return userContextPrvState;
    }

    public void setUserContextPrvState(String userContextPrvState) {
        this.userContextPrvState = userContextPrvState;
    }

    public String getUserContextCurrState() {
        return userContextCurrState;
    }

    public void setUserContextCurrState(String userContextCurrState) {
        this.userContextCurrState = userContextCurrState;
    }

    public String getUserContext() {
        return userContext;
    }

    public void setUserContext(String userContext) {
        this.userContext = userContext;
    }

    // Unlike the other numeric accessors, requestedCapacity uses Integer both ways, so
    // setRequestedCapacity(null) is accepted and the element is then omitted from the XML.
    public Integer getRequestedCapacity() {
        return requestedCapacity;
    }

    public void setRequestedCapacity(Integer requestedCapacity) {
        this.requestedCapacity = requestedCapacity;
    }

}
