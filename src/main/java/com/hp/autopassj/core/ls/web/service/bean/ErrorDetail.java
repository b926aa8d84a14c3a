package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ErrorDetail Type.
 *
 *
 * <p>
 * Java class for ErrorDetail complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorDetail", propOrder = {"errorCode", "errorMessage", "customMessage"})
public class ErrorDetail {

    // A primitive int, so an unset code is written as 0; no code value is reserved as "no error".
    protected int errorCode;

    // Required only at schema level; a null here is dropped from the XML without an error.
    @XmlElement(required = true)
    protected String errorMessage;

    // A second message field, separate from errorMessage; both are required by the schema and both
    // may be null in Java.
    @XmlElement(required = true)
    protected String customMessage;

    /**
     * Gets the value of the errorCode property.
     *
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     */
    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorMessage property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the customMessage property.
     *
     * @return possible object is {@link String }
     */
    public String getCustomMessage() {
        return customMessage;
    }

    /**
     * Sets the value of the customMessage property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setCustomMessage(String value) {
        this.customMessage = value;
    }
}
