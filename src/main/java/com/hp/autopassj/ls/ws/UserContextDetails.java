/*
 * JAXB root element wrapping a list of UserContext entries, bound directly through its field.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserContextDetails", propOrder = {
    "userContext"
})
@XmlRootElement(name = "UserContextDetails")
public class UserContextDetails { 
   

    /**
     * Returns the userContext.
     *
     * @return List of userContext
     */
    public List<UserContext> getUserContext() {
        // A null field, as after unmarshalling with no entries or after setUserContext(null), is
        // replaced by an empty list.
        if (userContext == null) {
            userContext = new ArrayList<UserContext>();
        }
        return userContext;
    }
    
        /**
     * @param userContext the userContext to set
     */
    public void setUserContext(List<UserContext> userContext) {
        // The given list is stored as is, so later changes to it show through getUserContext.
        this.userContext = userContext;
    }

    // required=true marks the element as mandatory in the schema.
    @XmlElement(required = true)
    protected List<UserContext> userContext;
}
