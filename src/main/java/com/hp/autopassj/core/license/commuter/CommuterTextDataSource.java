/*
 * Keeps commuter licenses in an XML file that JAXB maps to a Root. The Root holds DescriptionBean
 * entries, and each of those owns UniqueIdBean entries that carry license strings. The class
 * reads, adds, removes and replaces those strings. Every operation reads the whole file, with a
 * zero-length file counting as holding nothing, then changes the object tree in memory and, when
 * writing, marshals the entire tree back over the same file. getLicenses(), both persist methods,
 * remove and removeLicenseSet go through the synchronized fileAccess, which picks a branch by
 * operation code 1, 2 or 3, while getLicenses(boolean, String), getAllCheckedOutDetails and
 * replace read the file themselves. A fair read/write lock held in static fields is shared by
 * every instance, so reads of the file can overlap while a write holds all others off.
 */
package com.hp.autopassj.core.license.commuter;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Result;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * 
 * @Description :
 * 
 * This class represent Commuter License Text DataSource model.
 * 
 *              CommuterLicenseDataSource Persist OR update commuter license
 *              and its details by using parser interface to commuter license
 *              xml file, Xml file data save to java objects using JAXB.
 * 
 */

public class CommuterTextDataSource implements CommuterDataSource {

    /**
     * for obtaining localized messages.
     */
    private static final Package PACKAGE = CommuterTextDataSource.class.getPackage();

    /**
     * for obtaining localized messages.
     */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /**
     * The current class name.
     */
    private static final String CLASS = CommuterTextDataSource.class.getName();
    
    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * license file path.
     */
    private String licFilePath = null;

    /*
     * A List of all the licenses read or to be persisted.
     */
    volatile private ArrayList<String> licStringsFromDS = null;

    /**
     * Operation codes handed to fileAccess, which switches on the literal labels 1, 2 and 3 rather
     * than on these fields, so each value must stay equal to its case label or the call matches no
     * case and nothing is read or written.
     */
    @SuppressWarnings("unused")
    /*
     * get all commuter license from license file.
     */
    private final int read_All_licenses = 1;

    /**
     * Code 2 selects the merge-and-write branch, which on Windows also runs the virtualization
     * check before touching the file.
     */
    @SuppressWarnings("unused")
    /*
     * persist commuter license to license file.
     */
    private final int persist_Licenses = 2;

    /**
     * Code 3 selects the branch that strips the given strings and prunes entries left empty.
     */
    @SuppressWarnings("unused")
    /*
     * remove commuter license from license file.
     */
    private final int remove_Licenses = 3;

    /**
     * Fair lock, so waiting threads are granted it roughly in arrival order. Being static, it is
     * shared by every instance in the JVM whatever file each points at, while the synchronized
     * fileAccess only excludes calls on the same instance.
     */
    private static ReentrantReadWriteLock s_reentarantReadWriteLock = new ReentrantReadWriteLock(true);

    /**
     * Taken by the read-only paths: code 1 of fileAccess and getLicenses(boolean, String).
     */
    private static ReentrantReadWriteLock.ReadLock s_readLock = s_reentarantReadWriteLock.readLock();
    
    /**
     * Taken by persist, remove and replace, and also by getAllCheckedOutDetails even though that
     * method only reads.
     */
    private static ReentrantReadWriteLock.WriteLock s_writeLock = s_reentarantReadWriteLock.writeLock();



    /**
     * 
     * @Description Create an instance.
     * 
     * 
     * 
     * @param filePath
     *            license file path.
     */
    public CommuterTextDataSource(String filePath) {
        // The path is stored unchecked; each operation builds a fresh File from it, so a missing
        // or empty file is treated as holding no licenses rather than failing here.
        licFilePath = filePath;
    }



    /**
     * This public method will extract the commuter license from text file.
     * 
     * @return List<String>.
     * 
     * @throws DataSourceNotFoundException
     * @throws LicenseConstructException
     */
    @Override
    public List<String> getLicenses() throws DataSourceNotFoundException,
            LicenseConstructException {

        // Read license from file.
        Result result;
        // Reads via code 1, which gathers the licenses of every unique id that has a non-null id,
        // across all descriptions.
        try {
            result = fileAccess(licFilePath, null,
                    read_All_licenses, null);
        } catch (DataSourcePersistException e) {

            // A DataSourcePersistException, which fileAccess raises for parse or I/O failures, is
            // turned into a LicenseConstructException with code 5994 carrying the same formatted
            // message that is logged.
            final String message = MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
            LOG.error("fileAccess", message, e);
            throw new LicenseConstructException(5994,
                    MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath));
        }

        return result.getLicFromDS();
    }

    @Override
    public boolean persist(String licString, DescriptionBean argDescriptionBean) throws DataSourceNotFoundException,
            DataSourcePersistException {
        // Wraps the single string in a list so it takes the same merge path as the list form;
        // argDescriptionBean must be non-null and hold at least one unique id, since its first id
        // picks where the strings are stored.
        ArrayList<String> licStrings = new ArrayList<String>();
        licStrings.add(licString);
        Result result = fileAccess(licFilePath, licStrings,
                persist_Licenses, argDescriptionBean);
        return result.isSuccess();
    }

    @Override
    public boolean persist(List<String> arlStrLics, DescriptionBean argDescriptionBean) throws DataSourceNotFoundException,
            DataSourcePersistException {
        // Same merge as the single-string form; strings already under the target unique id are
        // skipped, so calling twice with the same list adds nothing the second time.
        Result result = fileAccess(licFilePath, arlStrLics,
                persist_Licenses, argDescriptionBean);
        return result.isSuccess();

    }

    @Override
    public boolean remove(String licString) throws DataSourceNotFoundException, DataSourcePersistException {
        // The string is removed from every unique id that holds it, not just one, and ids or
        // descriptions left empty are deleted.
        ArrayList<String> licStrings = new ArrayList<String>();
        licStrings.add(licString);
        Result result = fileAccess(licFilePath, licStrings,
                remove_Licenses, null);
        return result.isSuccess();

    }

    @Override
    public List<String> getAllCheckedOutDetails(boolean isDescription, String argDescription) throws AutopassJException {
        // Results are collected here; parse and I/O failures are only logged, so the caller gets
        // whatever was gathered so far, often an empty list.
        List<String> checkedOutDiscriptionList = new ArrayList<String>();
        File f = new File(licFilePath);
        // File.length() is 0 both for an empty file and for one that does not exist, and either
        // case skips parsing and returns an empty list.
        long length = f.length();
        JAXBContext jaxbContext = null;
        // The write lock is taken for this read, which keeps it apart from every other reader and
        // writer sharing the static lock.
        s_writeLock.lock();
        try {

            LOG.debug("fileAccess", MESSAGES
                    .getFormattedMessage("info.lic.reading", licFilePath));
            licStringsFromDS = new ArrayList<String>();
            // This branch (isDescription true, no description given) lists description names;
            // every other combination lists unique ids under argDescription, and isDescription
            // false with a null argDescription matches nothing and yields an empty list.
            if(isDescription==true && argDescription==null){
                try {
                    jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                    if (length != 0) {
                        DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(f);
                        Root fromFile = (Root) jaxbContext.createUnmarshaller().unmarshal(document);
                        if (fromFile != null) {

                            if (fromFile.getDescriptionList() != null) {
                                for(DescriptionBean descriptionBean : fromFile.getDescriptionList()){
                                    License tempLicense;
                                    String tenantToken;
                                    // With a non-blank tenant value a description is kept only if
                                    // one of its licenses parses as a FloatingLicense whose
                                    // get_Attribute4() value equals the tenant, ignoring case;
                                    // with a blank or null tenant every description is listed.
                                    String tenantValue = Utilities.getTenantValue();
                                    if(!StringUtils.isNullOrWhitespace(tenantValue)){
                                        // The break below leaves only the license loop, so a
                                        // description is added once for each of its unique ids
                                        // holding a matching license; two matching ids put the
                                        // same description in the list twice.
                                        for(UniqueIdBean uIdBean : descriptionBean.getuIds()){

                                            //checking if the license's tenant attribute matches the current user's tenant code
                                            for(String licenseKey : uIdBean.getLicense()){
                                                // A license string that fails to parse, or whose
                                                // get_Attribute4() is null, throws here and is
                                                // skipped silently.
                                                try{
                                                    tempLicense = new FloatingLicense(licenseKey);
                                                    tenantToken = ((FloatingLicense)tempLicense).get_Attribute4();
                                                    if(tenantToken.equalsIgnoreCase(tenantValue)) {
                                                        checkedOutDiscriptionList.add(descriptionBean.getDescription());
                                                        break;
                                                    }
                                                }
                                                catch(Exception e){}
                                            }
                                        }
                                    }
                                    else
                                        checkedOutDiscriptionList.add(descriptionBean.getDescription());
                                }
                            }
                        }
                    }
                } catch (ParserConfigurationException ex) {
                    // Parser configuration, I/O and SAX failures are logged and not rethrown, so
                    // the method still returns the list built so far.
                    LOG.error("getAllCheckedOutDetails() - A ParserConfigurationException has occurred with stack trace: ", ex.getStackTrace().toString());
                }catch (IOException ex) {
                    LOG.error("getAllCheckedOutDetails() - An IOException has occurred with stack trace: ", ex.getStackTrace().toString());
                } catch (SAXException ex) {
                    LOG.error("getAllCheckedOutDetails() - A SAXException has occurred with stack trace: ", ex.getStackTrace().toString());
                } catch (JAXBException argException) {
                    // Only a JAXB failure reaches the caller, as AutopassJException code 4; the
                    // finally block still releases the lock.
                    throw new AutopassJException(4,
                            MESSAGES.getMessage("exception.local.app.data"));
                } catch (Exception argException) {
                    //a catch all for any unexpected errors
                    LOG.error("getAllCheckedOutDetails() - A XMLParser.getDocumentBuilderFactory() has occurred with stack trace: ",argException.getStackTrace().toString());
                }
            }else{
                // Lists unique ids of the description equal to argDescription, ignoring case,
                // filtered by tenant the same way as the branch above.
                try {

                    jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                    if (length != 0) {
                        DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                        // Unlike the other branch, the parser factory here is asked to ignore
                        // element-content whitespace.
                        dbf.setIgnoringElementContentWhitespace(true);
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(f);
                        Root fromFile = (Root) jaxbContext.createUnmarshaller().unmarshal(document);
                        if (fromFile != null) {
                            if (fromFile.getDescriptionList() != null) {
                                for(DescriptionBean descriptionBean : fromFile.getDescriptionList()){
                                    // A description entry with a null name throws here, which the
                                    // catch-all only logs, ending the scan early.
                                    if(descriptionBean.getDescription().equalsIgnoreCase(argDescription)){
                                        String tenantValue = Utilities.getTenantValue();
                                        License tempLicense;
                                        String tenantToken;
                                        for(UniqueIdBean uniqueId : descriptionBean.getuIds()){
                                            if(!StringUtils.isNullOrWhitespace(tenantValue)){
                                                //checking if the license's tenant attribute matches the current user's tenant code
                                                for(String licenseKey : uniqueId.getLicense()){
                                                    try{
                                                        tempLicense = new FloatingLicense(licenseKey);
                                                        tenantToken = ((FloatingLicense)tempLicense).get_Attribute4();
                                                        // No break follows a match, so a unique id is added
                                                        // once per license of the tenant; an id holding two
                                                        // such licenses appears twice.
                                                        if(tenantToken.equalsIgnoreCase(tenantValue))
                                                            checkedOutDiscriptionList.add(uniqueId.getuniqueId());
                                                    }
                                                    catch(Exception e){
                                                        //skipping invalid license entries if any
                                                    }
                                                }
                                            }
                                            else checkedOutDiscriptionList.add(uniqueId.getuniqueId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (ParserConfigurationException ex) {
                    LOG.error("getAllCheckedOutDetails() - A ParserConfigurationException has occurred with stack trace: ", ex.getStackTrace().toString());
                }catch (IOException ex) {
                    LOG.error("getAllCheckedOutDetails() - An IOException has occurred with stack trace: ", ex.getStackTrace().toString());
                } catch (SAXException ex) {
                    LOG.error("getAllCheckedOutDetails() - A SAXException has occurred with stack trace: ", ex.getStackTrace().toString());
                } catch (JAXBException argException) {
                    throw new AutopassJException(4,
                            MESSAGES.getMessage("exception.local.app.data"));
                } catch (Exception argException) {
                    //a catch all for any unexpected errors
                    LOG.error("getAllCheckedOutDetails() - A XMLParser.getDocumentBuilderFactory() has occurred with stack trace: ",argException.getStackTrace().toString());
                }
            }
        } finally {
            // Released in finally so an AutopassJException thrown above cannot leave the lock
            // held.
            s_writeLock.unlock();
        }

        return checkedOutDiscriptionList;
    }

    /**
     * This private method will perform all the operations related to
     * persist/remove/read CommuterFileDataSource.
     * 
     * @return Result.
     * 
     * @throws DataSourceNotFoundException
     * @throws DataSourcePersistException
     */
    private synchronized Result fileAccess(String licFilePath, List<String> argLicensesToProcess,
            int fileOperation, DescriptionBean argDescriptionBean) throws
            DataSourceNotFoundException, DataSourcePersistException {

        // licFilePath here is the parameter, which shadows the field; every caller passes the
        // field. The length is taken before any lock, so it reflects the file as it was when the
        // call began.
        File f = new File(licFilePath);
        long length = f.length();
        // Result carries the success flag for persist and remove callers and the license list for
        // getLicenses().
        Result result = new Result();

        JAXBContext jaxbContext = null;

        try {

            /**
             * Process different types of checked out access offline operations
             */
            switch (fileOperation) {

            // Code 1 collects the license strings of every unique id whose id is not null, in file
            // order.
            case 1:

                // read all licenses from file.
                s_readLock.lock();

                LOG.debug("fileAccess", MESSAGES
                        .getFormattedMessage("info.lic.reading", licFilePath));
                // A fresh list is built on each read so a list already returned to a caller is
                // never appended to.
                licStringsFromDS = new ArrayList<String>();

                try {
                    jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                    if (length != 0) {
                        DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(f);
                        Root fromFile = (Root) jaxbContext.createUnmarshaller().unmarshal(document);

                        List<DescriptionBean> allDescription = null;
                        List<UniqueIdBean> uids = new ArrayList<UniqueIdBean>();
                        if (fromFile != null) {

                            allDescription = fromFile.getDescriptionList();
                            if (allDescription != null) {
                                for (DescriptionBean description : allDescription) {
                                    uids = description.getuIds();
                                    for (UniqueIdBean uidBean : uids) {

                                        // Unique ids with a null id are skipped along with their
                                        // licenses.
                                        if (uidBean.getuniqueId() != null) {
                                            licStringsFromDS.addAll(uidBean
                                                    .getLicense());
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (javax.xml.bind.JAXBException argException) {
                    // A JAXB failure is only logged, and the read still reports success with the
                    // strings gathered before it; parser and I/O failures instead reach the outer
                    // catch.
                    LOG.error("fileAccess", argException.toString());
                } finally {
                    s_readLock.unlock();
                }
                result.setSuccess(true);
                result.setLicFromDS(licStringsFromDS);
                break;

            // Code 2 merges argLicensesToProcess into the file under the description and first
            // unique id of argDescriptionBean, both matched ignoring case, then rewrites the whole
            // file.
            case 2:

                // The virtualization check runs before the lock is taken; its exceptions abort the
                // write before the file is touched.
                if (PlatformUtils.isWindows()) {
                    this.vistaFileVirtualizationCheck();
                }

                // Persist the passed licenses in the license file.
                s_writeLock.lock();

                boolean added = false;

                jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                Marshaller marshaller = null;
                
                Root root = null;
                List<DescriptionBean> descriptionList = new ArrayList<DescriptionBean>();
                // With an empty or missing file root stays null and the list stays empty, so the
                // caller's description is appended below as a new entry.
                if (length != 0) {

                    DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document document = db.parse(f);
                    root = (Root) jaxbContext.createUnmarshaller().unmarshal(document);

                    if (root != null) {

                        if (root.getDescriptionList() != null) {
                            descriptionList = root.getDescriptionList();
                        }
                    }

                    //Persist passed licenses
                    UniqueIdBean newUniqueIdBean = argDescriptionBean.getuIds()
                            .get(0);
                    // Worked case: the file holds description D with unique id U1 licenses [A].
                    // Persisting [A, B] for d/U1 matches D ignoring case, skips A, adds B and
                    // gives U1 [A, B]. Persisting them for d/U2 instead keeps U1 and appends U2
                    // with [A, B].
                    for (DescriptionBean description : descriptionList) {

                        if (description.getDescription()
                                .equalsIgnoreCase(
                                        argDescriptionBean
                                        .getDescription())) {
                            //Initializing a list
                            List<UniqueIdBean> uidBeanSelectedForLicensePlacement = new ArrayList<UniqueIdBean>();
                            
                            if(description.getuIds() != null) {
                                for (UniqueIdBean uid : description.getuIds()) {
                                    

                                    // Unique ids are compared ignoring case, and a null id in the
                                    // file never matches.
                                    if (uid.getuniqueId() != null
                                            && uid.getuniqueId().equalsIgnoreCase(
                                                    newUniqueIdBean.getuniqueId())) {
                                        //Adding all new licenses which does not exists
                                        for(String licensesToAdd : argLicensesToProcess)
                                        {
                                            if(!uid.getLicense().contains(licensesToAdd))
                                                uid.getLicense().add(licensesToAdd);
                                            // Set for every string, even one already present, so a
                                            // matching id never gets a second entry; an empty
                                            // argLicensesToProcess leaves it false, and a new id
                                            // is then appended.
                                            added = true;
                                        }
                                    }

                                }
                                // When no id matched, the existing ids are copied into the new
                                // list first, so the new id is appended after them rather than
                                // replacing them.
                                if (!added) {
                                    uidBeanSelectedForLicensePlacement.addAll(description.getuIds());
                                }
                            }
                            if (!added) {
                                newUniqueIdBean.setLicense(argLicensesToProcess);
                                uidBeanSelectedForLicensePlacement.add(newUniqueIdBean);
                                description
                                .setuIds(uidBeanSelectedForLicensePlacement);
                            }
                            // Set unconditionally so the block that appends a whole new
                            // description is skipped once any description has matched.
                            added = true;
                            break;
                        }
                    }

                }

                // No matching description: the caller's bean is appended as a new entry, its first
                // unique id taking the whole license list and any further ids written as they are.
                if (!added) {
                    if (root == null) {
                        root = new Root();
                    }
                    {
                        argDescriptionBean.getuIds().get(0).setLicense(argLicensesToProcess);
                        descriptionList.add(argDescriptionBean);
                        root.setDescriptionList(descriptionList);
                    }
                }

                try {
                    marshaller = jaxbContext.createMarshaller();
                    // marshal overwrites the whole file with the merged tree; the formatted-output
                    // property only adds line breaks and indentation.
                    marshaller.setProperty("jaxb.formatted.output", true);
                    marshaller.marshal(root, f);

                }
                catch (JAXBException e) {
                    final String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
                    LOG.error("fileAccess", message, e);
                    // This code 5808 exception also reaches the outer catch, which logs it again
                    // and rethrows with the same code and message.
                    throw new DataSourcePersistException(5808, message);
                }
                finally{
                    s_writeLock.unlock();
                }

                LOG.debug("fileAccess", MESSAGES
                        .getMessage("persisting.all.licenses"));
                result.setSuccess(true);

                break;

            // Code 3 removes each given string from every unique id in every description, then
            // drops ids left with no licenses and descriptions left with no ids, and rewrites the
            // file.
            case 3:
                
                // remove licenses from the license file.
                LOG.debug("fileAccess", "remove_Many_License");
                
                s_writeLock.lock();

                LOG.debug("fileAccess", MESSAGES.getFormattedMessage("Reading.the.license.file", licFilePath));

                try {
                    jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                    if (length != 0) {
                        DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(f);
                        Root fromFile = (Root) jaxbContext.createUnmarshaller().unmarshal(document);
                        List<DescriptionBean> allDescription = fromFile.getDescriptionList();
                        // Index loops are used because entries are deleted while scanning; after a
                        // removal the index steps back so the element shifted into that slot is
                        // checked next.
                        for(int i=0; i < allDescription.size(); i++) {
                            List<UniqueIdBean> uniqueIds = allDescription.get(i).getuIds();
                            if(uniqueIds != null) {
                                for (int j=0; j<uniqueIds.size(); j++) {
                                    List<String> existingLicenses = uniqueIds.get(j).getLicense();
                                    if (existingLicenses != null) {
                                        // List.remove(Object) drops only the first equal entry, so
                                        // a string stored twice under one id leaves one copy
                                        // behind.
                                        for(String licenseToRemove: argLicensesToProcess)
                                        {
                                            // Remove the license from the list of licenses
                                            existingLicenses.remove(licenseToRemove);
                                        }

                                        //If licenses for this unique id is empty, remove the unique id too.
                                        if(existingLicenses.isEmpty())
                                        {
                                            // Example: with ids [U1 [A], U2 [A, B]] and A removed,
                                            // U1 empties and is deleted at j 0. j steps back to
                                            // -1, the loop moves to 0 and finds U2, which keeps
                                            // [B].
                                            uniqueIds.remove(j);
                                            j-- ;
                                        }
                                    }
                                }
                            }
                            // A description whose ids have all emptied is removed the same way,
                            // with i stepped back.
                            if(uniqueIds.isEmpty()) {
                                allDescription.remove(i);
                                i-- ;
                            }
                        }

                        // The file is rewritten even if no string matched; with an empty file
                        // nothing is written and success is still reported.
                        marshaller = jaxbContext.createMarshaller();
                        marshaller.setProperty("jaxb.formatted.output", true);
                        marshaller.marshal(fromFile, f);
                    }

                } catch (JAXBException argException) {
                    
                    // Raised as code 4 but caught by the outer handler, which replaces it with
                    // code 5808.
                    throw new DataSourcePersistException(
                            4,
                            MESSAGES.getMessage("exception.local.app.data"));
                }
                
                finally{
                    s_writeLock.unlock();
                }

                result.setSuccess(true);

                break;
            }

        } catch (Exception e) {

            // Every exception from the switch is logged and rethrown as code 5808, so callers
            // never see the inner codes. This includes a DataSourcePersistException raised inside
            // it, such as one from the virtualization check, and unchecked errors.
            final String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
            LOG.error("fileAccess", message, e);
            throw new DataSourcePersistException(5808, message);
        }

        return result;
    }

    /**
     * Override Method for the data source is modified.
     * 
     * @return boolean.
     */
    @Override
    public boolean isDirty(long lastSyncTime) {

        long currentModifyTime;
        // File.lastModified() returns 0 for a missing file, so a file deleted after a sync reads
        // as dirty unless lastSyncTime was also 0; any difference counts, not only a newer time.
        currentModifyTime = new File(licFilePath).lastModified();
        if (currentModifyTime != lastSyncTime) {
            return true;
        }

        return false;
    }

    /**
     * Returns the last modification time of the license file.
     * 
     * @return long.
     */
    @Override
    public long getCurrentAccessTime() {

        // Also 0 when the file does not exist; a caller can keep this value and pass it back to
        // isDirty.
        return new File(licFilePath).lastModified();
    }

    /**
     * Override Method
     * 
     * @throws DataSourcePersistException
     * @throws DataSourceNotFoundException
     */
    @Override
    public void lockDataSource(boolean readOnly)
            throws DataSourcePersistException, DataSourceNotFoundException {

    }

    /**
     * Override Method
     */
    @Override
    public void releaseDataSource() {

    }



    @Override
    public boolean removeLicenseSet(List<String> licStrings)
            throws DataSourceNotFoundException, DataSourcePersistException {
        // Same removal as remove, but for several strings in a single file rewrite.
        Result result = fileAccess(licFilePath, licStrings,
                remove_Licenses, null);
        return result.isSuccess();
    }



    /**
     * On OS version 6.0 or later, checks that the license file is writable
     * and that no virtualized copy of it exists in the user's VirtualStore.
     * 
     * @throws DataSourcePersistException
     */
    private void vistaFileVirtualizationCheck() throws DataSourcePersistException {

        String v = PlatformUtils.getOSVersion();
        
        
        // When StringUtils.isNull reports the version missing, the write is refused with code 2.
        if (!StringUtils.isNull(v)) {

            // Example: a version parsed to 6.1 runs the checks and one parsed to 5.1 returns at
            // once.
            float version = StringUtils.getFloatValue(v);

            if (version >= 6.0) {
            	
            	File f;
                try {
                    // new File throws NullPointerException for a null path, which is reported here
                    // as code 3.
                    f = new File(licFilePath);
                } catch (Exception ex) {
                    final String message = MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath);
                    LOG.error("fileAccess", message, ex);
                    
                    throw new DataSourcePersistException(3, MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath));
                }
                
                // canWrite is false for a file that does not exist, so persisting to a missing
                // file on these systems fails here with code 6.
                if(!f.canWrite())
                    throw new DataSourcePersistException(6, MESSAGES.getMessage("exception.licfile.not.writable"));
                
                f = null;

                String strUserHomeDir = PlatformUtils.getUserHome();

                // For example C:\data\lic.xml gives data\lic.xml; a path shorter than three
                // characters throws StringIndexOutOfBoundsException.
                String strLicVirtualFilePath = licFilePath.substring(3);

                // An empty home directory leaves no place to look for the virtual copy, so the
                // write is refused with code 4.
                if (strUserHomeDir.length() == 0) {
                    LOG.error("VistaFileVirtualizationCheck", 
                            MESSAGES.getMessage("info.vista.check.local.application.data.directory"));
                    throw new DataSourcePersistException(4,MESSAGES.getMessage("exception.local.app.data"));
                } else {

                    // Builds home\AppData\Local\VirtualStore\ followed by the shortened path, the
                    // per-user VirtualStore location for the license file.
                    StringBuilder strLocalVirtualDir = new StringBuilder(strUserHomeDir);
                    strLocalVirtualDir.append(File.separatorChar);
                    strLocalVirtualDir.append("AppData");
                    strLocalVirtualDir.append(File.separatorChar);
                    strLocalVirtualDir.append("Local");
                    strLocalVirtualDir.append(File.separatorChar);
                    strLocalVirtualDir.append("VirtualStore");
                    strLocalVirtualDir.append(File.separatorChar);
                    strLocalVirtualDir.append(strLicVirtualFilePath);

                    File strLocalVirtualFile = new File(
                                    strLocalVirtualDir.toString());

                    // A virtual copy found here is deleted and the write is still refused: code 1
                    // after a successful delete, code 5 when the delete fails.
                    if (strLocalVirtualFile.exists()) {

                        if (strLocalVirtualFile.delete()) {                           
                            
                            LOG.error("VistaFileVirtualizationCheck", 
                                    MESSAGES.getMessage("info.vista.check.lic.deneid"));
                            throw new DataSourcePersistException(1,
                                    MESSAGES.getFormattedMessage("exception.licensefile.write", licFilePath));
                        } else {
                            LOG.error("VistaFileVirtualizationCheck", 
                                    MESSAGES.getMessage("info.vista.check.license.file.delete"));
                            throw new DataSourcePersistException(5, 
                                   MESSAGES.getFormattedMessage("exception.virtual.licfile.delete", licFilePath));
                        }
                    }
                }
            }
        } else {       

            throw new DataSourcePersistException(2, 
                    MESSAGES.getMessage("exception.os.version"));
        }
    }



    @Override
    public List<String> getLicenses(boolean argIsDescription, String argValue)
            throws DataSourcePersistException, DataSourceNotFoundException {

        // Taken before the try and released in its finally.
        s_readLock.lock();

        LOG.debug("fileAccess", MESSAGES.getFormattedMessage("info.lic.reading", licFilePath));
        File f = new File(licFilePath);
        long length = f.length();
        licStringsFromDS = new ArrayList<String>();

        InputStream inputStream = null;
        try {
            // A zero length, including a missing file, returns an empty list without opening the
            // file.
            if (length != 0) {
                inputStream = new FileInputStream(f);
                Root fromFile = XMLParser.xmlParse(inputStream, Root.class);

                List<DescriptionBean> existingDescritions = fromFile
                        .getDescriptionList();
                List<UniqueIdBean> existingUids = new ArrayList<UniqueIdBean>();

                if (existingDescritions != null && existingDescritions.size() > 0) {

                    for (DescriptionBean descriptionBean : existingDescritions) {

                        // Description entries with no name are skipped in both modes.
                        if (descriptionBean.getDescription() == null) {
                            continue;
                        }

                        // argIsDescription false treats argValue as a unique id; the first
                        // matching id in each description is collected, so the same id under two
                        // descriptions contributes both.
                        if (argIsDescription == false) {
                            List<UniqueIdBean> uids = descriptionBean.getuIds();
                            for (UniqueIdBean uid : uids) {                     
                                
                                if (uid.getuniqueId() != null && uid
                                        .getuniqueId()
                                        .equalsIgnoreCase(argValue)) {
                                    existingUids.add(uid);
                                    break;
                                }
                            }
                        } else {
                            // argIsDescription true treats argValue as a description name; only
                            // the first matching description is used and the scan stops.
                            if (descriptionBean.getDescription()
                                    .equalsIgnoreCase(argValue)) {
                                existingUids
                                .addAll(descriptionBean.getuIds());
                                break;
                            }
                        }
                    }

                    // Example: description D with U1 [A] and U2 [B, C], requested by name d, gives
                    // [A, B, C]; requested by id u2 it gives [B, C].
                    for (UniqueIdBean uidBean : existingUids) {

                        if(uidBean.getLicense()!=null)
                            licStringsFromDS.addAll(uidBean.getLicense());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a file that does not parse, is logged and rethrown as code
            // 5808.
            final String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
            LOG.error("fileAccess", message, e);
            throw new DataSourcePersistException(5808, message);
        } finally {

            try {
                // A failure to close is only logged at debug level and does not replace the result
                // or an exception already thrown.
                if(inputStream!=null)
                    inputStream.close();
            } catch (IOException e) {                
                LOG.debug("fileAccess:finally", e.toString());
                }
            s_readLock.unlock();
        }

        // The list is also left in licStringsFromDS; a later read on this instance replaces that
        // field with a new list rather than changing this one.
        return licStringsFromDS;
    }



    @Override
    public boolean replace(String argOldLicenseRawString, String argNewLicenseRawString)
            throws DataSourcePersistException, DataSourceNotFoundException {
        
        s_writeLock.lock();

        boolean isLicenseReplaced = false;
        InputStream inputStream = null;
        try {
            File file = new File(this.licFilePath);
            
            // An empty or missing file returns false with nothing written.
            if (file.length() != 0) {
                inputStream = new FileInputStream(file);
                Root fromFile = XMLParser.xmlParse(inputStream, Root.class);
                List<DescriptionBean> allDescription = fromFile.getDescriptionList();
                // Counts are taken once; this holds because only license lists change inside the
                // loops, never the description or id lists.
                int allDescriptionCount = allDescription.size();

                for (int i = 0; i < allDescriptionCount ; i++) {

                    List<UniqueIdBean> uniqueIds = allDescription.get(i).getuIds();

                    if (uniqueIds != null) {
                        int uniqueIdsCount = uniqueIds.size();

                        for (int j = 0; j < uniqueIdsCount; j++) {
                            List<String> existingLicenses = uniqueIds.get(j).getLicense();

                            if (existingLicenses != null) {

                                // Replace the old license string with the new one
                                if(existingLicenses != null && existingLicenses.contains(argOldLicenseRawString)) {
                                    // The first occurrence of the old string is removed and the
                                    // new one appended at the end, so order changes: [A, B, C]
                                    // replacing B with X gives [A, C, X].
                                    existingLicenses.remove(argOldLicenseRawString);
                                    existingLicenses.add(argNewLicenseRawString);
                                    isLicenseReplaced = true;
                                    // The break leaves only the id loop, so the old string is
                                    // replaced in at most one id per description but may be
                                    // replaced in several descriptions.
                                    break;
                                }
                            }
                        }
                    }
                }

                // The file is rewritten even when nothing matched.
                JAXBContext jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setProperty("jaxb.formatted.output", true);
                marshaller.marshal(fromFile, file);
            }
        } catch (Exception argException) {
            // Every failure, whether parse, I/O or marshal, becomes code 4 with the local app data
            // message; the original exception is not passed on.
            throw new DataSourcePersistException(4, MESSAGES.getMessage("exception.local.app.data"));
        } finally {
            try {
                if(inputStream!=null)
                    inputStream.close();
            } catch (IOException e) {                
                LOG.debug("commuterTextDataSource:replace", e.toString());
            }
            s_writeLock.unlock();
        }

        // True when at least one occurrence was replaced.
        return isLicenseReplaced;
    }
}
