package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both elements must appear in the XML, but each may carry xsi:nil, so a null value is written as
 * an explicit nil element rather than being left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paginationType", propOrder = {
    "pageLimit",
    "startAt"
})
public class PaginationType {

    // The page limit and start offset are held as text, so any numeric parsing and range checking
    // is the caller's job.
    @XmlElement(required = true, nillable = true)
    protected String pageLimit;
    @XmlElement(required = true, nillable = true)
    protected String startAt;

    /**
     * Gets the value of the pageLimit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageLimit() {
        return pageLimit;
    }

    /**
     * Sets the value of the pageLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageLimit(String value) {
        this.pageLimit = value;
    }

    /**
     * Gets the value of the startAt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartAt() {
        return startAt;
    }

    /**
     * Sets the value of the startAt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartAt(String value) {
        this.startAt = value;
    }

}
