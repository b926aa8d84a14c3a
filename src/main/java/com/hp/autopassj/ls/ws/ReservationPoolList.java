package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the private fields declared at the bottom of the class; propOrder fixes the
 * element order as poolList, errorDetail, status, pagenation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReservationPoolList", propOrder = {"poolList", "errorDetail", "status", "pagenation"})
@XmlRootElement(name = "ReservationPoolList")


public class ReservationPoolList {
    // JAXB needs a no-argument constructor to create instances when unmarshalling.
    public ReservationPoolList() {
      
    }
    
    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }
    
     /**
     * @return the pagenation
     */
    public Pagenation getPagenation() {
        return pagenation;
    }

    /**
     * @param pagenation the pagenation to set
     */
    public void setPagenation(Pagenation pagenation) {
        this.pagenation = pagenation;
    }
    
    
  
    
    /**
     * @return the errorDetail
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * @param errorDetail the errorDetail to set
     */
    public void setErrorDetail(ErrorDetail errorDetail) {
        this.errorDetail = errorDetail;
    }
    
    /**
     * @return the poolList
     */
    public PoolList getPoolList() {
        return poolList;
    }

    /**
     * @param poolList the poolList to set
     */
    public void setPoolList(PoolList poolList) {
        this.poolList = poolList;
    }
    
    private PoolList poolList;

    // Status is a plain String here, not the Status type used in the other responses, so any text
    // passes through unchecked.
    private String status;


    protected ErrorDetail errorDetail;
    
    
        // Uses Pagenation, unlike the named-user responses, which use Pagination; the two types
        // differ.
        protected Pagenation pagenation;
}
