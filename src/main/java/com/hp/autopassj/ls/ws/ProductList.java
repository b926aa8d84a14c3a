package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProductList complex type: a list of products.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductList", propOrder = {"product"})
public class ProductList {

    // JAXB fills this field directly, so it is null when no product element was read; an empty
    // list marshals no product element.
    @XmlElement(required = true)
    protected List<Product> product;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<Product> getProduct() {
        if (product == null) {
            product = new ArrayList<Product>();
        }
        return this.product;
    }

}
