/*
 * Holds a caller's IP, host and user name for XML exchange, written in IP, Host, UserName order.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access means JAXB reads the fields directly and skips these getters and setters, so logic
 * added to them won't change the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientInfo", propOrder = {
    "ip",
    "host",
    "userName"
})
public class ClientInfo {

    // required=true only describes the schema; the setters still accept null.
    @XmlElement(name = "IP" ,required=true)
    protected String ip;
    @XmlElement(name = "Host",required=true)
    protected String host;
    @XmlElement(name = "UserName",required=true)
    protected String userName;

    public String getIP() {
        return ip;
    }

    public void setIP(String value) {
        this.ip = value;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String value) {
        this.host = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

}
