package com.hp.autopassj.core.license;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ListException;

/**
 * Wraps a mutable list of License entries; the copy constructors and clone copy the list but share
 * the License objects.
 */
public class CapacityLicense implements Cloneable {

	private ArrayList<License>  licenses = new ArrayList<License> ();

    /**
     * Default constructor.
     */
    public CapacityLicense(){}

    /**
     * Copies the entries of copy into a new list, so later adds or removes on either object do not
     * affect the other.
     */
    public CapacityLicense(CapacityLicense copy)
    {
    	licenses.clear();
    	licenses.addAll(copy.getLicenseList());
    }

    public CapacityLicense(List<License> licenses)
    {
    	this.licenses.clear();
    	this.licenses.addAll(licenses);
    }

    @Override
    public Object clone()throws CloneNotSupportedException
    {
		try{
        CapacityLicense clone = (CapacityLicense)super.clone();
        // ArrayList.clone is shallow: the clone gets its own list, but the License elements are
        // shared with this object.
        clone.licenses = (ArrayList<License>)licenses.clone();
        //If a subclass of CapacityLicense also implements the Cloneable interface,
        //the object returned by super.clone() must be of the same type as the current instance. This method
        //must invoke super.clone() rather than invoking a constructor to obtain the instance to be returned.
        return clone;
		}catch (ListException l)
		{return null;}
    }

    /**
     * Checks if the licenses List is empty
     *
     * @return true if the license list is empty.
     */
    public boolean isEmpty() {
    	try{
            return licenses.isEmpty();
    	}catch (ListException l)
		{return false;}
    }

    public void clear() {
    	try{
            licenses.clear();
    	}catch (ListException l)
		{return;}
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
	 *
	 * Sets the value of the licenseList property.
	 *
	 */
	public void setLicenseList(List<License> licenses) {
		try{
             // Clearing first makes this a replacement rather than an append. Passing this
             // object's own list would clear it before the copy, leaving it empty.
             this.licenses.clear();
             this.licenses.addAll(licenses);
		}catch (ListException s)
		{return;}
	}

	/*
	 * Adds an object to the licenseList property.
	 *
	 */
	public void addLicense(License license) {
		try{
	            this.licenses.add(license);
		}catch (ListException a)
		{return;}
	}

	/**
	 *
	 * Adds a collection of License objects to the LicenseList property.
	 *
	 *
	 */
	public void addLicenseList(Collection<License> licenses) {
		try{
	            this.licenses.addAll(licenses);
		}catch (ListException a)
		{return;}
	}
}
