/*
 * Creates JAXB Unmarshallers for four license document root types. Each method asks the shared
 * APJAXBContextFactory instance for the JAXBContext of one class and builds a fresh Unmarshaller
 * from it. The four methods run the same steps and differ only in that class. A JAXBException from
 * context lookup or creation reaches the caller, while an UnMarshallerParseException makes the
 * method return null.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.xml.APJAXBContextFactory;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class UnMarshallerFactory {
    private static JAXBException lastError = null;

    public static Unmarshaller getAPLicenseUnMarshaller() throws JAXBException {
        JAXBContext context = null;
        Unmarshaller unmarshaller = null;

        // Each call yields a new Unmarshaller, which callers should not share between threads,
        // since JAXB unmarshallers are not thread-safe.
        try {
            context = APJAXBContextFactory.getInstance().getJaxBContext(APLicenseType.class);
            unmarshaller = context.createUnmarshaller();
        }  catch (UnMarshallerParseException e) {
            unmarshaller = null;
        }

        return unmarshaller;
    }

    public static Unmarshaller getHPLicenseUnMarshaller() throws JAXBException {
        JAXBContext context = null;
        Unmarshaller unmarshaller = null;

        try {
            context = APJAXBContextFactory.getInstance().getJaxBContext(HPLicenseType.class);
            unmarshaller = context.createUnmarshaller();
        }  catch (UnMarshallerParseException e) {
            unmarshaller = null;
        }

        return unmarshaller;
    }
    
    public static Unmarshaller getRawLicenseUnMarshaller() throws JAXBException {
        JAXBContext context = null;
        Unmarshaller unmarshaller = null;

        try {
            context = APJAXBContextFactory.getInstance().getJaxBContext(RawLicenseType.class);
            unmarshaller = context.createUnmarshaller();
        }  catch (UnMarshallerParseException e) {
            unmarshaller = null;
        }

        return unmarshaller;
    }

    public static Unmarshaller getLicenseListUnMarshaller() throws JAXBException {
        JAXBContext context = null;
        Unmarshaller unmarshaller = null;

        try {
            context = APJAXBContextFactory.getInstance().getJaxBContext(LicenseList.class);
            unmarshaller = context.createUnmarshaller();
        }  catch (UnMarshallerParseException e) {
            unmarshaller = null;
        }

        return unmarshaller;
    }
}
