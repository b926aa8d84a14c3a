/*
 * Root element holding a list of FeatureInformation, a status and error detail. Unlike the usage
 * list response, the list is not created on demand: getFeatures returns null until setFeatures is
 * called. The setter stores the caller's list reference itself.
 */
package com.hp.autopassj.ls.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "features", "status", "errorDetail" })
@XmlRootElement(name = "FeaturesResponse")
public class FeaturesResponse {

    // Without @XmlElement, field access still maps this list, but it is not marked required in the
    // schema.
    protected List<FeatureInformation> features;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    protected ErrorDetail errorDetail;

    public FeaturesResponse() {
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    // Returns null when no list has been set, so callers must check before iterating.
    public List<FeatureInformation> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeatureInformation> features) {
        this.features = features;
    }

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(ErrorDetail errorDetail) {
        this.errorDetail = errorDetail;
    }

}
