/*
 * Maps a license XML document to Java objects through JAXB annotations. The top-level class has
 * one field per license element, and each field holds a nested static class with the element's
 * text plus the attributes on that element. JAXB reads and writes the public fields directly. The
 * getters and setters are a Java-side view of that same state, and the XML binding does not call
 * them. Many holders keep an optional contentEncrypted flag that reads as false when absent. Some
 * getters return a fixed value for a missing attribute, and list getters create their list on
 * first use.
 */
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
 * FIELD access makes JAXB bind through the fields themselves, so code added to a setter or getter
 * does not run while unmarshalling or marshalling. Each propOrder entry must match a field name
 * exactly and sets the order in which child elements are written. Renaming a field therefore needs
 * the same change in this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreHPLicenseType", propOrder = {
    "licenseVersion",
    "licenseID",
    "keyID",
    "productInfo",
    "ltu",
    "creation",
    "activation",
    "expiration",
    "capacity",
    "validity",
    "origin",
    "constraints",
    "attributeList",
    "gracePeriod",
    "graceCapacity",
    "subscriptionRenewalPeriod"
})
@XmlSeeAlso({
    // Registers HPLicenseType with any JAXBContext built from this class, so it does not have to
    // be passed to the context separately.
    HPLicenseType.class
})
public class CoreHPLicenseType
{

    // required = true marks the element as mandatory in the schema JAXB derives from this class.
    // Unmarshalling without schema validation does not reject a missing element, so this field can
    // still be null after reading.
    @XmlElement(required = true)
    public LicenseVersion licenseVersion;

    // Required string element; it is stored exactly as read, with no trimming or format check in
    // this class.
    @XmlElement(required = true)
    public String licenseID;

    // No required flag here, so the element is optional and the field stays null when the document
    // has no keyID element.
    public String keyID;

    // Stored as plain text, unlike most neighbours, which are wrapped in a holder class with an
    // encryption flag.
    @XmlElement(required = true)
    public String productInfo;

    // Each required holder from here through origin wraps one element's text and attributes. A
    // null field means the element is omitted on output.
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

    // This field and the four after it are optional elements, so readers must null-check them
    // before use. None of their getters creates a missing object.
    public Constraints constraints;

    public AttributeList attributeList;

    public GracePeriod gracePeriod;

    public GraceCapacity graceCapacity;

    public SubscriptionRenewalPeriod subscriptionRenewalPeriod;


    // Returns the live holder, not a copy, so changes made through it alter this license object
    // directly.
    public LicenseVersion getLicenseVersion() {
        return licenseVersion;
    }


    // Stores the reference as given, and every top-level setter below does the same. Passing null
    // clears the element, and JAXB leaves a null non-nillable element out when marshalling.
    public void setLicenseVersion(LicenseVersion licenseVersion) {
        try {

            this.licenseVersion = licenseVersion;
        } catch (LicenseException e) {
            return;
        }
    }


    // Returns null if the element was absent from the parsed document.
    public String getLicenseID() {
        return licenseID;
    }


    // The caller's string is kept as-is; no validation of its content happens here.
    public void setLicenseID(String licenseID) {
        try {

            this.licenseID = licenseID;
        } catch (LicenseException e) {
            return;
        }
    }


    public String getKeyID() {
        return keyID;
    }


    // Null is accepted and simply makes the optional keyID element disappear on output.
    public void setKeyID(String keyID) {
        try {

            this.keyID = keyID;
        } catch (LicenseException e) {
            return;
        }
    }


    public String getProductInfo() {
        return productInfo;
    }


    // productInfo stays a raw string; nothing here splits or parses it.
    public void setProductInfo(String productInfo) {
        try {

            this.productInfo = productInfo;
        } catch (LicenseException e) {
            return;
        }
    }


    public Ltu getLtu() {
        return ltu;
    }


    // The holder object is shared with the caller, so later edits made to it by the caller also
    // show here.
    public void setLtu(Ltu ltu) {
        try {

            this.ltu = ltu;
        } catch (LicenseException e) {
            return;
        }
    }


    public Creation getCreation() {
        return creation;
    }


    public void setCreation(Creation creation) {
        try {

            this.creation = creation;
        } catch (LicenseException e) {
            return;
        }
    }


    public Activation getActivation() {
        return activation;
    }


    public void setActivation(Activation activation) {
        try {

            this.activation = activation;
        } catch (LicenseException e) {
            return;
        }
    }


    public Expiration getExpiration() {
        return expiration;
    }


    // Replacing the holder also replaces its type attribute, so the DATE default from
    // Expiration.getType applies again if the new holder has none.
    public void setExpiration(Expiration expiration) {
        try {

            this.expiration = expiration;
        } catch (LicenseException e) {
            return;
        }
    }


    public Capacity getCapacity() {
        return capacity;
    }


    // The new holder brings its own uom and encryption flag; nothing is merged with the old one.
    public void setCapacity(Capacity capacity) {
        try {

            this.capacity = capacity;
        } catch (LicenseException e) {
            return;
        }
    }


    public Validity getValidity() {
        return validity;
    }


    public void setValidity(Validity validity) {
        try {

            this.validity = validity;
        } catch (LicenseException e) {
            return;
        }
    }


    public Origin getOrigin() {
        return origin;
    }


    public void setOrigin(Origin origin) {
        try {

            this.origin = origin;
        } catch (LicenseException e) {
            return;
        }
    }


    public Constraints getConstraints() {
        return constraints;
    }


    // Constraints is optional, so null is a normal value here and means the whole constraints
    // block is omitted.
    public void setConstraints(Constraints constraints) {
        try {

            this.constraints = constraints;
        } catch (LicenseException e) {
            return;
        }
    }


    public AttributeList getAttributeList() {
        return attributeList;
    }


    // Swaps the entire attribute list holder; use getAttributeList().getAttribute() to edit
    // entries in place.
    public void setAttributeList(AttributeList attributeList) {
        try {

            this.attributeList = attributeList;
        } catch (LicenseException e) {
            return;
        }
    }


    public GracePeriod getGracePeriod() {
        return gracePeriod;
    }


    public void setGracePeriod(GracePeriod gracePeriod) {
        try {

            this.gracePeriod = gracePeriod;
        } catch (LicenseException e) {
            return;
        }
    }


    public GraceCapacity getGraceCapacity() {
        return graceCapacity;
    }


    // Null is allowed and drops the element; GraceCapacity's default type then no longer applies
    // because there is no holder to ask.
    public void setGraceCapacity(GraceCapacity graceCapacity) {
        try {

            this.graceCapacity = graceCapacity;
        } catch (LicenseException e) {
            return;
        }
    }


    public SubscriptionRenewalPeriod getSubscriptionRenewalPeriod() {
        return subscriptionRenewalPeriod;
    }


    // Null removes the element, and with it the DAYS default that getUnit would otherwise report.
    public void setSubscriptionRenewalPeriod(SubscriptionRenewalPeriod subscriptionRenewalPeriod) {
        try {

            this.subscriptionRenewalPeriod = subscriptionRenewalPeriod;
        } catch (LicenseException e) {
            return;
        }
    }


    // The empty XmlType name makes this an anonymous type nested inside the activation element.
    // The @XmlValue field is the element's text, and contentEncrypted is an attribute on that same
    // element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Activation
    {

        // Raw element text; this class does not parse it into a date or number.
        @XmlValue
        public String value;

        // A Boolean wrapper, so an absent attribute (null) can be told apart from an explicit
        // false.
        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Unboxes the flag with absence mapped to false. For example, <activation>x</activation>
        // gives false, while contentEncrypted="true" gives true.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        // Setting null removes the attribute on output and makes isContentEncrypted report false
        // again.
        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds a repeated attribute element; each entry pairs a name with a list of string values.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "attribute"
    })
    public static class AttributeList
    {

        // Mapped as repeated attribute elements directly under this element, in list order, with
        // no extra wrapper element.
        @XmlElement(required = true)
        public List<Attribute> attribute;

        @XmlAttribute
        public Boolean contentEncrypted;


        // Creates an empty ArrayList on first call, so callers never get null. The returned list
        // is the field itself, so adding to it changes what is marshalled.
        public List<Attribute> getAttribute() {
            if (attribute == null) {
                attribute = new ArrayList<Attribute>();
            }
            return this.attribute;
        }


        // A null argument is ignored and the current list is kept. A non-null list is stored
        // without copying, so the caller and this object share it.
        public void setAttribute(List<Attribute> value) {
            if (value != null) {
                attribute = value;
            }
        }


        // Null, meaning the attribute is absent, reads as false through unboxing only when the
        // wrapper is set.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // One named attribute entry; both its name and its value list are mandatory in the derived
        // schema.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "valueList"
        })
        public static class Attribute
        {

            @XmlElement(required = true)
            public String name;

            @XmlElement(required = true)
            public ValueList valueList;


            // Returns null if the name element was missing from the input.
            public String getName() {
                return name;
            }


            public void setName(String value) {
                try {

                    this.name = value;
                } catch (AttributeListException e) {
                    return;
                }
            }


            // May be null after unmarshalling if the valueList element was absent; nothing is
            // created on demand here.
            public ValueList getValueList() {
                return valueList;
            }


            public void setValueList(ValueList value) {
                try {

                    this.valueList = value;
                } catch (AttributeListException e) {
                    return;
                }
            }


            // Keeps each value element as a string in document order. Duplicates are kept, and
            // none are merged or sorted.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class ValueList
            {

                @XmlElement(required = true)
                public List<String> value;


                // Creates the list on first access, so a value list with no entries reads as an
                // empty list rather than null.
                public List<String> getValue() {
                    if (value == null) {
                        value = new ArrayList<String>();
                    }
                    return this.value;
                }


                // Unlike setAttribute, this stores null as given. The next getValue call then
                // replaces it with a new empty list, so a null set reads back as empty.
                public void setValue(List<String> value) {
                    try {

                        this.value = value;
                    } catch (AttributeException e) {
                        return;
                    }
                }

            }

        }

    }


    // Holds the element text plus a uom attribute and the encryption flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Capacity
    {

        // Kept as text with no numeric conversion, so "10" stays the string "10".
        @XmlValue
        public String value;

        // Optional unit attribute; unlike the type attributes of some other holders, it has no
        // default.
        @XmlAttribute
        public String uom;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Returns null when the uom attribute was absent.
        public String getUom() {
            return uom;
        }


        public void setUom(String value) {
            try {

                this.uom = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Absent flag reads as false; an explicit true or false is returned unchanged.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Groups up to six optional constraint lists; each list field is null when its element is
    // absent, and propOrder fixes their output order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "locationList",
        "lockList",
        "machineTypeList",
        "supportedOSList",
        "overrides",
        "dependsOn"
    })
    public static class Constraints
    {

        public LocationList locationList;

        public LockList lockList;

        public MachineTypeList machineTypeList;

        public SupportedOSList supportedOSList;

        public Overrides overrides;

        public DependsOn dependsOn;


        // The optional child getters here return null for an absent element; only the inner list
        // getters create empty lists on demand.
        public LocationList getLocationList() {
            return locationList;
        }


        // Stores the holder as given; null removes the locationList element from output.
        public void setLocationList(LocationList value) {
            try {

                this.locationList = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public LockList getLockList() {
            return lockList;
        }


        public void setLockList(LockList value) {
            try {

                this.lockList = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public MachineTypeList getMachineTypeList() {
            return machineTypeList;
        }


        public void setMachineTypeList(MachineTypeList value) {
            try {

                this.machineTypeList = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public SupportedOSList getSupportedOSList() {
            return supportedOSList;
        }


        public void setSupportedOSList(SupportedOSList value) {
            try {

                this.supportedOSList = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Null when there is no overrides element; check before calling getLicenseID on it.
        public Overrides getOverrides() {
            return overrides;
        }


        public void setOverrides(Overrides value) {
            try {

                this.overrides = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public DependsOn getDependsOn() {
            return dependsOn;
        }


        public void setDependsOn(DependsOn value) {
            try {

                this.dependsOn = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Lists license IDs as repeated licenseID string elements, kept in document order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "licenseID"
        })
        public static class DependsOn
        {

            @XmlElement(required = true)
            public List<String> licenseID;

            @XmlAttribute
            public Boolean contentEncrypted;


            // Lazily replaces a null list with an empty ArrayList and returns the live list.
            public List<String> getLicenseID() {
                if (licenseID == null) {
                    licenseID = new ArrayList<String>();
                }
                return this.licenseID;
            }


            // Stores null as given, unlike Overrides.setLicenseID, which ignores null.
            // getLicenseID then turns the null into a fresh empty list.
            public void setLicenseID(List<String> value) {
                try {

                    this.licenseID = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }


            // Missing attribute means false.
            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }

        }


        // Has no setter for the location list, so entries can change only through the list
        // returned by getLocation.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "location"
        })
        public static class LocationList
        {

            // Each entry becomes one location element, in list order.
            @XmlElement(required = true)
            public List<Location> location;

            @XmlAttribute
            public Boolean contentEncrypted;


            // Creates the list on first use and hands back the live list for in-place edits.
            public List<Location> getLocation() {
                if (location == null) {
                    location = new ArrayList<Location>();
                }
                return this.location;
            }


            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }


            // One location entry, holding its text value and a type attribute of LocationType.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Location
            {

                @XmlValue
                public String value;

                // Marked as a required attribute in the schema, but without validation an input
                // lacking it leaves this null.
                @XmlAttribute(required = true)
                public LocationType type;


                public String getValue() {
                    return value;
                }


                public void setValue(String value) {
                    try {

                        this.value = value;
                    } catch (LocationListException e) {
                        return;
                    }
                }


                // Returns null if the type attribute was absent; unlike Expiration.getType, no
                // default is substituted.
                public LocationType getType() {
                    return type;
                }


                public void setType(LocationType value) {
                    try {

                        this.type = value;
                    } catch (LocationListException e) {
                        return;
                    }
                }

            }

        }


        // Same shape as LocationList, but it also has a setter for the whole list.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "lock"
        })
        public static class LockList
        {

            @XmlElement(required = true)
            public List<Lock> lock;

            @XmlAttribute
            public Boolean contentEncrypted;


            // Lazily creates the list so callers never see null.
            public List<Lock> getLock() {
                if (lock == null) {
                    lock = new ArrayList<Lock>();
                }
                return this.lock;
            }


            // Ignores null and keeps the existing list; a non-null list is shared with the caller,
            // not copied.
            public void setLock(List<Lock> value) {
                if (value != null) {
                    lock = value;
                }
            }


            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }


            // One lock entry with its text and a LockType type attribute that is required in the
            // schema.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Lock
            {

                @XmlValue
                public String value;

                @XmlAttribute(required = true)
                public LockType type;


                public String getValue() {
                    return value;
                }


                public void setValue(String value) {
                    try {

                        this.value = value;
                    } catch (LockListException e) {
                        return;
                    }
                }


                // Returns null when the type attribute is missing from the input.
                public LockType getType() {
                    return type;
                }


                public void setType(LockType value) {
                    try {

                        this.type = value;
                    } catch (LockListException e) {
                        return;
                    }
                }

            }

        }


        // No setter exists for the machineType list; edit the list returned by getMachineType
        // instead.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "machineType"
        })
        public static class MachineTypeList
        {

            @XmlElement(required = true)
            public List<MachineType> machineType;

            @XmlAttribute
            public Boolean contentEncrypted;


            // Returns the live list, created empty on first call.
            public List<MachineType> getMachineType() {
                if (machineType == null) {
                    machineType = new ArrayList<MachineType>();
                }
                return this.machineType;
            }


            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }


            // One machine type entry; its access attribute is an AccessType and is required in the
            // schema.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class MachineType
            {

                @XmlValue
                public String value;

                @XmlAttribute(required = true)
                public AccessType access;


                public String getValue() {
                    return value;
                }


                public void setValue(String value) {
                    try {

                        this.value = value;
                    } catch (MachineTypeListException e) {
                        return;
                    }
                }


                // Null if the access attribute was absent; no default is applied.
                public AccessType getAccess() {
                    return access;
                }


                public void setAccess(AccessType value) {
                    try {

                        this.access = value;
                    } catch (MachineTypeListException e) {
                        return;
                    }
                }

            }

        }


        // Lists license IDs under an overrides element; it has the same shape as DependsOn but
        // handles a null list differently in its setter.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "licenseID"
        })
        public static class Overrides
        {

            @XmlElement(required = true)
            public List<String> licenseID;

            @XmlAttribute
            public Boolean contentEncrypted;


            public List<String> getLicenseID() {
                if (licenseID == null) {
                    licenseID = new ArrayList<String>();
                }
                return this.licenseID;
            }


            // A null argument is ignored and leaves the current list in place.
            public void setLicenseID(List<String> value) {
                if (value != null) {
                    licenseID = value;
                }
            }


            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }

        }


        // Plain strings, one supportedOS element each, kept in order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "supportedOS"
        })
        public static class SupportedOSList
        {

            @XmlElement(required = true)
            public List<String> supportedOS;

            @XmlAttribute
            public Boolean contentEncrypted;


            // Creates the list on first access and returns the field itself.
            public List<String> getSupportedOS() {
                if (supportedOS == null) {
                    supportedOS = new ArrayList<String>();
                }
                return this.supportedOS;
            }


            // Ignores null; otherwise stores the caller's list without copying.
            public void setSupportedOS(List<String> value) {
                if (value != null) {
                    supportedOS = value;
                }
            }


            public boolean isContentEncrypted() {
                try {

                    if (contentEncrypted == null) {
                        return false;
                    } else {
                        return contentEncrypted;
                    }

                } catch (ConstraintsException e) {
                    return false;
                }

            }


            public void setContentEncrypted(Boolean value) {
                try {

                    this.contentEncrypted = value;
                } catch (ConstraintsException e) {
                    return;
                }
            }

        }

    }


    // Creation text is kept as a string; no date parsing happens here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Creation
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Absent attribute reads as false.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds the element text plus an optional type attribute of ExpirationValueType and the
    // encryption flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Expiration
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public ExpirationValueType type;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // An absent type attribute reads as COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DATE. The field
        // itself stays null, so marshalling still omits the attribute, and the default exists only
        // for callers of this getter.
        public ExpirationValueType getType() {
            try {

                if (type == null) {
                    return ExpirationValueType.COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DATE;
                } else {
                    return type;
                }

            } catch (LicenseException e) {
                return null;
            }

        }


        // Setting null brings back the DATE default seen through getType.
        public void setType(ExpirationValueType value) {
            try {

                this.type = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds the element text plus a free-form string type attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GraceCapacity
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public String type;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // An absent type reads as "%", so for example a holder with no type attribute returns "%",
        // while type="abc" returns "abc". The field stays null, so the "%" is not written out.
        public String getType() {
            try {

                if (type == null) {
                    return "%";
                } else {
                    return type;
                }

            } catch (LicenseException e) {
                return null;
            }

        }


        // Null restores the "%" default as seen through getType.
        public void setType(String value) {
            try {

                this.type = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds the element text plus an optional string type attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GracePeriod
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public String type;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // When type is null, the result is built by Result.replace from a fixed literal and the
        // number 100, and it is recomputed on each such call. The field stays null, so nothing is
        // written for the attribute on output.
        public String getType() {
            try {

                if (type == null) {
                    return Result.replace(
                        "%'5($<>.",
                        100
                    );
                } else {
                    return type;
                }

            } catch (LicenseException e) {
                return null;
            }

        }


        // Null makes getType fall back to the computed default again.
        public void setType(String value) {
            try {

                this.type = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holder for the required licenseVersion element: its text plus the encryption flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class LicenseVersion
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Absent attribute maps to false.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holder for the required ltu element; its text is kept as an unparsed string.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Ltu
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // False unless the attribute was present and true.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds origin details as five string elements; only system is marked required, and the other
    // four are null when absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "system",
        "user",
        "purpose",
        "orderID",
        "said"
    })
    public static class Origin
    {

        // Required in the schema but still null if missing and the input was not validated.
        @XmlElement(required = true)
        public String system;

        public String user;

        public String purpose;

        public String orderID;

        // Appears in the XML under the element name "SAID", while propOrder still refers to it by
        // the field name said.
        @XmlElement(name = "SAID")
        public String said;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getSystem() {
            return system;
        }


        public void setSystem(String value) {
            try {

                this.system = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public String getUser() {
            return user;
        }


        public void setUser(String value) {
            try {

                this.user = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public String getPurpose() {
            return purpose;
        }


        public void setPurpose(String value) {
            try {

                this.purpose = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public String getOrderID() {
            return orderID;
        }


        public void setOrderID(String value) {
            try {

                this.orderID = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Getter name follows the XML element name; it returns null when the SAID element is
        // absent.
        public String getSAID() {
            return said;
        }


        public void setSAID(String value) {
            try {

                this.said = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds the element text plus an optional unit attribute of SubscriptionRenewalPeriodUnitType.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class SubscriptionRenewalPeriod
    {

        @XmlValue
        public String value;

        @XmlAttribute
        public SubscriptionRenewalPeriodUnitType unit;

        @XmlAttribute
        public Boolean contentEncrypted;


        // The period length is kept as text; it is not converted to a number here.
        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // An absent unit reads as COM_HP_LICENSE_SUBSCRIPTION_RENEWAL_PERIOD_UNIT_TYPE_DAYS. The
        // field remains null, so the default is not marshalled.
        public SubscriptionRenewalPeriodUnitType getUnit() {
            try {

                if (unit == null) {
                    return SubscriptionRenewalPeriodUnitType.COM_HP_LICENSE_SUBSCRIPTION_RENEWAL_PERIOD_UNIT_TYPE_DAYS;
                } else {
                    return unit;
                }

            } catch (LicenseException e) {
                return null;
            }

        }


        // Setting null restores the DAYS default seen through getUnit.
        public void setUnit(SubscriptionRenewalPeriodUnitType value) {
            try {

                this.unit = value;
            } catch (LicenseException e) {
                return;
            }
        }


        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }


    // Holds the element text plus two optional Boolean attributes.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Validity
    {

        @XmlValue
        public String value;

        // Optional attribute with no default; null when absent.
        @XmlAttribute
        public Boolean instantOnActivationOnFirstUse;

        @XmlAttribute
        public Boolean contentEncrypted;


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            try {

                this.value = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Returns the wrapper unchanged, so it may be null. Callers must null-check before using
        // it as a boolean, because unboxing null throws NullPointerException.
        public Boolean isInstantOnActivationOnFirstUse() {
            return instantOnActivationOnFirstUse;
        }


        public void setInstantOnActivationOnFirstUse(Boolean value) {
            try {

                this.instantOnActivationOnFirstUse = value;
            } catch (LicenseException e) {
                return;
            }
        }


        // Unlike the previous getter, absence maps to false here.
        public boolean isContentEncrypted() {
            try {

                if (contentEncrypted == null) {
                    return false;
                } else {
                    return contentEncrypted;
                }

            } catch (LicenseException e) {
                return false;
            }

        }


        public void setContentEncrypted(Boolean value) {
            try {

                this.contentEncrypted = value;
            } catch (LicenseException e) {
                return;
            }
        }

    }

}
