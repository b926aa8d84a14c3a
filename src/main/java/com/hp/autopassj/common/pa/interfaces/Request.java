package com.hp.autopassj.common.pa.interfaces;

/**
 * <p>Description:</p>
 * This interface describes a request sent to the product activation server; it is mapped to XML
 * by its getters.
 */
public interface Request {

	/**
	 * This method is used to get the licence key to activate.
	 *
	 * @return String licenseKey
	 */
	public String getLicenseKey();

	/**
	 * This method is used to get the capacity asked for a pay per use feature.
	 *
	 * @return int capacity
	 */
	public int getCapacity();

	/**
	 * This method is used to get the product definition path of the product activated.
	 *
	 * @return String productContext
	 */
	public String getProductContext();
}
