package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.xml.APJAXBContextFactory;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 *	A class used to produce a Marshaller
 */
public class MarshallerFactory {
    private static JAXBException lastException = null;

    /**
     * @return
     *		A JAXB marshaller for APLicenseType
     */
    static public Marshaller getAPLicenseMarshaller() throws JAXBException {
        // Each call creates a new marshaller, so none has to be shared between threads, and JAXB
        // marshallers are not thread-safe.
        Marshaller result = null;
        try {
            // Retrieve the context
            APJAXBContextFactory fctry = APJAXBContextFactory.getInstance();
            // The context comes from the shared factory for the root class being marshalled, which
            // is the only thing that differs between the four methods.
            JAXBContext context = fctry.getJaxBContext(APLicenseType.class);
            result = context.createMarshaller();
            result.setProperty(Result.replace("nd~e&oeyalz{uu<|aafbl", 36), true);
        }
        catch (MarshallerFactory$NullPointerException err) {
            // ignored; null is returned
        }
        // Null only if MarshallerFactory$NullPointerException was caught; a JAXBException from
        // building the context or marshaller goes to the caller.
        return(result);
    }

    /**
     * @return
     *		A JAXB marshaller for HPLicenseType
     */
    static public Marshaller getHPLicenseMarshaller() throws JAXBException {
        Marshaller result = null;
        try {
            // Retrieve the context
            APJAXBContextFactory fctry = APJAXBContextFactory.getInstance();
            JAXBContext context = fctry.getJaxBContext(HPLicenseType.class);
            result = context.createMarshaller();
            // A boolean property is set to true before return; a JAXBException from an unsupported
            // property propagates.
            result.setProperty(Result.replace("&,6-~7=!94\"#==t4)).*4", 76), true);
        }
        catch (MarshallerFactory$NullPointerException err) {
            // ignored; null is returned
        }
        // Same null contract as getAPLicenseMarshaller.
        return (result);
    }

    /**
     * @return
     *		A JAXB marshaller for RawLicenseType
     */
    static public Marshaller getRawLicenseMarshaller() throws JAXBException {
        Marshaller result = null;
        try {
            // Retrieve the context
            APJAXBContextFactory fctry = APJAXBContextFactory.getInstance();
            JAXBContext context = fctry.getJaxBContext(RawLicenseType.class);
            result = context.createMarshaller();
            result.setProperty(Result.replace("rxby2{qm- 67!!h(==:>8", 56), true);
        }
        catch (MarshallerFactory$NullPointerException err) {
            // ignored; null is returned
        }
        // Same null contract as getAPLicenseMarshaller.
        return (result);
    }

    /**
     * Creates a JAXB marshaller for creating and updating LicenseList objects
     *
     * @return
     *		A JAXB marshaller for LicenseList
     *
     * @throws JAXBException
     * 		Thrown if a problem occurs building marshaller
     */
    static public Marshaller getLicenseListMarshaller() throws JAXBException {
        Marshaller result = null;
        try {
            // Retrieve the context
            APJAXBContextFactory fctry = APJAXBContextFactory.getInstance();
            JAXBContext context = fctry.getJaxBContext(LicenseList.class);
            result = context.createMarshaller();
            result.setProperty(Result.replace("0:$?p9osobpqcc&f\u007f\u007f|xz", 122), true);
        }
        catch (MarshallerFactory$NullPointerException err) {
            // ignored; null is returned
        }
        // Same null contract as getAPLicenseMarshaller.
        return(result);
    }
}
