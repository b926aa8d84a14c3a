package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserContext complex type: a user context consuming a feature and how much it uses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserContext", propOrder = {"userContext", "usedCapacity", "usageTimeInSec"})
public class UserContext {

    @XmlElement(required = true)
    protected String userContext;
    // Primitive longs are always marshalled, 0 when never set, and an absent element unmarshals as
    // 0, so a 0 cannot be told from a missing value.
    protected long usedCapacity;
    protected long usageTimeInSec;

    public String getUserContext() {
        return userContext;
    }

    public void setUserContext(String value) {
        this.userContext = value;
    }

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(long value) {
        this.usedCapacity = value;
    }

    public long getUsageTimeInSec() {
        return usageTimeInSec;
    }

    public void setUsageTimeInSec(long value) {
        this.usageTimeInSec = value;
    }

}
