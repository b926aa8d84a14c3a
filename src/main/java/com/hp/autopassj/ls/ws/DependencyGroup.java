/*
 * Holds one dependency group as a single list in which featureId and version elements appear
 * interleaved in document order.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyGroup", propOrder = {
    "featureIdAndVersion"
})
public class DependencyGroup {   

    // Each entry is a JAXBElement whose name tells whether it is a featureId or a version; its
    // string is read with getValue().
    @XmlElementRefs({
        @XmlElementRef(name = "version", type = JAXBElement.class),
        @XmlElementRef(name = "featureId", type = JAXBElement.class)
    })
    protected List<JAXBElement<String>> featureIdAndVersion;

    // Created lazily and returned live; callers add JAXBElement entries directly.
    public List<JAXBElement<String>> getFeatureIdAndVersion() {
        if (featureIdAndVersion == null) {
            featureIdAndVersion = new ArrayList<JAXBElement<String>>();
        }
        return this.featureIdAndVersion;
    }

}
