package com.hp.autopassj.core.hplicense;

import com.hp.autopassj.core.Result;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for CoreAPLicenseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CoreAPLicenseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="licenseVersion" type="{urn:apCommon.xsd}LicenseVersionType"/>
 *         &lt;element name="licenseID" type="{urn:apCommon.xsd}UuidType"/>
 *         &lt;element name="keyID" type="{urn:apCommon.xsd}HashType" minOccurs="0"/>
 *         &lt;element name="productInfo" type="{urn:apCommon.xsd}ProductInfoType"/>
 *         &lt;element name="ltu" type="{urn:apCommon.xsd}AttributeBaseType"/>
 *         &lt;element name="creation" type="{urn:apCommon.xsd}AttributeBaseType"/>
 *         &lt;element name="activation" type="{urn:apCommon.xsd}ActivationType"/>
 *         &lt;element name="expiration" type="{urn:apCommon.xsd}AttributeBaseType"/>
 *         &lt;element name="capacity" type="{urn:apCommon.xsd}AttributeBaseType"/>
 *         &lt;element name="validity" type="{urn:apCommon.xsd}ValidityType"/>
 *         &lt;element name="origin" type="{urn:apCommon.xsd}OriginType"/>
 *         &lt;element name="constraints" type="{urn:apCommon.xsd}ConstraintsType" minOccurs="0"/>
 *         &lt;element name="attributeList" type="{urn:apCommon.xsd}AttributeListType" minOccurs="0"/>
 *         &lt;element name="gracePeriod" type="{urn:apCommon.xsd}AttributeBaseType" minOccurs="0"/>
 *         &lt;element name="graceCapacity" type="{urn:apCommon.xsd}AttributeBaseType" minOccurs="0"/>
 *         &lt;element name="subscriptionRenewalPeriod" type="{urn:apCommon.xsd}AttributeBaseType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreAPLicenseType", propOrder = { "licenseVersion", "licenseID", "keyID", "productInfo", "ltu",
		"creation", "activation", "expiration", "capacity", "validity", "origin", "constraints", "attributeList",
		"gracePeriod", "graceCapacity", "subscriptionRenewalPeriod" })
@XmlSeeAlso({ APLicenseType.class })
public class CoreAPLicenseType {

	// Fields are bound directly because access is FIELD, so their names must match the propOrder
	// entries above.
	@XmlElement(required = true)
	public LicenseVersion licenseVersion;

	@XmlElement(required = true)
	public String licenseID;

	// The only optional top-level string; it stays null when keyID is absent.
	public String keyID;

	@XmlElement(required = true)
	public String productInfo;

	@XmlElement(required = true)
	public Ltu ltu;

	@XmlElement(required = true)
	public Creation creation;

	@XmlElement(required = true)
	public Activation activation;

	@XmlElement(required = true)
	public Expiration expiration;

	@XmlElement(required = true)
	public Capacity capacity;

	@XmlElement(required = true)
	public Validity validity;

	@XmlElement(required = true)
	public Origin origin;

	// Fields from here on are optional in the schema and may be null after unmarshalling, so
	// callers must check them.
	public Constraints constraints;

	public AttributeList attributeList;

	public GracePeriod gracePeriod;

	public GraceCapacity graceCapacity;

	public SubscriptionRenewalPeriod subscriptionRenewalPeriod;

	/**
	 * Gets the value of the licenseVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LicenseVersion }
	 *     
	 */
	public LicenseVersion getLicenseVersion() {
		// Getters return fields as they are; there is no lazy creation for single elements.
		return licenseVersion;
	}

	/**
	 * Gets the value of the licenseID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseID() {
		return licenseID;
	}

	/**
	 * Gets the value of the keyID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getKeyID() {
		return keyID;
	}

	/**
	 * Gets the value of the productInfo property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProductInfo() {
		return productInfo;
	}

	/**
	 * Gets the value of the ltu property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Ltu }
	 *     
	 */
	public Ltu getLtu() {
		return ltu;
	}

	/**
	 * Gets the value of the creation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Creation }
	 *     
	 */
	public Creation getCreation() {
		return creation;
	}

	/**
	 * Gets the value of the activation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Activation }
	 *     
	 */
	public Activation getActivation() {
		return activation;
	}

	/**
	 * Gets the value of the expiration property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Expiration }
	 *     
	 */
	public Expiration getExpiration() {
		return expiration;
	}

	/**
	 * Gets the value of the capacity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Capacity }
	 *     
	 */
	public Capacity getCapacity() {
		return capacity;
	}

	/**
	 * Gets the value of the validity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Validity }
	 *     
	 */
	public Validity getValidity() {
		return validity;
	}

	/**
	 * Gets the value of the origin property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Origin }
	 *     
	 */
	public Origin getOrigin() {
		return origin;
	}

	/**
	 * Gets the value of the constraints property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Constraints }
	 *     
	 */
	public Constraints getConstraints() {
		return constraints;
	}

	/**
	 * Gets the value of the attributeList property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link AttributeList }
	 *     
	 */
	public AttributeList getAttributeList() {
		return attributeList;
	}

	/**
	 * Gets the value of the gracePeriod property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link GracePeriod }
	 *     
	 */
	public GracePeriod getGracePeriod() {
		return gracePeriod;
	}

	/**
	 * Gets the value of the graceCapacity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link GraceCapacity }
	 *     
	 */
	public GraceCapacity getGraceCapacity() {
		return graceCapacity;
	}

	/**
	 * Gets the value of the subscriptionRenewalPeriod property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SubscriptionRenewalPeriod }
	 *     
	 */
	public SubscriptionRenewalPeriod getSubscriptionRenewalPeriod() {
		return subscriptionRenewalPeriod;
	}

	
	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="{urn:apCommon.xsd}ActivationValueType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Activation {

		// The element's text content goes here; the attributes are kept in separate fields.
		@XmlValue
		public String value;

		// A Boolean rather than a boolean, so an absent attribute can be told apart from false.
		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			// An absent attribute counts as not encrypted.
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="attribute" type="{urn:apCommon.xsd}AttributeType" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "attribute" })
	public static class AttributeList {

		// The schema allows any number of entries; the field is null until the getter or the
		// unmarshaller fills it.
		@XmlElement(required = true)
		public List<Attribute> attribute;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the attribute property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the attribute property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * <pre>
		 *    getAttribute().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Attribute }
		 * 
		 * 
		 */
		public List<Attribute> getAttribute() {
			// Created on first access, so this getter never returns null, and an empty list means
			// no entries.
			if (attribute == null) {
				attribute = new ArrayList<Attribute>();
			}
			return attribute;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

		/**
		 * <p>Java class for AttributeType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="AttributeType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
		 *         &lt;element name="valueList" minOccurs="0">
		 *           &lt;complexType>
		 *             &lt;complexContent>
		 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *                 &lt;sequence>
		 *                   &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
		 *                 &lt;/sequence>
		 *               &lt;/restriction>
		 *             &lt;/complexContent>
		 *           &lt;/complexType>
		 *         &lt;/element>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "name", "valueList" })
		public static class Attribute {

			// Must hold the name, because required is set.
			@XmlElement(required = true)
			public String name;

			// Required here although the schema marks valueList as optional, so a missing element
			// is still allowed and this stays null.
			@XmlElement(required = true)
			public ValueList valueList;

			/**
			 * Gets the value of the name property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getName() {
				return name;
			}

			/**
			 * Gets the value of the valueList property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link ValueList }
			 *     
			 */
			public ValueList getValueList() {
				return valueList;
			}

			/**
			 * <p>Java class for anonymous complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class ValueList {

				@XmlElement(required = true)
				public List<String> value;

				/**
				 * Gets the value of the value property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the value property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * <pre>
				 *    getValue().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link String }
				 * 
				 * 
				 */
				public List<String> getValue() {
					// Created on first access so that callers can add values without a null check.
					if (value == null) {
						value = new ArrayList<String>();
					}
					return value;
				}

			}

		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>MachineCapacityType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Capacity {

		// The capacity amount is kept as text; no number parsing is done here.
		@XmlValue
		public String value;

		// The unit has no default; it is null when the attribute is absent.
		@XmlAttribute(name = "uom")
		public String uom;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the uom property.
		 * 
		 * @return possible object is String
		 */
		public String getUom() {
			return uom;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for ConstraintsType complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="ConstraintsType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="locationList" type="{urn:apCommon.xsd}LocationListType" minOccurs="0"/>
	 *         &lt;element name="lockList" type="{urn:apCommon.xsd}LockListType" minOccurs="0"/>
	 *         &lt;element name="machineTypeList" type="{urn:apCommon.xsd}MachineTypeListType" minOccurs="0"/>
	 *         &lt;element name="supportedOSList" type="{urn:apCommon.xsd}SupportedOSListType" minOccurs="0"/>
	 *         &lt;element name="overrides" type="{urn:apCommon.xsd}OverridesType" minOccurs="0"/>
	 *         &lt;element name="dependsOn" type="{urn:apCommon.xsd}DependsOnType" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "locationList", "lockList", "machineTypeList", "supportedOSList", "overrides", "dependsOn" })
	public static class Constraints {

		// Every constraint list is optional, and any of these may be null.
		public LocationList locationList;

		public LockList lockList;

		public MachineTypeList machineTypeList;

		public SupportedOSList supportedOSList;

		public Overrides overrides;

		public DependsOn dependsOn;

		/**
		 * Gets the value of the locationList property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link LocationList }
		 *     
		 */
		public LocationList getLocationList() {
			return locationList;
		}

		/**
		 * Gets the value of the lockList property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link LockList }
		 *     
		 */
		public LockList getLockList() {
			return lockList;
		}

		/**
		 * Gets the value of the machineTypeList property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link MachineTypeList }
		 *     
		 */
		public MachineTypeList getMachineTypeList() {
			return machineTypeList;
		}

		/**
		 * Gets the value of the supportedOSList property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link SupportedOSList }
		 *     
		 */
		public SupportedOSList getSupportedOSList() {
			return supportedOSList;
		}

		/**
		 * Gets the value of the overrides property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Overrides }
		 *     
		 */
		public Overrides getOverrides() {
			return overrides;
		}

		/**
		 * Gets the value of the dependsOn property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link DependsOn }
		 *     
		 */
		public DependsOn getDependsOn() {
			return dependsOn;
		}

		/**
		 * <p>Java class for DependsOnType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="DependsOnType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="licenseID" type="{urn:apCommon.xsd}UuidType" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "licenseID" })
		public static class DependsOn {

			// Holds license IDs as plain strings; duplicates are kept as given.
			@XmlElement(required = true)
			public List<String> licenseID;

			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the licenseID property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the licenseID property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getLicenseID().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getLicenseID() {
				// Created on first access, so an absent dependsOn list reads as empty.
				if (licenseID == null) {
					licenseID = new ArrayList<String>();
				}
				return licenseID;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

		}

		/**
		 * <p>Java class for LocationListType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="LocationListType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="location" type="{urn:apCommon.xsd}LocationType" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "location" })
		public static class LocationList {

			// The order of locations follows the document order.
			@XmlElement(required = true)
			public List<Location> location;

			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the location property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the location property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getLocation().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link Location }
			 * 
			 * 
			 */
			public List<Location> getLocation() {
				// Never returns null; the same live list is returned on each call.
				if (location == null) {
					location = new ArrayList<Location>();
				}
				return location;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

			/**
			 * <p>Java class for LocationType complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType name="LocationType">
			 *   &lt;simpleContent>
			 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
			 *       &lt;attribute name="type" use="required" type="{urn:apCommon.xsd}ApLocationType" />
			 *     &lt;/extension>
			 *   &lt;/simpleContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class Location {

				@XmlValue
				public String value;

				// Required; the type is bound to the ApLocationType type.
				@XmlAttribute(name = "type", required = true)
				public ApLocationType type;

				/**
				 * Gets the value of the value property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getValue() {
					return value;
				}

				/**
				 * Gets the value of the type property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link ApLocationType }
				 *     
				 */
				public ApLocationType getType() {
					return type;
				}

			}

		}

		/**
		 * <p>Java class for LockListType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="LockListType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="lock" type="{urn:apCommon.xsd}LockType" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "lock" })
		public static class LockList {

			@XmlElement(required = true)
			public List<Lock> lock;

			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the lock property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the lock property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getLock().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link Lock }
			 * 
			 * 
			 */
			public List<Lock> getLock() {
				// Created on first access, so locks can be added straight away.
				if (lock == null) {
					lock = new ArrayList<Lock>();
				}
				return lock;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

			/**
			 * <p>Java class for LockType complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType name="LockType">
			 *   &lt;simpleContent>
			 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
			 *       &lt;attribute name="type" use="required" type="{urn:apCommon.xsd}ApLockType" />
			 *     &lt;/extension>
			 *   &lt;/simpleContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class Lock {

				@XmlValue
				public String value;

				// Required; an unknown value cannot be bound to ApLockType.
				@XmlAttribute(name = "type", required = true)
				public ApLockType type;

				/**
				 * Gets the value of the value property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getValue() {
					return value;
				}

				/**
				 * Gets the value of the type property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link ApLockType }
				 *     
				 */
				public ApLockType getType() {
					return type;
				}

			}

		}

		/**
		 * <p>Java class for MachineTypeListType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="MachineTypeListType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="machineType" type="{urn:apCommon.xsd}MachineTypeType" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "machineType" })
		public static class MachineTypeList {

			@XmlElement(required = true)
			public List<MachineType> machineType;
			
			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the machineType property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the machineType property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getMachineType().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link MachineType }
			 * 
			 * 
			 */
			public List<MachineType> getMachineType() {
				// Created on first access; the same list is returned afterwards.
				if (machineType == null) {
					machineType = new ArrayList<MachineType>();
				}
				return this.machineType;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

			/**
			 * <p>Java class for MachineTypeType complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType name="MachineTypeType">
			 *   &lt;simpleContent>
			 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
			 *       &lt;attribute name="access" use="required" type="{urn:apCommon.xsd}ApAccessType" />
			 *     &lt;/extension>
			 *   &lt;/simpleContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class MachineType {

				@XmlValue
				public String value;
				
				// Required; the access mode for this machine type.
				@XmlAttribute(name = "access", required = true)
				public ApAccessType access;

				/**
				 * Gets the value of the value property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getValue() {
					return value;
				}

				/**
				 * Gets the value of the access property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link ApAccessType }
				 *     
				 */
				public ApAccessType getAccess() {
					return access;
				}

			}

		}

		/**
		 * <p>Java class for OverridesType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="OverridesType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="licenseID" type="{urn:apCommon.xsd}UuidType" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "licenseID" })
		public static class Overrides {

			@XmlElement(required = true)
			public List<String> licenseID;

			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the licenseID property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the licenseID property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getLicenseID().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getLicenseID() {
				// Created on first access, so an absent overrides list reads as empty.
				if (licenseID == null) {
					licenseID = new ArrayList<String>();
				}
				return licenseID;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

		}

		/**
		 * <p>Java class for SupportedOSListType complex type.
		 * 
		 * <p>The following schema fragment specifies the expected content contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType name="SupportedOSListType">
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="supportedOS" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "supportedOS" })
		public static class SupportedOSList {

			@XmlElement(required = true)
			public List<String> supportedOS;

			@XmlAttribute(name = "contentEncrypted")
			public Boolean contentEncrypted;

			/**
			 * Gets the value of the supportedOS property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the supportedOS property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getSupportedOS().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getSupportedOS() {
				// Created on first access; entries are kept in document order as strings.
				if (supportedOS == null) {
					supportedOS = new ArrayList<String>();
				}
				return supportedOS;
			}

			/**
			 * Gets the value of the contentEncrypted property.
			 * 
			 * @return the contentEncrypted property, or false if it is not set
			 */
			public boolean isContentEncrypted() {
				if (contentEncrypted == null) {
					return false;
				} else {
					return contentEncrypted;
				}
			}

		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="{urn:apCommon.xsd}TimeType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Creation {

		// The time is kept as raw text and is not parsed.
		@XmlValue
		public String value;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="{urn:apCommon.xsd}ExpirationValueType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Expiration {

		@XmlValue
		public String value;

		// Optional; the getter supplies DATE when it is missing.
		@XmlAttribute(name = "type")
		public ApExpirationValueType type;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the type property.
		 * 
		 * @return the type, or DATE if it is not set
		 */
		public ApExpirationValueType getType() {
			// An absent type means the value is read as a date.
			if (type == null) {
				return ApExpirationValueType.DATE;
			} else {
				return type;
			}
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>AttributeBaseType">
	 *       &lt;attribute name="type" type="{urn:apCommon.xsd}GraceCapacityTypeType" default="%" />
	 *     &lt;/extension>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GraceCapacity {

		@XmlValue
		public String value;

		// Kept as a plain string rather than an enum, so any value passes binding.
		@XmlAttribute(name = "type")
		public String type;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the type property.
		 * 
		 * @return the type, or "%" if it is not set
		 */
		public String getType() {
			// The schema default is "%", so with the attribute absent the value reads as a
			// percentage.
			if (type == null) {
				return "%";
			} else {
				return type;
			}
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>AttributeBaseType">
	 *       &lt;attribute name="type" type="{urn:apCommon.xsd}GracePeriodTypeType" />
	 *     &lt;/extension>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GracePeriod {

		@XmlValue
		public String value;

		@XmlAttribute(name = "type")
		public String type;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the type property.
		 * 
		 * @return the type, or a default type if it is not set
		 */
		public String getType() {
			// When the attribute is absent, the default is computed by Result.replace from fixed
			// arguments on every call; it is not cached.
			if (type == null) {
				return Result.replace(",,<?=''1", 109);
			} else {
				return type;
			}
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>LicenseVersionType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class LicenseVersion {

		@XmlValue
		public String value;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="{urn:apCommon.xsd}LtuType">
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Ltu {

		@XmlValue
		public String value;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for OriginType complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="OriginType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="system" type="{urn:apCommon.xsd}SystemType"/>
	 *         &lt;element name="user" type="{urn:apCommon.xsd}UserType" minOccurs="0"/>
	 *         &lt;element name="purpose" type="{urn:apCommon.xsd}PurposeType" minOccurs="0"/>
	 *         &lt;element name="orderID" type="{urn:apCommon.xsd}OrderIdType" minOccurs="0"/>
	 *         &lt;element name="SAID" type="{urn:apCommon.xsd}SaidType" minOccurs="0"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="contentEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "system", "user", "purpose", "orderID", "said" })
	public static class Origin {

		// Required; the other origin elements are optional and may be null.
		@XmlElement(required = true)
		public String system;

		public String user;

		public String purpose;

		public String orderID;

		// Maps the upper-case SAID element onto a lower-case field, and propOrder uses the field
		// name.
		@XmlElement(name = "SAID")
		public String said;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the system property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getSystem() {
			return system;
		}

		/**
		 * Gets the value of the user property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getUser() {
			return user;
		}

		/**
		 * Gets the value of the purpose property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getPurpose() {
			return purpose;
		}

		/**
		 * Gets the value of the orderID property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getOrderID() {
			return orderID;
		}

		/**
		 * Gets the value of the said property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getSAID() {
			return said;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>SubscriptionRenewalPeriodType">
	 *       &lt;attribute name="unit" type="{urn:apCommon.xsd}SubscriptionRenewalPeriodUnitType" default="days" />
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class SubscriptionRenewalPeriod {

		@XmlValue
		public String value;

		@XmlAttribute(name = "unit")
		public ApSubscriptionRenewalPeriodUnitType unit;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the unit property.
		 * 
		 * @return the unit, or DAYS if it is not set
		 */
		public ApSubscriptionRenewalPeriodUnitType getUnit() {
			// The schema default is days, so an absent unit is read as DAYS.
			if (unit == null) {
				return ApSubscriptionRenewalPeriodUnitType.DAYS;
			} else {
				return unit;
			}
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 * <p>The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="&lt;urn:apCommon.xsd>ValidityValueType">
	 *       &lt;attribute name="instantOnActivationOnFirstUse" type="{http://www.w3.org/2001/XMLSchema}boolean" />
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Validity {

		@XmlValue
		public String value;

		// Optional, with no default applied.
		@XmlAttribute(name = "instantOnActivationOnFirstUse")
		public Boolean instantOnActivationOnFirstUse;

		@XmlAttribute(name = "contentEncrypted")
		public Boolean contentEncrypted;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is String
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Gets the value of the instantOnActivationOnFirstUse property.
		 * 
		 * @return possible object is Boolean
		 */
		public Boolean isInstantOnActivationOnFirstUse() {
			// Returns the raw Boolean, which may be null, unlike the contentEncrypted getters.
			return instantOnActivationOnFirstUse;
		}

		/**
		 * Gets the value of the contentEncrypted property.
		 * 
		 * @return the contentEncrypted property, or false if it is not set
		 */
		public boolean isContentEncrypted() {
			if (contentEncrypted == null) {
				return false;
			} else {
				return contentEncrypted;
			}
		}

	}

}
