package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.cytalia.autopass.pas.core.client.beans
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.cytalia.autopass.pas.core.client.beans
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SystemInfo }
     * 
     */
    public SystemInfo createSystemInfo() {
        // JAXB uses this registry, found as ObjectFactory in the package, when a context is built
        // from the package name; every bean it must build needs a method here.
        return new SystemInfo();
    }

    /**
     * Create an instance of {@link LicenseIds }
     * 
     */
    public LicenseIds createLicenseIds() {
        return new LicenseIds();
    }

    /**
     * Create an instance of {@link ClientAttribute }
     * 
     */
    public ClientAttribute createClientAttribute() {
        return new ClientAttribute();
    }

    /**
     * Create an instance of {@link Usage }
     * 
     */
    public Usage createUsage() {
        return new Usage();
    }

    /**
     * Create an instance of {@link ClientAttributes }
     * 
     */
    public ClientAttributes createClientAttributes() {
        return new ClientAttributes();
    }

    /**
     * Create an instance of {@link ResponseFeatureUsage }
     * 
     */
    public ResponseFeatureUsage createResponseFeatureUsage() {
        // ResponseFeatureUsage and ErrorDetail carry XmlRootElement and so can be marshalled on
        // their own.
        return new ResponseFeatureUsage();
    }

    /**
     * Create an instance of {@link ErrorDetail }
     * 
     */
    public ErrorDetail createErrorDetail() {
        return new ErrorDetail();
    }

}
