package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Dates and identifiers are carried as strings and are not parsed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnabledFeatureDetail", propOrder = { "featureID",
		"featureVersion", "featureDescription", "featureType",
		"activationDateInUTCSeconds", "expirationDateInUTCSeconds",
		"totalCapacity", "availableCapacity", "licenseType" })
public class EnabledFeatureDetail {

	@XmlElement(required = true)
	protected String featureID;

	@XmlElement(required = true)
	protected String featureVersion;
	
	@XmlElement(required = true)
	protected String featureDescription;
	
	@XmlElement(required = true)
	protected String featureType;
	
	// Holds seconds as text, e.g. "1700000000"; converting it is up to the caller.
	@XmlElement(required = true)
	protected String activationDateInUTCSeconds;
	
	@XmlElement(required = true)
	protected String expirationDateInUTCSeconds;
	
	// defaultValue applies only when the element is present but empty; a missing element still
	// leaves the field null.
	@XmlElement(required = true, defaultValue = "0")
	protected TotalCapacity totalCapacity;
	
	@XmlElement(required = true, defaultValue = "0")
	protected AvailableCapacity availableCapacity;
	
	@XmlElement(required = true)
	protected String licenseType;

	/**
	 * Gets the value of the featureID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureID() {
		return featureID;
	}

	/**
	 * Sets the value of the featureID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureID(String value) {
		this.featureID = value;
	}

	/**
	 * Gets the value of the featureVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * Sets the value of the featureVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureVersion(String value) {
		this.featureVersion = value;
	}

	/**
	 * Gets the value of the featureDescription property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureDescription() {
		return featureDescription;
	}

	/**
	 * Sets the value of the featureDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureDescription(String value) {
		this.featureDescription = value;
	}

	/**
	 * Gets the value of the featureType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureType() {
		return featureType;
	}

	/**
	 * Sets the value of the featureType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureType(String value) {
		this.featureType = value;
	}

	/**
	 * Gets the value of the activationDateInUTCSeconds property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActivationDateInUTCSeconds() {
		return activationDateInUTCSeconds;
	}

	/**
	 * Sets the value of the activationDateInUTCSeconds property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActivationDateInUTCSeconds(String value) {
		this.activationDateInUTCSeconds = value;
	}

	/**
	 * Gets the value of the expirationDateInUTCSeconds property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExpirationDateInUTCSeconds() {
		return expirationDateInUTCSeconds;
	}

	/**
	 * Sets the value of the expirationDateInUTCSeconds property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExpirationDateInUTCSeconds(String value) {
		this.expirationDateInUTCSeconds = value;
	}

	/**
	 * Gets the value of the totalCapacity property.
	 * 
	 * @return possible object is {@link TotalCapacity }
	 */
	public TotalCapacity getTotalCapacity() {
		return totalCapacity;
	}

	/**
	 * Sets the value of the totalCapacity property.
	 * 
	 * @param value
	 *            allowed object is {@link TotalCapacity }
	 * 
	 */
	public void setTotalCapacity(TotalCapacity value) {
		this.totalCapacity = value;
	}

	/**
	 * Gets the value of the availableCapacity property.
	 * 
	 * @return possible object is {@link AvailableCapacity }
	 * 
	 */
	public AvailableCapacity getAvailableCapacity() {
		return availableCapacity;
	}

	/**
	 * Sets the value of the availableCapacity property.
	 * 
	 * @param value
	 *            allowed object is {@link AvailableCapacity }
	 * 
	 */
	public void setAvailableCapacity(AvailableCapacity value) {
		this.availableCapacity = value;
	}

	/**
	 * Gets the value of the licenseType property.
	 * 
	 * @return possible object is {@link String }
	 *
	 */
	public String getLicenseType() {
		return licenseType;
	}

	/**
	 * Sets the value of the licenseType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setLicenseType(String value) {
		this.licenseType = value;
	}

	// Text content carries the amount and the uom attribute its unit, e.g. <availableCapacity
	// uom="x">5</availableCapacity>.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class AvailableCapacity {

		@XmlValue
		protected String value;
		
		@XmlAttribute(name = "uom")
		protected String uom;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the uom property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUom() {
			return uom;
		}

		/**
		 * Sets the value of the uom property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUom(String value) {
			this.uom = value;
		}

	}

	// Same layout as AvailableCapacity: text value with a uom attribute.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class TotalCapacity {

		@XmlValue
		protected String value;
		
		@XmlAttribute(name = "uom")
		protected String uom;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the uom property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUom() {
			return uom;
		}

		/**
		 * Sets the value of the uom property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUom(String value) {
			this.uom = value;
		}

	}

}
