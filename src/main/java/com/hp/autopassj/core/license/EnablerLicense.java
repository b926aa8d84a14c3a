package com.hp.autopassj.core.license;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.EnablerException;

/**
 * Represents the information related to Enabler License.
 */
public class EnablerLicense implements Cloneable{

	private ArrayList<License>  licenses = new ArrayList<License> ();
	
    public EnablerLicense(){}
	
	/**
	 * The new list is independent of copy's list, but the License objects in it are shared.
	 */
	public EnablerLicense(EnablerLicense copy)
    {
    	licenses.clear();
    	licenses.addAll(copy.getLicenseList());
    }
    
	public EnablerLicense(List<License>  licenses)
    {
    	this.licenses.clear();
    	this.licenses.addAll(licenses);
    }
	
	/**
	 * Clones Enabler License object 
	 * @return Cloned object
	 */
	@Override
    public Object clone()throws CloneNotSupportedException
    {
		try{
			//If a subclass of EnablerLicense also implements the Cloneable interface,
	        //the object returned by super.clone() must be of the same type as the current instance. This method
	        //must invoke super.clone() rather than invoking a constructor to obtain the instance to be returned.
	        EnablerLicense clone = (EnablerLicense)super.clone();
	        // Gives the clone its own list so that adding or removing entries on it leaves this
	        // object unchanged; the License elements are still shared.
	        clone.licenses = (ArrayList<License>)licenses.clone();
	        return clone;
		}catch (EnablerException e) {return null;}
    }
    
    /**
     * Checks if the licenses List is empty
     *
     * @return true if the licens list is empty.
     */
    public boolean isEmpty() {
    	try{
            return licenses.isEmpty();
    	}catch (EnablerException e){return false;}
    }
	
	/*
     * Gets the value of the licenseList property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLicenseList().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link License }
     *
     *
     */
    public List<License> getLicenseList() {
        // Returns the internal list itself, so callers' changes alter this object.
        return this.licenses;
    }
    
	/**
	 * Sets  licenseList property with given LicenseList value .
	 *
	 */
	public void setLicenseList(List<License> licenses) {
		try{
             
             // Clearing first makes this a replacement. Passing this object's own list would leave
             // it empty.
             this.licenses.clear();
             this.licenses.addAll(licenses);
		}catch (EnablerException e){}
	}
	
	/*
	 * Adds an object to the licenseList property.
	 *
	 */
	public void addLicense(License license) {
		try{
		      this.licenses.add(license);
		}catch (EnablerException e){}
	}
	
	/**
	 * Adds a collection of License objects to the LicenseList property.
	 */
	public void addLicenseList(Collection<License> licenses) {
		try{
	            this.licenses.addAll(licenses);
		}catch (EnablerException e){}
	}
	
	/**
	 * Get the license expiry date information.
	 *
	 * @return long value is the max expiry date of the licenses.
	 */
	public long getMaxExpiry() {
		try{
	       int licenseCount = licenses.size();
	       License license = null;
	       // Returns 0 when the list is empty.
	       long maxExpiryDate = 0;
		   for(int count = 0; count < licenseCount; count++) {
			   license = licenses.get(count);
			   // The value 900703 ends the scan at once and is returned, even if a later license
			   // has a larger date.
			   if(license.getExtExpiryDate() == 900703L) {
				   maxExpiryDate =  900703L;
				   break;
			   }
			   if(maxExpiryDate < license.getExtExpiryDate()) {
				  maxExpiryDate = license.getExtExpiryDate();
			   }
		   }
		   return maxExpiryDate;
		}catch (EnablerException e)
		{return 0;}
	}
}
