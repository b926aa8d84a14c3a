/*
 * Wraps a list of DependencyGroup entries for XML exchange.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyGroupList", propOrder = {
    "dependencyGroupList"
})
public class DependencyGroupList {

    // With no @XmlElement, each group is written as an element named after this field.
    protected List<DependencyGroup> dependencyGroupList;

    // Created on first call and returned live; there is no setter.
    public List<DependencyGroup> getDependencyGroupList() {
        if (dependencyGroupList == null) {
            dependencyGroupList = new ArrayList<DependencyGroup>();
        }
        return this.dependencyGroupList;
    }

}
