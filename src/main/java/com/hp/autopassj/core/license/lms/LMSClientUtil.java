package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.ls.web.service.bean.LockDetailType;
import com.hp.autopassj.core.ls.web.service.bean.LockType;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * The LMSClientUtil is utility class for LMS rest client
 */
public class LMSClientUtil {

    /**
     * This method is create to convert java object to formatted xml string representation
     * @param objClass
     * @param obj
     * @return the xml string
     * @throws JAXBException
     */
    public static String fromObjToXMLString(Class objClass, Object obj) throws JAXBException {

        // The context comes from the shared factory rather than per call.
        JAXBContext jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(objClass);
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter sw = new StringWriter();
        jaxbMarshaller.marshal(obj, sw);
        return sw.toString();
    }


    /**
     * This method is create to convert xml string representation to java object
     * @param objClass
     * @param objXMLStr
     * @return the parsed object
     * @throws Exception
     */
    public static Object fromXMLStringToObj(Class objClass, String objXMLStr) throws Exception {

        // Parsing goes through XMLParser rather than a JAXB unmarshaller; any failure surfaces as
        // a generic Exception.
        return XMLParser.xmlParse(objXMLStr, objClass);

    }


    /**
     * This method will convert LMS Lock to AutoPass Lock
     * @param lockDetailType Object of LockDetailType
     * @return Lock with IP/HOST/DEVICE locks
     */
    public static Lock convertLmsLockToAutoPassLock(LockDetailType lockDetailType) {
        Lock lock = new Lock();
        String lockValue = lockDetailType.getValue();
        LockType lockType = lockDetailType.getLockType();
        switch (lockType) {
            case IP:
                // Lock slot keys are 1 for IP, 2 for HOST and 4 for DEVICE; these must match the
                // keys Lock readers use.
                lock.putValue(1, lockValue);
                break;
            case HOST:
                lock.putValue(2, lockValue);
                break;
            case DEVICE:
                lock.putValue(4, lockValue);
                break;
            // Unknown types leave the lock empty instead of failing.
            default:
                break;
        }
        return lock;
    }


    /**
     * This method will be using for encoding query param url string for spaces
     * @param parameterStr
     * @return the string with each run of whitespace replaced by %20
     */
    public static String encodeUrlParametersForSpaces(String parameterStr){

        // Only whitespace is encoded; other reserved characters pass through, and "a  b" becomes
        // "a%20b".
        return parameterStr.replaceAll("\\s+", "%20");
    }

}
