/*
 * Root element for a list of FeatureUsageBean entries together with a status, an HTTP-style status
 * code and error detail. The feature list is created on first access, and callers fill it through
 * the getter. The status code starts at 200 unless it is set otherwise.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "feature", "status", "httpStatusCode",
        "errorDetail" })
@XmlRootElement(name = "FeatureUsageListResponse")
public class FeatureUsageListResponse {

    @XmlElement(required = true)
    protected List<FeatureUsageBean> feature;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    // The initializer keeps the Java value at 200 in line with the declared XML default, so a
    // response that never calls setHttpStatusCode reports 200.
    @XmlElement(defaultValue = "200")
    protected int httpStatusCode = 200;
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * ctor.
     */
    public FeatureUsageListResponse() {
    }

    // Creates the list on first call and returns the same live list afterwards. With no setter,
    // callers add entries to the returned list, and an empty response yields an empty list, not
    // null.
    public List<FeatureUsageBean> getFeature() {
        if (this.feature == null) {
            feature = new ArrayList<FeatureUsageBean>();
        }
        return this.feature;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int value) {
        this.httpStatusCode = value;
    }

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }

}
