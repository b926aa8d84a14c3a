package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type: a product with its product definition, features and attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"productId", "productVersion", "productDescription", "pdfId", "pdfVersion", "productFeatureList", "attributeList"})
@XmlRootElement(name = "Product")
public class Product {

    // Field names must match the propOrder entries of @XmlType; renaming one without the other
    // makes building the JAXB context fail. productId and productVersion are the required
    // elements.
    @XmlElement(required = true)
    protected String productId;
    @XmlElement(required = true)
    protected String productVersion;
    // Optional: null when the element is absent, and a null field is left out when marshalling.
    protected String productDescription;
    protected String pdfId;
    protected String pdfVersion;
    // Null when the wrapper element is absent; a present but empty wrapper gives a non-null object
    // whose list reads as empty.
    protected Product.ProductFeatureList productFeatureList;
    protected Product.AttributeList attributeList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String value) {
        this.productVersion = value;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String value) {
        this.productDescription = value;
    }

    public String getPdfId() {
        return pdfId;
    }

    public void setPdfId(String value) {
        this.pdfId = value;
    }

    public String getPdfVersion() {
        return pdfVersion;
    }

    public void setPdfVersion(String value) {
        this.pdfVersion = value;
    }

    public Product.ProductFeatureList getProductFeatureList() {
        return productFeatureList;
    }

    public void setProductFeatureList(Product.ProductFeatureList value) {
        this.productFeatureList = value;
    }

    public Product.AttributeList getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(Product.AttributeList value) {
        this.attributeList = value;
    }

    /**
     * <p>Java class for anonymous complex type: the features of the product.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"feature"})
    public static class ProductFeatureList {

        // JAXB fills the field directly, so it stays null when no feature element is read; an
        // empty list writes no feature element although it is required.
        @XmlElement(required = true)
        protected List<FeatureInfo> feature;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<FeatureInfo> getFeature() {
            if (feature == null) {
                feature = new ArrayList<FeatureInfo>();
            }
            return this.feature;
        }

    }

    /**
     * <p>Java class for anonymous complex type: optional attributes of the product.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"optionalAttributes"})
    public static class AttributeList {

        // As with feature: null until read or filled, and an empty list marshals no
        // optionalAttributes element.
        @XmlElement(required = true)
        protected List<AttributeType> optionalAttributes;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<AttributeType> getOptionalAttributes() {
            if (optionalAttributes == null) {
                optionalAttributes = new ArrayList<AttributeType>();
            }
            return this.optionalAttributes;
        }

    }

}
