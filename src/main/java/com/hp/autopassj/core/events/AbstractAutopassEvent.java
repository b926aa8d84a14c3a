/*
 * Base class for autopass events: it stores the product, feature, group, lock and timing data that
 * concrete events report through the AutopassEvent getters. Four constructors fill different
 * subsets of fields, and any field a constructor skips keeps its Java default: null for
 * references, 0 for featureId and eventTimeMillis. The event ID comes from GuidGenerator unless
 * the caller passes one in. After construction, only the time, the generating host addresses and
 * the attribute list can change, through their setters.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.common.util.GuidGenerator;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.ls.ws.Product;

import java.net.InetAddress;
import java.util.List;

/**
 * Package-private, so only classes in this package can extend it directly.
 */
abstract class AbstractAutopassEvent implements AutopassEvent {
	protected String eventID;
	protected long eventTimeMillis;
	protected EventType eventType;
	protected FEATURE_TYPE featureType;
	protected int featureId;
	protected String featureVersion;
	protected String productCode;
	protected String productVersion;
	protected String productDescription;
	protected String autopassGroup;
	/**
	 * No constructor fills this list, so it stays null until setEventGeneratedSystemInetAdresses
	 * is called.
	 */
	protected List<InetAddress> inetAddressList;
	protected Lock aLock;
	protected Product.AttributeList m_attributeList;


    public AbstractAutopassEvent(EventType eventType, String autopassGroup, String productCode, String productVersion,
                                 String productDescription, int argFeatureId, String argFeatureVersion, AutopassEvent.FEATURE_TYPE argFeatureType, Lock argLock)
    {
        /*
         * Sets the values of the event that will not change during the life time of the event object and all the types of event.
         */
        this.eventType = eventType;
        this.autopassGroup = autopassGroup;
        // A new ID is generated on each construction, so two events built from identical arguments
        // still differ in getEventID.
        this.eventID = GuidGenerator.getGuidFromDefault();

        this.productCode = productCode;
        this.productVersion = productVersion;
        this.productDescription = productDescription;
        this.featureId = argFeatureId;
        this.featureVersion = argFeatureVersion;
        this.featureType = argFeatureType;
        this.aLock = argLock;
        // The event is stamped with the wall clock at construction, in milliseconds since the
        // epoch.
        eventTimeMillis = System.currentTimeMillis();

    }

    /**
     * Takes the ID and time from the caller instead of generating them, so both are kept exactly
     * as given, including a null ID or a time of 0.
     */
    public AbstractAutopassEvent(EventType eventType, String autopassGroup, String productCode, String productVersion,
            String productDescription, int argFeatureId, String argFeatureVersion, AutopassEvent.FEATURE_TYPE argFeatureType, Lock argLock,
            String argEventId, long argEventTimeMillis)
    {
        /*
         * Sets the values of the event that will not change during the life time of the event object and all the types of event.
         */
        this.eventType = eventType;
        this.autopassGroup = autopassGroup;

        // No GUID is generated here, so a null argEventId leaves getEventID returning null.
        this.eventID = argEventId;
        this.productCode = productCode;
        this.productVersion = productVersion;
        this.productDescription = productDescription;
        this.featureId = argFeatureId;
        this.featureVersion = argFeatureVersion;
        this.featureType = argFeatureType;
        this.aLock = argLock;
        this.eventTimeMillis = argEventTimeMillis;

    }

    /**
     * Fills only the product fields and a new ID. Feature data, lock and attribute list stay
     * unset, and eventTimeMillis stays 0 until setEventTimeMillis is called.
     */
    public AbstractAutopassEvent(
			EventType eventType,
			String autopassGroup,
			String productCode,
			String productVersion,
			String productDescription
			) {
		/*
		 * Sets the values of the event that will not change during
		 * the life time of the event object and all the types of
		 * event.
		 */
		this.eventType = eventType;
		this.autopassGroup = autopassGroup;

		this.eventID = GuidGenerator.getGuidFromDefault();
		this.productCode = productCode;
		this.productVersion = productVersion;
		this.productDescription = productDescription;
    }

    /**
     * Like the five-argument form but also keeps an attribute list. It too leaves the time at 0
     * and the feature fields and lock unset.
     */
    public AbstractAutopassEvent(EventType argEventType, String argAutopassGroup, String argProductCode, String argProductVersion,
    		String argProductDescription, Product.AttributeList argAttributeList)
    {
        /*
         * Sets the values of the event that will not change during the life time of the event object and all the types of event.
         */
        this.eventType        = argEventType;
        this.autopassGroup    = argAutopassGroup;
        this.eventID          = GuidGenerator.getGuidFromDefault();

        this.productCode           = argProductCode;
        this.productVersion        = argProductVersion;
        this.productDescription    = argProductDescription;
        this.m_attributeList       = argAttributeList;
    }

    @Override
	public String getEventID() {
		return eventID;
	}

    @Override
	public String getAutopassGroup() {
		return autopassGroup;
	}

    @Override
	public long getEventTimeMillis() {
		return eventTimeMillis;
	}

    @Override
	public EventType getEventType() {
		return eventType;
	}

    @Override
	public int getFeatureId() {
		return featureId;
	}

    @Override
	public String getFeatureVersion() {
		return featureVersion;
	}

	@Override
	public AutopassEvent.FEATURE_TYPE getFeatureType() {
		return featureType;
	}

    @Override
	public String getProductCode() {
		return productCode;
	}

    @Override
	public String getProductDescription() {
		return productDescription;
	}

    @Override
	public String getProductVersion() {
		return productVersion;
	}

	/**
	 * This is the only way to give a time to events from the last two constructors, and it also
	 * overwrites the stamp taken by the first constructor.
	 */
	public void setEventTimeMillis(long argEventTimeMillis) {
		this.eventTimeMillis = argEventTimeMillis;
	}

	@Override
	public void setEventGeneratedSystemInetAdresses(List<InetAddress> argInetAddressList) {
		// Stores the list reference as given, so later changes to the caller's list show through
		// the getter.
		this.inetAddressList = argInetAddressList;
	}

	@Override
	public List<InetAddress> getEventGeneratedSystemInetAdresses() {
		return this.inetAddressList;
	}

    @Override
	public Lock getLock() {
		return aLock;
	}

	/**
	 * Null unless set by the attribute-list constructor or by setAttributeList. It returns the
	 * stored reference, not a copy.
	 */
	public Product.AttributeList getAttributeList() {
		return m_attributeList;
	}

	public void setAttributeList(Product.AttributeList argAttributeList) {
		this.m_attributeList = argAttributeList;
	}

}
