/*
 * Fetches licenses for an authorization code from a remote license service and installs them.
 * Construction checks the host and makes sure the local store file named by the
 * rms.license.localstorage property exists. Given a non-empty code, it then sends a GetAuthData
 * XML request whose reply fills the lock selector strings, the activation count and the license
 * version. Authorize turns those strings into a LockSelectorInfo, builds old- and new-format lock
 * codes through the ceswrapper, sends them in a GetLicense request and installs each license
 * string returned. The selector fields, authLockInfo and authNewlockInfo are shared state written
 * in that order, so Authorize depends on a constructor that was given a code.
 */
package com.norberen.rms;

import com.norberen.ces.CesException;
import com.norberen.ces.ceswrapper;
import com.norberen.rms.exception.LicenseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Automate the process of authorising license requests using an
 * authorization code.
 */
public class LicenseAuthorisation {
    
    /**
     * The activation count received with the auth data.
     */
    private int mActCount = 0;
    
    /**
     * The license version we are working with.
     */
    private int mLicVersion = 10;
    
    /**
     * The authorization code they typed to initiate this.
     */
    private String mAuthorizationCode = null;
    
    /**
     * A flag to tell if we can authorize licenses or not.
     */
    private boolean mCanAuthOnline = true;
    
    /**
     * The CES interface that we are working with.
     */
    private ceswrapper ces;
    
    /**
     * The client float lock code selector.
     */
    private String mClientLockSelFloat = "";
    
    /**
     * The client minimum lock code selector.
     */
    private String mClientLockSelMin = "";
    
    /**
     * The client required lock code selector.
     */
    private String mClientLockSelReqd = "";
    
    /**
     * An array to hold the licenses.
     */
    private ArrayList<String> mLicenses = new ArrayList<String>();
    
    /**
     * The lock selector info.
     */
    private LockSelectorInfo mLockSelInfo = null;
    
    /**
     * The server float lock code selector.
     */
    private String mServerLockSelFloat = "";
    
    /**
     * The server minimum lock code selector.
     */
    private String mServerLockSelMin = "";
    
    /**
     * The server required lock code selector.
     */
    private String mServerLockSelReqd = "";
    
    /**
     * The last lock code read.
     */
    private int mlastlockCode = 0;
    
    //Lock codes.
    private LockCodeInfo authLockInfo;
    /**
     * Both lock code structures are assigned only in getLicenseData, so they stay null until
     * Authorize has got that far.
     */
    private LockCodeInfoEx authNewlockInfo;  
    
    /**
     * Static, so one displayOutput call switches progress output and printed errors on or off for
     * every instance; it also makes showError print instead of throw.
     */
    private static boolean showOutput = false;
    
    static void displayOutput(boolean on){
        showOutput = on;
    }
    
    /**
     * Needs Authorize to have run first, since authLockInfo is null before that; both values print
     * as unsigned hex, e.g. criteria 16 and code 255 give "10-ff", and a code of -1 prints as
     * "ffffffff".
     */
    public String getOldLockCodeString() throws LicenseException {
        return String.format("%x-%x", authLockInfo.serverLockCode.lockingCriteria, authLockInfo.serverLockCode.lockCode);
    }
    
    /**
     * Has the same ordering need as the old format; the criteria is hex but the extended code is
     * inserted as the string ceswrapper returned, e.g. criteria 16 and "ABC" give "10-ABC".
     */
    public String getNewLockCodeString() throws LicenseException {
        return String.format("%x-%s", authNewlockInfo.serverLockCode.lockingCriteria, authNewlockInfo.serverLockCode.lockCodeEx);
    }
    
    /**
     * No parameter constructor.
     * @throws LicenseException 
     */
    public LicenseAuthorisation() throws LicenseException {
        // With no ceswrapper and online auth off, Authorize on this instance throws NO_ONLINE_AUTH
        // unless setCanAuthOnline(true) is called later; the empty code makes initialize skip the
        // auth data request.
        setCanAuthOnline(false);
        setAuthorizationCode("");
        initialize();
    }
    
    /**
     * If we have an authorization code. Constructor.
     * @param authCode String
     * @throws LicenseException 
     */
    public LicenseAuthorisation(ceswrapper useCes, String authCode) throws LicenseException {
        // mCanAuthOnline keeps its default of true here, and initialize clears it only if the auth
        // data request fails.
        ces = useCes;
        setAuthorizationCode(authCode);
        initialize();
    }
    
    /**
     * Returns true without looking at any instance or configuration state.
     */
    public static boolean canAuthorize() {
        // there is always support for Micro Focus authorisation
        return true;
    }

    
    /**
     * Add the license to the local store.
     * 
     * @param license The license to add.
     * @throws LicenseException 
     */
    public void addLicenseNotUSEDANYMORE(String license) throws LicenseException {        
        // Refuses to run unless Utility.isLocalHost() is true, before the license text is even
        // examined.
        if (!Utility.isLocalHost()) {
            throw new LicenseException(Error.getError("NOT_LOCAL_HOST"));
        }
        
        boolean changed = false;
        int mStatus = 0;
        // These are substring checks, so a license only has to mention STANDALONE or NETWORK
        // somewhere in its text.
        if (license.indexOf("STANDALONE") == -1 && license.indexOf("NETWORK") == -1) {
            throw new LicenseException(Error.getError("INVALID_LICENSE_STRING"));
        }
        // Text containing NETWORK or PERPETUAL goes to the ceswrapper, and everything else is
        // appended to the local store file; for example a STANDALONE PERPETUAL license takes the
        // ceswrapper route, while a plain STANDALONE one goes to the file.
        int networkIndex = license.indexOf("NETWORK");
        if (networkIndex == -1) {
            networkIndex = license.indexOf("PERPETUAL");
        }
        if (networkIndex != -1) {
            try {
                try {
                    // A failure to set the contact server is swallowed so the add is still
                    // attempted.
                    ces.VLSsetContactServer("LOCALHOST");
                } catch (CesException e) {
                    // Ignored.
                }
                mStatus = ces.VLSaddFeatureToFile(license);
            } catch (Exception e) {
                try {
                    // mStatus is still 0 if VLSaddFeatureToFile itself threw, so the message is
                    // looked up for status 0; the LicenseException propagates, but if
                    // GetErrorMessage throws a CesException the trace is printed and the method
                    // returns normally.
                    throw new LicenseException(ces.GetErrorMessage(mStatus));
                } catch (CesException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            // The whole store is read into memory and, if it changes, rewritten in full rather
            // than appended to.
            String store = System.getProperty("rms.license.localstorage");
            String lics = "";
            /*
             * We build up a string with all the current license data in it,
             * we will rewrite it if needed out with a possible new config.
             */
            String newLine = System.getProperty("line.seperator");
            // Falls back to "\n" when the property lookup returns null.
            if (newLine == null) {
                newLine = "\n";
            }
            try {
                BufferedReader reader = new BufferedReader(new FileReader(store));
                String line = null;
                try {
                    while ((line = reader.readLine()) != null) {
                        lics += line;
                        lics += newLine;
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new LicenseException(Error.getError("GENERAL_FAILURE", e.getMessage()));
            }
            // indexOf is a substring test, so a license already contained inside a longer stored
            // line counts as present and nothing is written.
            if (lics.indexOf(license) == -1) {
                String licString = license;
                changed = true;
                lics += licString + newLine;
            }
            if (changed) {
                try {
                    Writer output = new BufferedWriter(new FileWriter(store));
                    try {
                        output.write(lics);
                        output.flush();
                    } finally {
                        output.close();
                    }
                } catch (IOException e) {
                    // Any write failure is reported as CANNOT_CREATE_FILE without the IO message.
                    throw new LicenseException(Error.getError("CANNOT_CREATE_FILE"));
                }

            }
        }
    }
    
    /**
     * Get all the licenses for the authorization code, and add them to the host
     * configuration.
     *
     * @throws LicenseException 
     */
    public void Authorize() throws LicenseException {
        // Checked first, so instances built without a code, or whose auth data request failed,
        // stop here before any network call.
        if (!isCanAuthOnline()) {
            throw new LicenseException(Error.getError("NO_ONLINE_AUTH"));
        }
        if (mActCount == 0) {
            //TODO: Do we do something different here?
        }

        // Relies on the selector strings filled by getAuthData during construction; if all of them
        // are empty, every selector stays 0 and no lock codes are sent.
        mLockSelInfo = requestLockingSelectorInfo(getAuthorizationCode());
        // Appends to mLicenses, which is never cleared, so a second Authorize call installs the
        // first batch again as well.
        getLicenseData();
        
        if (mLicenses.size() > 0) {
            boolean isStandalone = false;
            if(showOutput){
                Menu.outputInfoNoLn(CesAdminTool.getText("INSTALL_PROGRESS"));
            }
            for (int cnter = 0; cnter < mLicenses.size(); cnter++) {
                String license = mLicenses.get(cnter);
                // String.matches needs the whole string to match, so only an empty string or a
                // single whitespace character is skipped; every other entry is installed and earns
                // one progress dot.
                if (!(license.length() == 0 || license.matches("^\\s$"))) {
                    // A true result from Utility.addLicense for any license sets the flag, and
                    // NewLics is then called once after the loop, not once per license.
                    if (Utility.addLicense(license)) {
                        isStandalone = true;
                    }
                    if(showOutput){
                        Menu.outputInfoAdd(CesAdminTool.getText("INSTALL_DOT"));
                    }
                }
            }
            if (isStandalone) {
                ces.NewLics();
            }
            if(showOutput){
                Menu.outputInfo(CesAdminTool.getText("INSTALL_DONE"));
            }
        }
    }

    /**
     * Get the authorization code.
     * @return The authorization code as a String.
     */
    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    /**
     * Is this module usable.
     * @return true if licenses can be authorized online.
     */
    public boolean isCanAuthOnline() {
        return mCanAuthOnline;
    }

    /**
     * Set the authorization code
     * @param mAuthorizationCode String
     */
    public void setAuthorizationCode(String mAuthorizationCode) {
        this.mAuthorizationCode = mAuthorizationCode;
    }
    
    /**
     * With output on, the error is printed and control returns to the caller, which carries on
     * with whatever its data array holds; with output off, a LicenseException stops the caller.
     */
    private void showError(String errorResource, Exception e) throws LicenseException {
        String msg = Error.getError(errorResource, e.getMessage());
        if(showOutput) {
            Menu.outputError(msg);
        } else {
            throw new LicenseException(msg);
        }
    }

    /**
     * Flag to tell if the object can be used or not.
     * @param mCanAuthOnline boolean
     */
    public void setCanAuthOnline(boolean mCanAuthOnline) {
        this.mCanAuthOnline = mCanAuthOnline;
    }

    /**
     * Create a lock code, New Format.
     */
    private LockCodeInfoEx createNewLockCode() throws LicenseException {
        // GetLockCode writes the criteria to data[0] and the integer code to data[1]; the array is
        // shared by the client and server steps, so the server step starts with the client values
        // in it.
        int[] data = new int[2];
        LockCodeInfoEx newFormat = new LockCodeInfoEx();
        newFormat.numServerLocks = 0;
        newFormat.numClientLocks = 0;
        newFormat.numSubnets = 0;
        //Client lock info.
        int lockSel = 0;
        // The float selector wins over the required one; for example float 0 and required 0x10
        // give lockSel 16, while both 0 leave the client count at 0 and its fields unset.
        if (mLockSelInfo.clientLockSel.floatLockSel > 0) {
            lockSel = mLockSelInfo.clientLockSel.floatLockSel;
        } else if (mLockSelInfo.clientLockSel.requiredLockSel > 0) {
            lockSel = mLockSelInfo.clientLockSel.requiredLockSel;
        }
        if (lockSel > 0) {
            try {
                // The extended code comes from GetNewLockCode, but the criteria comes from the
                // GetLockCode call on the next line, so both calls use the same selector.
                newFormat.clientLockCode.lockCodeEx = ces.GetNewLockCode(lockSel);
                ces.GetLockCode(lockSel, data);
            } catch (CesException e) {
                showError("LOCK_CODE_ERROR", e);
            } catch (Exception e) {
                showError("LOCK_CODE_ERROR", e);
            }
            newFormat.numClientLocks = 1;
            newFormat.clientLockCode.lockingCriteria = data[0];
            // When both locks exist, mlastlockCode ends up holding the server lock code, since the
            // server step runs last.
            mlastlockCode = data[1];
        }
        //Server lock info.
        lockSel = 0;
        // The same float-then-required choice is made independently for the server selectors.
        if (mLockSelInfo.serverLockSel.floatLockSel > 0) {
            lockSel = mLockSelInfo.serverLockSel.floatLockSel;
        } else if (mLockSelInfo.serverLockSel.requiredLockSel > 0) {
            lockSel = mLockSelInfo.serverLockSel.requiredLockSel;
        }
        if (lockSel > 0) {
            try {
                newFormat.serverLockCode.lockCodeEx = ces.GetNewLockCode(lockSel);
                ces.GetLockCode(lockSel, data);
            } catch (Exception e) {
                showError("LOCK_CODE_ERROR", e);
            }
            newFormat.numServerLocks = 1;
            newFormat.serverLockCode.lockingCriteria = data[0];
            mlastlockCode = data[1];
        }
        return newFormat;
    }

    /**
     * Create a lock code, Old Format.
     */
    private LockCodeInfo createOldLockCode() throws LicenseException {
        new MachineId(true);
        int selector = 0;
        int clientLockCode = 0;
        int serverLockCode = 0;
        int[] data = new int[2];
        LockCodeInfo oldFormat = new LockCodeInfo();
        oldFormat.numServerLocks = 0;
        oldFormat.numClientLocks = 0;
        oldFormat.numSubnets = 0;
        //Client lock info.
        int lockSel = 0;
        // This uses the same selector choice as createNewLockCode, so with one mLockSelInfo both
        // builders report matching lock counts; getLicenseData relies on that by testing only
        // authLockInfo's counts.
        if (mLockSelInfo.clientLockSel.floatLockSel > 0) {
            lockSel = mLockSelInfo.clientLockSel.floatLockSel;
        } else if (mLockSelInfo.clientLockSel.requiredLockSel > 0) {
            lockSel = mLockSelInfo.clientLockSel.requiredLockSel;
        }
        if (lockSel > 0) {
            try {
                ces.GetLockCode(lockSel, data);
            } catch (CesException e) {
                showError("LOCK_CODE_ERROR", e);
            } catch (Exception e) {
                showError("LOCK_CODE_ERROR", e);
            }
            oldFormat.numClientLocks = 1;
            oldFormat.clientLockCode.lockingCriteria = data[0];
            // Unlike the new format, the integer code from data[1] is stored directly in the
            // structure.
            oldFormat.clientLockCode.lockCode = data[1];
            mlastlockCode = data[1];
        }
        //Server lock info.
        lockSel = 0;
        if (mLockSelInfo.serverLockSel.floatLockSel > 0) {
            lockSel = mLockSelInfo.serverLockSel.floatLockSel;
        } else if (mLockSelInfo.serverLockSel.requiredLockSel > 0) {
            lockSel = mLockSelInfo.serverLockSel.requiredLockSel;
        }
        if (lockSel > 0) {
            try {
                ces.GetLockCode(lockSel, data);
            } catch (Exception e) {
                showError("LOCK_CODE_ERROR", e);
            }
            oldFormat.numServerLocks = 1;
            oldFormat.serverLockCode.lockingCriteria = data[0];
            oldFormat.serverLockCode.lockCode = data[1];
            mlastlockCode = data[1];
        }
        return oldFormat;
    }

    /**
     * Get the data needed for authorizing.
     * @throws LicenseException 
     */
    private void getAuthData() throws LicenseException {
        // Sent as the InterfaceVersion element of an AuthRequest root, alongside RequestFunction
        // "GetAuthData" and the authcode.
        String interfaceVersion = "1.0";
        String retCode = "";
        String errorMsg = "";
        try {
            DocumentBuilderFactory factory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();

            Document doc = impl.createDocument(null, "AuthRequest", null);
            Element root = doc.getDocumentElement();

            Element version = doc.createElement("InterfaceVersion");
            Text text = doc.createTextNode(interfaceVersion);
            version.appendChild(text);
            root.appendChild(version);

            Element requestFunction = doc.createElement("RequestFunction");
            Text functionText = doc.createTextNode("GetAuthData");
            requestFunction.appendChild(functionText);
            root.appendChild(requestFunction);

            Element authCode = doc.createElement("authcode");
            Text authCodeText = doc.createTextNode(mAuthorizationCode);
            authCode.appendChild(authCodeText);
            root.appendChild(authCode);

            doc = Utility.sendAndReceive(doc);

            // Every field is read through getSingleTagStringValue, so absent tags become "" rather
            // than errors; an empty selector string later leaves that selector at 0.
            retCode = getSingleTagStringValue(doc, "retcode");
            errorMsg = getSingleTagStringValue(doc, "errmsg");
            mClientLockSelReqd = getSingleTagStringValue(doc, "clnlockselreqd");
            mClientLockSelFloat = getSingleTagStringValue(doc, "clnlockselfloat");
            mClientLockSelMin = getSingleTagStringValue(doc, "clnlockselmin");
            mServerLockSelReqd = getSingleTagStringValue(doc, "srvlockselreqd");
            mServerLockSelFloat = getSingleTagStringValue(doc, "srvlockselfloat");
            mServerLockSelMin = getSingleTagStringValue(doc, "srvlockselmin");
            
            //Was there an error?
            if (errorMsg.length() > 0) {
                // This throws after the six selector fields have already been overwritten from the
                // reply, while mActCount and mLicVersion keep their earlier values.
                throw new LicenseException(Error.getError("REMOTE_REQUEST_ERROR", errorMsg));
            }
            // Parsed after the errmsg check, so a refusal shows the server's errmsg. A missing actcount
            // or licversion tag gives "", so parseInt fails and the error is reported as a LicenseException.
            mActCount = Integer.parseInt(getSingleTagStringValue(doc, "actcount"));
            // A licversion above 10 makes getLicenseData send new-format lock data; the default of
            // 10 keeps the old format.
            mLicVersion = Integer.parseInt(getSingleTagStringValue(doc, "licversion"));
            
        } catch (LicenseException e) {
            // Rethrown as is, so the server's formatted message is not wrapped a second time; any
            // other failure, such as a parser or transport error, is wrapped with only its
            // message.
            throw e;
        } catch (Exception e) {
            throw new LicenseException(e.getMessage());
        }
    }

    /**
     * Get the licenses.
     * @throws LicenseException
     */
    private void getLicenseData() throws LicenseException {
        String interfaceVersion = "1.0";
        String errorMsg = "";
        
        try {
            // Both formats are built on every call, whichever one the license version selects, so
            // lock code errors can come from either builder.
            authLockInfo = createOldLockCode();
            authNewlockInfo = createNewLockCode();
            
            DocumentBuilderFactory factory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            
            // The root here is Request, not AuthRequest, and the authorization code is sent twice,
            // as CustomerReference and as authcode.
            Document doc = impl.createDocument(null, "Request", null);
            Element root = doc.getDocumentElement();

            Element version = doc.createElement("InterfaceVersion");
            Text text = doc.createTextNode(interfaceVersion);
            version.appendChild(text);
            root.appendChild(version);

            Element requestFunction = doc.createElement("RequestFunction");
            Text functionText = doc.createTextNode("GetLicense");
            requestFunction.appendChild(functionText);
            root.appendChild(requestFunction);
            
            Element cRef = doc.createElement("CustomerReference");
            Text cRefText = doc.createTextNode(getAuthorizationCode());
            cRef.appendChild(cRefText);
            root.appendChild(cRef);
            
            //Supply lock info if it has been found.
            //Client lock info.
            if(authLockInfo.numClientLocks > 0) {
                Element cLockSel = doc.createElement("ClientLockSel");
                Text cLockSelText;
                // Example: with licversion 11 the new criteria and the lockCodeEx string are sent
                // unchanged, while with the default of 10 the old integer code is sent in hex.
                if (mLicVersion > 10) {
                    cLockSelText = doc.createTextNode(Integer.toHexString(authNewlockInfo.clientLockCode.lockingCriteria));
                } else {
                    cLockSelText = doc.createTextNode(Integer.toHexString(authLockInfo.clientLockCode.lockingCriteria));
                }
                cLockSel.appendChild(cLockSelText);
                root.appendChild(cLockSel);
                
                Element cLockCode = doc.createElement("ClientLockCode");
                Text cLockCodeText;
                if (mLicVersion > 10) {
                    cLockCodeText = doc.createTextNode(authNewlockInfo.clientLockCode.lockCodeEx);
                } else {
                    cLockCodeText = doc.createTextNode(Integer.toHexString(authLockInfo.clientLockCode.lockCode));
                }
                cLockCode.appendChild(cLockCodeText);
                root.appendChild(cLockCode);
            }
            
            //Server lock info.
            if(authLockInfo.numServerLocks > 0) {
                Element sLockSel = doc.createElement("ServerLockSel");
                Text sLockSelText;
                if (mLicVersion > 10) {
                    sLockSelText = doc.createTextNode(Integer.toHexString(authNewlockInfo.serverLockCode.lockingCriteria));
                } else {
                    sLockSelText = doc.createTextNode(Integer.toHexString(authLockInfo.serverLockCode.lockingCriteria));
                }
                sLockSel.appendChild(sLockSelText);
                root.appendChild(sLockSel);
                
                Element sLockCode = doc.createElement("ServerLockCode");
                Text sLockCodeText;
                if (mLicVersion > 10) {
                    sLockCodeText = doc.createTextNode(authNewlockInfo.serverLockCode.lockCodeEx);
                } else {
                    sLockCodeText = doc.createTextNode(Integer.toHexString(authLockInfo.serverLockCode.lockCode));
                }
                sLockCode.appendChild(sLockCodeText);
                root.appendChild(sLockCode);
            }

            Element cAuthCode = doc.createElement("authcode");
            Text cAuthText = doc.createTextNode(mAuthorizationCode);
            cAuthCode.appendChild(cAuthText);
            root.appendChild(cAuthCode);
            
            doc = Utility.sendAndReceive(doc);

            // Uses the same errmsg convention as getAuthData: a missing errmsg tag gives "" and
            // counts as success.
            errorMsg = getSingleTagStringValue(doc, "errmsg");
            if (errorMsg.length() > 0) {
                throw new LicenseException(Error.getError("REMOTE_REQUEST_ERROR", errorMsg));
            }
            // Each license element's first child value is kept in document order; an empty license
            // element has no child, so the NullPointerException aborts the call after the earlier
            // licenses were already added to mLicenses.
            NodeList licenses = doc.getElementsByTagName("license");
            for (int cnter = 0; cnter < licenses.getLength(); cnter++) {
                Node datum = licenses.item(cnter);
                String license = datum.getFirstChild().getNodeValue();
                mLicenses.add(license);
            }
            
        } catch (Exception e) {
            // Wraps everything, including the REMOTE_REQUEST_ERROR raised above, into a new
            // LicenseException that carries only the message text.
            throw new LicenseException(e.getMessage());
        }
    }

    /**
     * Returns the value of the first child of the first element with the tag, and "" when the tag
     * is missing, the element is empty or its first child is not a Text node, because the null
     * dereference or cast failure is caught.
     */
    private String getSingleTagStringValue(Document doc, String tag) {
        String result;
        try {
            Text tObj = (Text) doc.getElementsByTagName(tag).item(0).getFirstChild();
            result = tObj.getNodeValue();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    private void initialize() throws LicenseException {
        String jotter = "";
        // Construction is refused unless the host check passes or Utility.isAutopassConfigured()
        // returns true.
        if (!Utility.isLocalHost("") && !Utility.isAutopassConfigured()) {
            throw new LicenseException(Error.getError("NOT_LOCAL_HOST"));
        }

        // The property must be set, because new File rejects a null path with a
        // NullPointerException, which is not turned into a LicenseException.
        jotter = System.getProperty("rms.license.localstorage");

        // Create the local store if it does not exist yet.
        File tFile = new File(jotter);
        if (!tFile.exists()) {
            try {
                // createNewFile only creates the file itself; a missing parent directory causes an
                // IOException, which is reported as CANNOT_CREATE_FILE.
                tFile.createNewFile();
            } catch (IOException e) {
                throw new LicenseException(Error.getError("CANNOT_CREATE_FILE"));
            }
        }
        try {
            // A null or empty code skips the request, leaving the selectors empty and
            // mCanAuthOnline as the constructor set it.
            if (getAuthorizationCode() != null && getAuthorizationCode().length() > 0) {
                //If we have an authorization code, grab the lock and info.
                getAuthData();
            }
        } catch  (LicenseException e) {
            /*
             * Can't auth,
             */
            setCanAuthOnline(false);
            // Online auth is switched off before rethrowing, but the exception still aborts the
            // constructor, so the caller never receives this instance.
            throw e;
        }
    }

    /**
     * Build the locking selector info from the selectors received with the
     * auth data.
     *
     * @param authCode the authorization code we were given.
     * return the filled in locking selector data structure.
     */
    private LockSelectorInfo requestLockingSelectorInfo(String authCode) throws LicenseException {
        // authCode is not read; the result comes only from the six selector strings stored by
        // getAuthData, and any field whose string is empty stays 0.
        LockSelectorInfo lockingSelectorInfo = new LockSelectorInfo();
        if (mClientLockSelReqd.length() > 0) {
            // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x10" and
            // "16" both give 16; a malformed value throws NumberFormatException, which is not
            // caught here or in Authorize.
            int tint = Integer.decode(mClientLockSelReqd);
            lockingSelectorInfo.clientLockSel.requiredLockSel = tint;
        }
        if (mServerLockSelReqd.length() > 0) {
            int tint = Integer.decode(mServerLockSelReqd);
            lockingSelectorInfo.serverLockSel.requiredLockSel = tint;
        }
        if (mClientLockSelFloat.length() > 0) {
            int tint = Integer.decode(mClientLockSelFloat);
            lockingSelectorInfo.clientLockSel.floatLockSel = tint;
        }
        if (mServerLockSelFloat.length() > 0) {
            int tint = Integer.decode(mServerLockSelFloat);
            lockingSelectorInfo.serverLockSel.floatLockSel = tint;
        }
        if (mClientLockSelMin.length() > 0) {
            int tint = Integer.decode(mClientLockSelMin);
            lockingSelectorInfo.clientLockSel.minimumLockSel = tint;
        }
        if (mServerLockSelMin.length() > 0) {
            int tint = Integer.decode(mServerLockSelMin);
            lockingSelectorInfo.serverLockSel.minimumLockSel = tint;
        }
        return lockingSelectorInfo;
    }
}
