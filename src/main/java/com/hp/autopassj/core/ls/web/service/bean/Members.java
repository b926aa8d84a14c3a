package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for Members complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Members", propOrder = {
    "userNameList",
    "ipAddressList",
    "hostList",
    "clientIDList"
})
public class Members {

    // All four member lists are declared required and marshalled in propOrder: userNameList,
    // ipAddressList, hostList, clientIDList. Without schema validation, any of them may still be
    // null after unmarshalling, so check each before use.
    @XmlElement(required = true)
    protected UserNameList userNameList;
    // Each holder wraps its own repeated child elements. An absent holder (null) and a present
    // holder with no entries are different cases in the XML.
    @XmlElement(required = true)
    protected IpAddressList ipAddressList;
    // Host names are plain strings; no normalisation or deduplication happens here.
    @XmlElement(required = true)
    protected HostList hostList;
    // The holder classes have no setter for their list, so entries are added through the live list
    // their getter returns.
    @XmlElement(required = true)
    protected ClientIDList clientIDList;

    /**
     * Ruft den Wert der userNameList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UserNameList }
     *     
     */
    public UserNameList getUserNameList() {
        return userNameList;
    }

    /**
     * Legt den Wert der userNameList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UserNameList }
     *     
     */
    public void setUserNameList(UserNameList value) {
        this.userNameList = value;
    }

    /**
     * Ruft den Wert der ipAddressList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IpAddressList }
     *     
     */
    public IpAddressList getIpAddressList() {
        return ipAddressList;
    }

    /**
     * Legt den Wert der ipAddressList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IpAddressList }
     *     
     */
    public void setIpAddressList(IpAddressList value) {
        this.ipAddressList = value;
    }

    /**
     * Ruft den Wert der hostList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link HostList }
     *     
     */
    public HostList getHostList() {
        return hostList;
    }

    /**
     * Legt den Wert der hostList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link HostList }
     *     
     */
    public void setHostList(HostList value) {
        this.hostList = value;
    }

    /**
     * Ruft den Wert der clientIDList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ClientIDList }
     *     
     */
    public ClientIDList getClientIDList() {
        return clientIDList;
    }

    /**
     * Legt den Wert der clientIDList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ClientIDList }
     *     
     */
    public void setClientIDList(ClientIDList value) {
        this.clientIDList = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "clientID"
    })
    public static class ClientIDList {

        // This list stays null until getClientID is called or unmarshalling finds a clientID
        // element.
        protected List<String> clientID;

        /**
         * Gets the value of the clientID property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the clientID property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getClientID().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getClientID() {
            // The list is created on first access, so callers can add items directly and never see
            // null. Duplicates are kept.
            if (clientID == null) {
                clientID = new ArrayList<String>();
            }
            return this.clientID;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "host"
    })
    public static class HostList {

        // Each host entry is marshalled as a repeated host element, in list order.
        protected List<String> host;

        /**
         * Gets the value of the host property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the host property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getHost().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getHost() {
            // Lazy creation keeps the getter free of null. An empty list marshals as an empty
            // hostList element.
            if (host == null) {
                host = new ArrayList<String>();
            }
            return this.host;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ipAddress"
    })
    public static class IpAddressList {

        // Addresses are stored as raw strings; their format is not checked here.
        protected List<String> ipAddress;

        /**
         * Gets the value of the ipAddress property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the ipAddress property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getIpAddress().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getIpAddress() {
            // This getter never returns null and gives the caller the live, modifiable list.
            if (ipAddress == null) {
                ipAddress = new ArrayList<String>();
            }
            return this.ipAddress;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "userName"
    })
    public static class UserNameList {

        // User names are kept as given, including duplicates and case differences.
        protected List<String> userName;

        /**
         * Gets the value of the userName property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the userName property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUserName().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getUserName() {
            // Created on demand, so a userNameList element with no children reads as an empty
            // list, not null.
            if (userName == null) {
                userName = new ArrayList<String>();
            }
            return this.userName;
        }

    }

}
