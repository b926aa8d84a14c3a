package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields declared at the bottom of the class in propOrder order; the type
 * is declared after the annotations, so the JAXB annotations apply to the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponsePoolFeatureReservation", propOrder = {
    "status",
    "poolFeatureReservationList",
    "errorDetail",
    "pagenation", 
    "usedFromShare", 
    "poolFeatureCapacityInfo"
})
@XmlRootElement(name = "ResponsePoolFeatureReservation")
/**
* JAXB POJO for the LS response.
*/
public class ResponsePoolFeatureReservation {
    
  
    
    /**
     * @return the poolFeatureReservationList
     */
    public PoolFeatureReservationList getPoolFeatureReservationList() {
        return poolFeatureReservationList;
    }

    /**
     * @param poolFeatureReservationList the poolFeatureReservationList to set
     */
    public void setPoolFeatureReservationList(PoolFeatureReservationList poolFeatureReservationList) {
        this.poolFeatureReservationList = poolFeatureReservationList;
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
     * @return the usedFromShare
     */
    public Double getUsedFromShare() {
        return usedFromShare;
    }

    /**
     * @param usedFromShare the usedFromShare to set
     */
    public void setUsedFromShare(Double usedFromShare) {
        this.usedFromShare = usedFromShare;
    }
    
    /**
     * @return the poolFeatureCapacityInfo
     */
    public PoolFeatureCapacityInfo getPoolFeatureCapacityInfo() {
        return poolFeatureCapacityInfo;
    }

    /**
     * @param poolFeatureCapacityInfo the poolFeatureCapacityInfo to set
     */
    public void setPoolFeatureCapacityInfo(PoolFeatureCapacityInfo poolFeatureCapacityInfo) {
        this.poolFeatureCapacityInfo = poolFeatureCapacityInfo;
    }
    
    private PoolFeatureReservationList poolFeatureReservationList;  
    
       protected ErrorDetail errorDetail;
    
    // Status is a plain String, so no check against the Status constants takes place.
    private String status;
    
        protected Pagenation pagenation;
        
        // A boxed Double, so a missing usedFromShare element stays null rather than 0.0; unboxing
        // it without a check throws NullPointerException.
        protected Double usedFromShare;            
  
        // Optional; it is null when the response carries no capacity info.
        private PoolFeatureCapacityInfo poolFeatureCapacityInfo;
    
    
}
