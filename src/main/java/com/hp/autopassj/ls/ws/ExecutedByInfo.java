package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExecutedByInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ExecutedByInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CheckedOutBy" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CheckedInBy" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CheckedInTime" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecutedByInfo", propOrder = {"checkedOutBy", "checkedInBy", "checkedInTime"})
public class ExecutedByInfo {

    // With field access, JAXB reads and writes these fields directly, so the element names and the
    // propOrder above fix the wire format; renaming a field without updating propOrder breaks the
    // binding.
    @XmlElement(name = "CheckedOutBy", required = true)
    protected String checkedOutBy;
    @XmlElement(name = "CheckedInBy", required = true)
    protected String checkedInBy;
    // A primitive long is never null, so an absent CheckedInTime unmarshals as 0 and a zero value
    // is always marshalled; callers cannot tell "not set" from zero.
    @XmlElement(name = "CheckedInTime")
    protected long checkedInTime;

    /**
     * Gets the value of the checkedOutBy property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCheckedOutBy() {
        return checkedOutBy;
    }

    /**
     * Sets the value of the checkedOutBy property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCheckedOutBy(String value) {
        this.checkedOutBy = value;
    }

    /**
     * Gets the value of the checkedInBy property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCheckedInBy() {
        return checkedInBy;
    }

    /**
     * Sets the value of the checkedInBy property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCheckedInBy(String value) {
        this.checkedInBy = value;
    }

    /**
     * Gets the value of the checkedInTime property.
     */
    public long getCheckedInTime() {
        return checkedInTime;
    }

    /**
     * Sets the value of the checkedInTime property.
     */
    public void setCheckedInTime(long value) {
        this.checkedInTime = value;
    }

}
