package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MachineDetailsType complex type: the host name, IP addresses and device id of a machine.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MachineDetailsType", propOrder = {"hostName", "ipAddressList", "deviceId"})
public class MachineDetailsType {

    // Only hostName is required in the schema. ipAddressList and deviceId may be null and are then
    // left out.
    @XmlElement(required = true)
    protected String hostName;
    protected MachineDetailsType.IpAddressList ipAddressList;
    protected String deviceId;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String value) {
        this.hostName = value;
    }

    // This returns null until set; the nested getIpAddress never returns null.
    public MachineDetailsType.IpAddressList getIpAddressList() {
        return ipAddressList;
    }

    public void setIpAddressList(MachineDetailsType.IpAddressList value) {
        this.ipAddressList = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    /**
     * <p>Java class for anonymous complex type: the IP addresses of a machine.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"ipAddress"})
    public static class IpAddressList {

        // These are plain strings; no address format is checked here.
        @XmlElement(required = true)
        protected List<String> ipAddress;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<String> getIpAddress() {
            // This never returns null. There is no setter, so add addresses to the returned list.
            if (ipAddress == null) {
                ipAddress = new ArrayList<String>();
            }
            return this.ipAddress;
        }

    }

}
