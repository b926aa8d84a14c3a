package com.hp.autopassj.core.license.commuter;

import com.hp.autopassj.common.impl.CheckOutRequestImpl;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.FeatureDataImpl;
import com.hp.autopassj.common.impl.GroupsImpl;
import com.hp.autopassj.common.impl.PropertiesImpl;
import com.hp.autopassj.common.impl.PropertyImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.Groups;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.cp.CommunicationProtocolFactory;
import com.hp.autopassj.exception.core.RemoteCommuterException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.services.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class has implemented methods to perform Remote Commuter Functionality
 */
public class RemoteCommuterHandler {

    /**
     * Constant to hold the instance of Logger
     */
    private static Logger LOG = Logger.getLogger(RemoteCommuterHandler.class.getName());

    /**
     * Constants to hold package details for message reading.
     */
    private static final Package PACKAGE = RemoteCommuterHandler.class.getPackage();

    /**
     * Message source used for message reading.
     */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    private String m_autopassGroup;

    /**
     * Object of AutopassJConfigData, holds the information related to application, configuration information.
     */
    private AutopassJConfigData m_autopassJConfigData;


    public RemoteCommuterHandler(String argAutopassGroup) {
        m_autopassGroup = argAutopassGroup;
    }


    /**
     * this method is to construct string with all the client information.
     *
     *
     * @param argProductDefinition productDefinition object
     * @param argLock Lock object
     * @return String
     */
    private String getClientDetails(ProductDefinition argProductDefinition, Lock argLock) {

        String hostName = null;
        String os = null;
        String ip = null;
        String mac = null;
        String domain = null;
        String deviceId = null;
        StringBuilder clientDetails = new StringBuilder();

        m_autopassJConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();

        Map<Integer, List<String>> lockMap = new HashMap<Integer, List<String>>();

        List<String> serverLockList = argProductDefinition.getServerLockType();

        for (String serverLock : serverLockList) {

            // Each server lock type is a numeric string; a non-numeric entry throws
            // NumberFormatException.
            lockMap.put(Integer.parseInt(serverLock),
                argLock.getValue(Integer.parseInt(serverLock)));
        }

        Properties.Property[] property = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
            .getClientProperties(lockMap).getProperty();

        // A property with an unrecognised name is ignored; a field never found stays null and is
        // appended as the text "null".
        for (int i = 0; i < property.length; i++) {
            String var = property[i].getName();
            if (var.equals("client.hostname")) {

                hostName = property[i].getValue()[0];
            }
            if (var.equals("client.os")) {

                os = property[i].getValue()[0];
            }
            if (var.equals("client.ipaddress")) {

                ip = property[i].getValue()[0];
            }
            if (var.equals("client.mac.address")) {

                mac = property[i].getValue()[0];
            }
            if (var.equals("client.user.name.with.domain")) {

                domain = property[i].getValue()[0];
            }
            if (var.equals("client.device.id")) {

                deviceId = property[i].getValue()[0];
            }
        }

        String clientId = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientId();

        // Client fields are joined with "%-%" in this order: domain user, host, OS, IP, MAC,
        // client id, device id. getProperties and getClientId read them back by these positions (0
        // to 6), so the order must stay in step.
        clientDetails.append(domain);
        clientDetails.append("%-%");
        clientDetails.append(hostName);
        clientDetails.append("%-%");
        clientDetails.append(os);
        clientDetails.append("%-%");
        clientDetails.append(ip);
        clientDetails.append("%-%");
        clientDetails.append(mac);
        clientDetails.append("%-%");
        clientDetails.append(clientId);
        clientDetails.append("%-%");
        clientDetails.append(deviceId);
        LOG.debug("RemoteCommuterHandler.getClientDetails()",
            MESSAGES.getMessage("info.fetching.client.details.done"));

        return clientDetails.toString();
    }

    /**
     * This method is to construct string with product information, feature information and client information.
     *
     * @param argCheckOutDescription string containing checkout description
     * @param argFeaturesList List of list of Feature Object
     * @param argAction string containing Request action
     * @param argProductDefinition ProductDefinition object
     * @param argLock Lock object
     * @param argCustomProperties custom properties, this can be null and can be ignored
     * @return string containing information related to Product, features, client
     * @throws InvalidLicenseException throws when invalid license standard exception
     * @throws RemoteCommuterException throws when invalid checkout is done
     */
    public String getUniqueKey(String argCheckOutDescription, List<List<Feature>> argFeaturesList, String argAction,
        ProductDefinition argProductDefinition, Lock argLock, Properties argCustomProperties)
        throws InvalidLicenseException, RemoteCommuterException {

        m_autopassJConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();

        String clientDetails = getClientDetails(argProductDefinition, argLock);

        String featureDetails = getFeatureDetails(argFeaturesList, argAction);
        String productDetails = getProductDetails(argProductDefinition);


        StringBuilder rawString = new StringBuilder();
        // Sections are joined with "::" in the order getRequest reads them; the locale always
        // follows the timestamp, keeping the base count at 8.
        rawString.append(argCheckOutDescription);
        rawString.append("::");
        String strContext = m_autopassJConfigData.getValue("autopassj.user.context");
        rawString.append(strContext);
        rawString.append("::");
        rawString.append(productDetails);
        rawString.append("::");
        rawString.append(featureDetails);
        rawString.append("::");
        rawString.append(clientDetails);
        rawString.append("::");
        rawString.append(argAction);
        rawString.append("::");
        // The current time makes each key differ even for identical requests.
        rawString.append(new Date().getTime());
        LOG.debug("RemoteCommuterHandler.getUniqueKey",
            MESSAGES.getMessage("info.unique.key.generation"));

        // Append user preferred Language
        rawString.append("::");
        rawString.append(m_autopassJConfigData.getUserDefinedLocale().toString());

        //Append custom properties into the Request
        if (argCustomProperties != null
            && argCustomProperties.getProperty() != null && argCustomProperties.getProperty().length > 0) {

            rawString.append("::");
            int count = argCustomProperties.getProperty().length;
            for (Properties.Property property : argCustomProperties.getProperty()) {

                if (!StringUtils.isNullOrWhitespace(property.getName())) {

                    if (property.getValue() != null && property.getValue().length > 0) {

                        // "[CAI]" marks the start of each custom property; getCustomProperties
                        // strips it before splitting name from values on "%,%".
                        StringBuilder strBuffer = new StringBuilder("[CAI]");
                        strBuffer.append(property.getName());
                        strBuffer.append("%,%");

                        int count1 = property.getValue().length;

                        for (String value : property.getValue()) {

                            if (!StringUtils.isNullOrWhitespace(value)) {
                                strBuffer.append(value);
                                // count1 counts all values, including blank ones that are skipped,
                                // so a blank last value leaves a trailing comma.
                                if (--count1 > 0) {
                                    strBuffer.append(',');
                                }
                            }
                        }

                        rawString.append(strBuffer.toString());

                        if (--count > 0) {

                            rawString.append("%-%");
                        }
                    }
                }
            }
        }

        String tenant = Utilities.getTenantValue();

        //Append tenant information into the Request
        if (!StringUtils.isNullOrWhitespace(tenant)) {

            rawString.append("::");
            rawString.append(tenant);
        }

        // An IOException from encryption is reported as corrupted data with code 7074.
        try {
            return encryptKey(rawString.toString());
        } catch (IOException argException) {
            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.file.currupted.data.modified"));
        }
    }

    /**
     * This method is to construct string containing product information.
     *
     * @param argProductDefinition productDefinition object
     * @return string containing information related to Product.
     */
    private String getProductDetails(ProductDefinition argProductDefinition) {
        StringBuilder productDetails = new StringBuilder();
        productDetails.append(argProductDefinition.getPdfId());
        productDetails.append("%-%");
        productDetails.append(argProductDefinition.getPdfCurrentVersion());
        productDetails.append("%-%");
        productDetails.append(argProductDefinition.getProductCode());
        productDetails.append("%-%");
        productDetails.append(argProductDefinition.getProductCurrentVersionStr());
        LOG.debug("RemoteCommuterHandler.getProductDetails()",
            MESSAGES.getMessage("info.fetching.product.details.done"));
        return productDetails.toString();
    }

    /**
     * This method is to encrypt a string with the preferred communication protocols.
     *
     * @param argRawString String containing to be encrypted
     * @return encrypted string
     * @throws InvalidLicenseException throws when invalid license standard exception.
     * @throws IOException exception thrown while doing file handling operations.
     */
    private String encryptKey(String argRawString) throws InvalidLicenseException, IOException {

        Collection<String> protocolNames = CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames();
        String encrypted = CommProtocolHelper.encrypt(argRawString, protocolNames);
        LOG.debug("RemoteCommuterHandler.encryptKey()",
            MESSAGES.getMessage("info.encryption.unique.key.done"));
        return encrypted;
    }

    /**
     * This method is to construct string with feature information based on the action,
     * adds commuter number of days only for remote commuter check out.
     *
     * @param argFeaturesList List of list of Feature Object
     * @param argAction string containing Request action
     * @return string containing information related to feature.
     */
    private String getFeatureDetails(List<List<Feature>> argFeaturesList, String argAction) {
        StringBuilder featureDetails = new StringBuilder();

        // Features are joined with "%-%" inside a feature, "#" between features and "#-#" between
        // groups. For two groups of one feature each:
        // "1%-%1.0%-%d%-%0%-%2%-%5#-#3%-%1.0%-%e%-%0%-%1%-%0".
        for (List<Feature> featuresList : argFeaturesList) {

            for (Feature feature : featuresList) {

                featureDetails.append(feature.getFeatureID());
                featureDetails.append("%-%");

                featureDetails.append(feature.getFeatureVersion());
                featureDetails.append("%-%");

                featureDetails.append(feature.getFeatureDescription());
                featureDetails.append("%-%");

                featureDetails.append(feature.getMinCapacity());
                featureDetails.append("%-%");

                featureDetails.append(feature.getRequiredCapacity());
                featureDetails.append("%-%");
                // Commuter days are written only for REMOTE_CO; every other action writes 0 so the
                // field count per feature stays six.
                if (argAction.equals(Request.Action.REMOTE_CO.toString())) {
                    featureDetails.append(feature.getCommuterNoOfDays());
                } else {
                    featureDetails.append(0);
                }
                featureDetails.append("#");
            }
            // Drops the trailing "#" of the group's last feature before the "#-#" group separator.
            // An empty inner list would instead remove the previous group's last "-#" character
            // and corrupt the string.
            featureDetails.deleteCharAt(featureDetails.length() - 1);
            featureDetails.append("#-#");
        }
        LOG.debug("RemoteCommuterHandler.getFeatureDetails()",
            MESSAGES.getMessage("info.fetching.feature.details.Done"));
        // Strips the final "#-#". With no groups at all the builder is empty and substring(0, -3)
        // throws StringIndexOutOfBoundsException.
        return featureDetails.substring(0, featureDetails.length() - 3);
    }

    /**
     * This method is to construct string with product information and client information.
     *
     * @param argProductDefinition productDefinition object
     * @param argLock Lock object
     * @return string containing information related to Product and client.
     */
    public String getProductAndClientInfo(ProductDefinition argProductDefinition, Lock argLock) {

        String clientDetails = getClientDetails(argProductDefinition, argLock);
        String productDetails = getProductDetails(argProductDefinition);

        // Context, product and client sections joined with "::", with a trailing "::".
        StringBuilder rawString = new StringBuilder();
        String strContext =
            ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.user.context");
        rawString.append(strContext);
        rawString.append("::");
        rawString.append(productDetails);
        rawString.append("::");
        rawString.append(clientDetails);
        rawString.append("::");
        return rawString.toString();
    }

    /**
     * This method is to decrypt the data from remote commuter file.
     *
     * @param argFile file containing the encrypted contents
     * @return Request built from the decrypted contents.
     * @throws RemoteCommuterException exception thrown while doing file handling operations.
     */
    public Request remoteCheckOut(File argFile) throws RemoteCommuterException {

        FileReader fileReader = null;
        String line;
        String decryptedString = null;

        try {

            fileReader = new FileReader(argFile);

            BufferedReader bufferReader = new BufferedReader(fileReader);

            line = null;

            try {
                // Each line is decrypted, but only the last line's result is kept; an empty file
                // leaves decryptedString null and getRequest then throws NullPointerException.
                while ((line = bufferReader.readLine()) != null) {

                    decryptedString = CommProtocolHelper.decrpytToString(line);
                }

            } catch (IOException e) {

                LOG.error("RemoteCommuterHandler.remoteCheckOut()", e.getMessage());
                throw new RemoteCommuterException(7074,
                    MESSAGES.getMessage("info.file.currupted.data.modified"));
            } finally {
                if (bufferReader != null) {

                    bufferReader.close();
                }
            }

        } catch (FileNotFoundException e) {
            LOG.error("RemoteCommuterHandler.remoteCheckOut()", e.getMessage());

            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.file.currupted.data.modified"));

        }
        catch (Exception e) {
            LOG.error("RemoteCommuterHandler.remoteCheckOut()", e.getMessage());

            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.file.currupted.data.modified"));
        } finally {
            try {

                if (fileReader != null) {

                    fileReader.close();
                }
            } catch (IOException e) {
                // let ignore file close exception
            }
        }

        return getRequest(decryptedString);
    }

    /**
     * Builds a remote check out request from the decrypted file contents.
     */
    private Request getRequest(String argDecryptedString) throws RemoteCommuterException {
        // The key written by getUniqueKey splits on "::" into description, context, product,
        // features, client, action, timestamp and locale (8 sections), plus custom properties
        // and/or tenant. Index 1 (context), 5 (action) and 6 (timestamp) are read by nothing here.
        String[] decryptedDetails = argDecryptedString.split("::");
        Request request = new RequestImpl();
        //Setting the Action Type as RemoteCommuter
        request.setAction(Request.Action.REMOTE_CO.toString());

        int count = decryptedDetails.length;

        ClientRequest clientRequest;
        Properties[] requestProperties;

        // Only 8, 9 or 10 sections are accepted, anything else means the data is corrupted.
        if (!(count == 8 || count == 9 || count == 10)) {

            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.file.currupted.data.modified"));
        }

        String checkOutDescription = decryptedDetails[0];

        setProductDetails(decryptedDetails[2], request);

        List<List<FeatureData>> featureData = getFeatureDetails(decryptedDetails[3]);

        //getting system and request properties of ClientDetails.
        Properties clientDetails = getProperties(decryptedDetails[4]);
        // Passing null asks for the local system's client properties, which are sent alongside the
        // ones read from the file.
        Properties systemProperties =
            ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties(null);

        //constructing the request.
        clientRequest = getClientRequest(featureData, checkOutDescription);
        request.setClientRequest(clientRequest);

        requestProperties = new Properties[1];
        requestProperties[0] = clientDetails;
        request.setRequestProperties(requestProperties);
        request.setLocaleLanguage(decryptedDetails[7]);

        Properties customProperties;

        // Only with exactly 9 sections is section 8 parsed as custom properties; with 10 they are
        // dropped and only client id and system properties are set.
        if (count == 9) {
            customProperties = getCustomProperties(decryptedDetails[8]);
            request.setCustomProperties(new Properties[] { getClientId(decryptedDetails[4]), systemProperties,
                customProperties });
        } else {
            request.setCustomProperties(new Properties[] { getClientId(decryptedDetails[4]), systemProperties });
        }


        return request;
    }

    private void setProductDetails(String argProductDetails, Request request) {
        String[] pdfDetails = argProductDetails.split("%-%");
        // Product fields follow getProductDetails order: PDF id, PDF version, product code,
        // product version. A non-numeric id throws NumberFormatException, which is not wrapped
        // here.
        request.setPdfID(Integer.parseInt(pdfDetails[0]));
        request.setPdfCurrentVersion(pdfDetails[1]);
        request.setProductCode(pdfDetails[2]);
        request.setProductVersion(pdfDetails[3]);
    }


    /**
     * Parses the feature groups of the remote commuter file.
     */
    private List<List<FeatureData>> getFeatureDetails(String argFeatureDetails) throws RemoteCommuterException {
        List<List<FeatureData>> finalList = new ArrayList<List<FeatureData>>();
        try {
            String[] features = argFeatureDetails.split("#-#");

            List<FeatureData> featureDetailsList = null;


            for (String f : features) {
                featureDetailsList = new ArrayList<FeatureData>();

                // Splits each group back on "#"; the group separator "#-#" was handled first so
                // its "#" characters are gone before this split.
                String[] another = f.split("#");
                for (String feature : another) {

                    // Expects the six fields written by getFeatureDetails(List, String);
                    // description (2) and minimum capacity (3) are not read back. A short field
                    // list throws and is reported as corrupted data.
                    String[] featureDetail = feature.split("%-%");
                    FeatureData featureData = new FeatureDataImpl();

                    featureData.setFeatureID(StringUtils.getIntegerValue(featureDetail[0]));
                    featureData.setFeatureVersion(featureDetail[1]);
                    featureData.setCapacity(StringUtils.getIntegerValue(featureDetail[4]));
                    featureData.setCommuterNoOfDays(StringUtils.getIntegerValue(featureDetail[5]));
                    featureDetailsList.add(featureData);
                }
                finalList.add(featureDetailsList);
            }
        } catch (Exception e) {
            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.file.currupted.data.modified"));

        }
        return finalList;
    }

    private ClientRequest getClientRequest(List<List<FeatureData>> argFeatureDetails, String argCheckOutDescription) {
        ClientRequest clientRequest = new ClientRequestImpl();
        CheckOutRequest checkOutRequest = new CheckOutRequestImpl();
        checkOutRequest.setGroups(getGroups(argFeatureDetails));
        checkOutRequest.setCheckOutDescription(argCheckOutDescription);
        // The request time is the time of this import, not the time stored in the key.
        checkOutRequest.setRequestTime(System.currentTimeMillis());
        clientRequest.setCheckOutRequest(checkOutRequest);

        return clientRequest;
    }

    private List<Groups> getGroups(List<List<FeatureData>> argFeatureDetails) {
        List<Groups> groupsList = new ArrayList<Groups>();

        for (List<FeatureData> featureData : argFeatureDetails) {

            Groups group = new GroupsImpl();
            group.setFeatures(featureData);
            groupsList.add(group);
        }
        return groupsList;
    }

    /**
     * Builds the client properties from the client section of the remote commuter file.
     */
    public Properties getProperties(String argClientDetails) {
        String[] clientDetails = argClientDetails.split("%-%");
        // Positions match getClientDetails; index 5 (client id) is read separately by getClientId.
        Properties.Property[] property =
        {
            getHostName(clientDetails[1]), getIPAddress(clientDetails[3]),
            getOS(clientDetails[2]), getUserName(clientDetails[0]),
            getMacAddress(clientDetails[4]), getDeviceId(clientDetails[6])
        };

        return new PropertiesImpl(property);
    }

    /**
     * Method to retrieve Custom properties from the remote commuter file,
     * Removes the special character added used for identification of custom properties.
     *
     *
     * @param argClientDetails information related to custom properties of the remote commuter file
     * @return {@link Properties}
     */
    private Properties getCustomProperties(String argClientDetails) {

        Properties.Property[] property = null;

        String[] customDetails = argClientDetails.split("%-%");

        int count = customDetails.length;

        if (count > 0) {

            property = new Properties.Property[count];

            for (int loop = 0; loop < count; loop++) {

                String customDetail = customDetails[loop];

                // Text before "[CAI]" is discarded; if the marker is missing, indexOf gives -1 and
                // the first four characters are cut instead.
                String customSubDetails =
                    customDetail.substring(customDetail.indexOf("[CAI]") + 5, customDetail.length());

                if (!StringUtils.isNullOrWhitespace(customSubDetails)) {

                    String[] customKeyValue = customSubDetails.split("%,%");

                    // Entries without a "%,%" value part leave a null slot in the array, which is
                    // still returned.
                    if (customKeyValue != null && customKeyValue.length > 1) {

                        String propertyKey = customKeyValue[0];

                        // Values were joined with ',', so a value that itself contains a comma
                        // comes back split in two.
                        String[] propertyValues = customKeyValue[1].split(String.valueOf(','));

                        Properties.Property aproperty = new PropertyImpl(propertyKey, propertyValues);
                        property[loop] = aproperty;
                    }
                }
            }
        }

        if (property != null && property.length > 0) {

            return new PropertiesImpl(property);
        } else {

            return null;
        }
    }

    private Properties.Property getHostName(String argValue) {
        return new PropertyImpl("client.hostname", new String[] { argValue });
    }

    private Properties.Property getIPAddress(String argValue) {
        return new PropertyImpl("client.ipaddress", new String[] { argValue });
    }

    private Properties.Property getOS(String argValue) {
        return new PropertyImpl("client.os", new String[] { argValue });
    }

    private Properties.Property getMacAddress(String argValue) {
        return new PropertyImpl("client.mac.address", new String[] { argValue });
    }

    private Properties.Property getUserName(String argValue) {
        return new PropertyImpl("client.user.name.with.domain", new String[] { argValue });
    }

    private Properties.Property getDeviceId(String argValue) {
        return new PropertyImpl("client.device.id", new String[] { argValue });
    }

    /**
     * Builds the client unique id property from the client section of the remote commuter file.
     */
    public Properties getClientId(String argClientDetails) {

        String[] clientDetails = argClientDetails.split("%-%");
        Properties.Property[] property =
        {
            new PropertyImpl("client.unique.id", new String[] { clientDetails[5] })
        };

        return new PropertiesImpl(property);
    }

    /**
     * Dummy method with return as null.
     *
     * @return always null
     */
    public List<FloatingLicense> getFloatingLicensesFromFile() {
        return null;
    }

    /**
     * Method to retrieve information about Product Definition from the remote commuter file.
     *
     * @return {@link ProductDefinition}
     * @throws RemoteCommuterException throws when remote commuter file is corrupted
     */
    public ProductDefinition getProductDefinition(String argPdFileDetails) throws RemoteCommuterException {

        ProductDefinition prodProductDefinitionBean = new ProductDefinition();

        try {
            String[] pdfDetails = argPdFileDetails.split("%-%");
            prodProductDefinitionBean.setPdfId(StringUtils.getIntegerValue(pdfDetails[0]));
            // PDF version must parse as a float; any parse or index failure is reported as a
            // corrupted remote commuter file.
            prodProductDefinitionBean.setPdfCurrentVersion(Float.parseFloat(pdfDetails[1]));
            prodProductDefinitionBean.setProductCode(pdfDetails[2]);
            prodProductDefinitionBean.setProductCurrentVersionStr(pdfDetails[3]);
        } catch (Exception e) {
            throw new RemoteCommuterException(7074,
                MESSAGES.getMessage("info.remote.commuter.file.currupted"));

        }
        return prodProductDefinitionBean;
    }
}
