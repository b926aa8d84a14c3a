package com.norberen.rms;

import com.hp.autopassj.services.crypto.HPCrypto;
import com.norberen.ces.CesException;
import com.norberen.ces.ceswrapper;
import com.norberen.rms.exception.LicenseException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.InvalidPathException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.configuration2.INIConfiguration;
import org.apache.commons.configuration2.SubnodeConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.configuration2.tree.DefaultExpressionEngine;
import org.apache.commons.configuration2.tree.DefaultExpressionEngineSymbols;
import org.apache.commons.configuration2.tree.NodeNameMatchers;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class Utility {
	private static boolean isWindows = false;
	private static boolean isSafenetLocalHost = true;
	static boolean usingLSFH = false;
	static String lsfh;
	private static boolean printDebug = false;
	private static boolean safenetConfigured = true;
	private static boolean autopassConfigured = true;
	private static boolean autopassEncrypted = false;
	private static boolean safenetSupported = true;
	
	/**
	 * @return the safenetSupported
	 */
	public static boolean isSafenetSupported() {
		return safenetSupported;
	}
	
	public static void installLicenses(String licenseBundle)
	throws LicenseException

	{
		boolean hasStandalone = false;
		// Splits on both CRLF and LF line endings. Empty lines are skipped before addLicense is
		// called.
		String[] lines = licenseBundle.split("\\r?\\n");
		for(String line : lines) {
			if (line.length() != 0 && !line.matches("^\\s$")) {
				if (addLicense(line)) {
					hasStandalone = true;
				}
			}
		}
		// The ces wrapper is notified only when at least one standalone license line was handled.
		// Network lines return false from addLicense.
		if (hasStandalone) {
			ces.NewLics();
		}
	}  
	
	/**
	 * Get the product name from the vendor string of a license string.
	 * @param vendor_info Contents of the vendor field from a license.
	 * @return The product portion of the vendor field.
	 */
	public static String ExtractProductName(String vendor_info) {
		// A limit of -1 keeps trailing empty fields, so "x_123_Prod_" still gives 4 parts. The
		// layout is prefix_serial_product_extra. For example, "a_123_Prod_z" gives product "Prod";
		// fewer than 3 parts gives "".
		String[] licBits = vendor_info.split("_", -1);
		if (licBits.length >= 3)
			return licBits[2];
		return "";
	}
	
	public static String ExtractSerial(String vendor_info) {
		// Same split as ExtractProductName. For example, "a_123_Prod" gives serial "123".
		String[] licBits = vendor_info.split("_", -1);
		if (licBits.length >= 3)
			return licBits[1];
		return "";
	}
	
	/**
	 * Determine if this license is a pre-authorization using the vendor string of the license.
	 * @param vendor_info Contents of the vendor field from a license.
	 * @return True if this license is a pre-authorisation.
	 */
	public static boolean IsPreAuth(String vendor_info) {
		boolean preAuth = false;
		String[] licBits = vendor_info.split("_", -1);
		if (licBits.length > 3) {
			// A pre-auth is recognised only when the fourth '_' field has at least 9 '|'-separated
			// fields. CheckForPreAuth reads fields 0 to 8 under the same rule.
			String[] licInfo = licBits[3].split("\\|", -1);
			if (licInfo.length > 8) {
				preAuth = true;
			}
		}
		return preAuth;
	}    
	/**
	 * Gets the number of units in a pre-auth from the vendor string.
	 * @param vendor_info Contents of the vendor field from a license.
	 * @return The number of units in a pre-auth.
	 */
	public static int GetPreAuthCount(String vendor_info) {
		// Returns -1 when the string is not a pre-auth, and 0 when it is one but field 1 is not an
		// integer.
		int count = -1;
		String[] licBits = vendor_info.split("_", -1);
		if (licBits.length > 3) {
			String[] licInfo = licBits[3].split("\\|", -1);
			if (licInfo.length > 8) {
				try {
					count = Integer.parseInt(licInfo[1]);
				} catch (NumberFormatException ex) {
					count = 0;
				}
			}
		}
		return count;        
	}
	
	private static final Pattern pat = Pattern.compile("\\\\u([0-9A-F]{4})");

	public static String U2U (final String s)
	{
		String res = s;
		final Matcher m = pat.matcher (res);
		while (m.find ())
			res = res.replaceAll ("\\" + m.group (0), Character.toString ((char) Integer.parseInt (m.group (1), 16)));
		return res;
	}    
	
	/**
	 * Sends a message to the AutoPass daemon at the configured host and port and returns its reply.
	 * @param msg message to send
	 * @return the first line of the reply, or an empty string on failure
	 * @throws LicenseException if the daemon cannot be contacted
	 */
	
	public static String SendRecvAPBuffer(String msg) throws LicenseException {	  
		String resp;
		try{
			String host = System.getProperty("autopass.host");
			// If autopass.port is unset or not numeric, the generic catch below turns this into an
			// empty reply, not an exception. Only a refused connection throws LicenseException.
			int port = Integer.parseInt(System.getProperty("autopass.port"));
			Socket clientSocket = new Socket(host, port);
			PrintWriter out = new PrintWriter(clientSocket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			if (autopassEncrypted) {
				String encrypted = HPCrypto.encryptString(msg, HPCrypto.EncryptionMode.SECRETKEY);
				out.println(encrypted);
			} else {
				out.println(msg);
			}
			// The "exit" line ends the daemon session after the single request. Only the first
			// reply line is read.
			out.println("exit"+"\n");
			out.flush();
			if (autopassEncrypted) {
				// When encryption is on, the request and the reply are both passed through
				// HPCrypto with the same mode. The flag is set in initProperties from the daemon
				// config.
				resp =  HPCrypto.decryptString(in.readLine(), HPCrypto.EncryptionMode.SECRETKEY);
			} else {
				resp = in.readLine();
			}
			in.close();
			out.close();
			clientSocket.close();	
		} catch (ConnectException jnce) {
			throw new LicenseException("Cannot contact AutoPass daemon: ("+jnce.getMessage()+")");
		} catch (Exception ex) {
			resp = "";
		}
		return resp;
	}
	
	/**
	 * Read pre-auth license details.
	 * @param vendor_info Vendor field from license.
	 * @param product Product that receives the pre-auth details.
	 * @return True if the pre-auth details were read.
	 */
	public static boolean CheckForPreAuth(String vendor_info, Product product) {
	        boolean preAuth = false;
		String[] licBits = vendor_info.split("_", -1);
		if (licBits.length > 3) {
			String[] licInfo = licBits[3].split("\\|", -1);
			try {
				if (licInfo.length > 8) {
					product.extraPlatform = U2U(licInfo[0].replace('^', ' '));
					product.extraUnits = Integer.parseInt(licInfo[1]);
					product.extraType = licInfo[2].replace('^', ' ');
					product.extraBilledCustomer = U2U(licInfo[3].replace('^',' '));
					product.extraEndCustomer = U2U(licInfo[4].replace('^', ' '));
					product.extraAPP = U2U(licInfo[5].replace('^', ' '));
					product.extraOPROD = U2U(licInfo[6].replace('^', ' '));
					product.extraID = licInfo[7].replace('^', ' ');
					product.extraDGENDATE = licInfo[8].replace('^', ' ');
					preAuth = true;
				}
			} catch (Exception e) {
				preAuth = false;
			}           
		}
		return preAuth;
		
	}    
	
	/**
	 * Creates a timestamp.
	 * @return Formatted timestamp.
	 */
	public static String GetTimeStamp() {
		Calendar date = Calendar.getInstance();
		String timestamp = "" + date.get(Calendar.YEAR) + "_" +
			(date.get(Calendar.MONTH)+1) + "_" + date.get(Calendar.DAY_OF_MONTH) + "_" +
			date.get(Calendar.HOUR) + date.get(Calendar.MINUTE) + date.get(Calendar.SECOND);
		timestamp = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		return timestamp;
	}	
	
	static void trace(String fmt, Object ... args) {
		if (printDebug) {
			System.out.printf(fmt, args);
		}
	}
	private static void setWindows(boolean isWindows) {
		Utility.isWindows = isWindows;
	}

	public static boolean writePermission(String filename) {
		boolean granted = false;
		File afile = new File(filename);
		granted = afile.canWrite();
		return granted;
	}
	
	
	/**
	 * @return the safenetConfigured
	 */
	public static boolean isSafenetConfigured() {
		return safenetConfigured;
	}


	/**
	 * @return the autopassConfigured
	 */
	public static boolean isAutopassConfigured() {
		return autopassConfigured;
	}
	
	static Properties APProp;
		
	public static String getAPProperty(String key) {
		if (APProp != null) {
			return APProp.getProperty(key);
		}
		return "";
	}
	private static ceswrapper ces;
	
	public static void initProperties(ceswrapper theces) throws LicenseException {
		ces = theces;
		/*
		 * First determine the OS type and set properties accordingly. Can check 
		 * for os name of "windows" or one of the following strings if we care;
		 * "windows xp", "windows 7", "windows vista", "windows 2000",
		 * "windows 2003", "windows 2008", "macintosh", "mac os x", 
		 * "os/2", "solaris", "sunos", "netware/linux", "hp-ux", "linux", 
		 * "aix", "irix", "vxworks", "xml", "perl", "java/rhino".
		 */

		String osName = System.getProperty("os.name");
		
		// The OS check decides the default ces.ini location below.
		if(osName.indexOf("Windows") != -1) {
			setWindows(true);
		}
		
		String safenetHost = "";
		String localLicenseFile = "";
		String networkLicenseFile = "";
		String safenetServer = "";
		String autopassHost = "";
		String autopassPort = "";
		String autopassInstallationFolder = "";
		
		String iniFile = "c:\\ProgramData\\Micro Focus\\ces.ini";
		if (!isWindows) { 
			iniFile = "/var/microfocuslicensing/bin/ces.ini";
		}
		
		// The MFCES_INIT_LOCATION environment variable overrides the OS default path.
		String override = System.getenv("MFCES_INIT_LOCATION");
		if(override != null) {
			iniFile = override;
		}
		
		// Section and key lookups in ces.ini ignore case, so "LSHost" and "lshost" match.
		DefaultExpressionEngine engine =
    		new DefaultExpressionEngine(DefaultExpressionEngineSymbols.DEFAULT_SYMBOLS,
        	NodeNameMatchers.EQUALS_IGNORE_CASE);

    INIConfiguration ini = getIniConfiguration(iniFile);
		ini.setExpressionEngine(engine);

		SubnodeConfiguration environment = ini.getSection("environment");

		if (environment != null) {
			safenetHost = environment.getString("lshost", "");
				
			localLicenseFile = environment.getString("lsfile","");
				
			safenetServer = environment.getString("activateservername","");
				
			autopassHost = environment.getString("autopasshost","");
		
			autopassPort = environment.getString("autopassport","");
		
			autopassInstallationFolder = environment.getString("autopassinstallationfolder","");
			Boolean found = false;
				
			// The AutoPass daemon config is read only when an installation folder is configured.
			// If the folder is set but the file is missing, initialisation fails.
			if (autopassInstallationFolder.length() != 0) {
				File file = new File(autopassInstallationFolder, "AutoPassDaemonConfig.ini");
				String apinifile = file.getAbsolutePath();
				APProp = new Properties();
				try {
					InputStream input = new FileInputStream(apinifile);
					APProp.load(input);
					// A missing or non-"true" value leaves daemon traffic unencrypted.
					autopassEncrypted = Boolean.parseBoolean(getAPProperty("autopass.daemon.content.encryption"));
				} catch (FileNotFoundException fnfe) {
					throw new LicenseException(Error.getError("FILE_NOT_FOUND",apinifile));
				} catch (IOException e) {
					throw new LicenseException(Error.getError("FILE_IO_ERROR", apinifile, e.getMessage()));
				}
  		}	
		}				

		/*
		 * Record whether LSFORCEHOST is set in the environment.
		 */
		String value = "";		
		// usingLSFH is reset first, so a repeated call reflects the current environment.
		usingLSFH = false;

		lsfh = System.getenv("LSFORCEHOST");

		if((lsfh != null) && lsfh.length() > 0) {
			usingLSFH = true;
		}
		
		/*
		 * suppress the logging from Apache Commons to stdout 	
		 */
		System.setProperty("org.apache.commons.logging.Log","org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.defaultlog", "fatal");

		System.setProperty("rms.license.localstorage", localLicenseFile);

		System.setProperty("rms.activate.server.name", safenetServer);

		// Set some properties

		safenetSupported  = true;
		// safenetSupported is true only if the ces wrapper can produce a non-empty lock code. Any
		// exception also marks it unsupported, and addLicense then refuses every license.
		try {
			String code = ces.GetNewLockCode(12);
			if (code.length() == 0)
				safenetSupported = false;
		} catch (Exception ex) {
			safenetSupported = false;
		}

		if(safenetHost.length() > 0) {
			System.setProperty("rms.lserv.host", safenetHost);
			System.setProperty("rms.configured", "true");
		} else {
			System.setProperty("rms.lserv.host", "");
			System.setProperty("rms.configured", "false");
		}
	
		//also set local variable
		safenetConfigured = Boolean.valueOf(System.getProperty("rms.configured"));
	
		if (autopassHost.length() > 0) {
			System.setProperty("autopass.host", autopassHost);
			// The host and port are published for SendRecvAPBuffer, which reads them from system
			// properties.
			System.setProperty("autopass.port", autopassPort);
			System.setProperty("autopass.configured", "true");
		} else {
			System.setProperty("autopass.configured", "false");
		}
			
		autopassConfigured = Boolean.valueOf(System.getProperty("autopass.configured"));
	
	
	/* Determine whether the configured license server host refers to this machine,
	 * by name, address or localhost alias.
	 */
		value = System.getProperty("rms.lserv.host");

		// The match is by substring and ignores case for the localhost aliases. For example,
		// "localhost:server2" or a list containing this machine's IP address or host name counts
		// as local.
		if(value != null && value.length() > 0 ) {
			isSafenetLocalHost = true;
			InetAddress myIP = null;
			try {
				myIP = InetAddress.getLocalHost();
			} catch (UnknownHostException e) {
				// Failing to resolve this machine aborts initialisation only when a license server
				// host is configured.
				throw new LicenseException(Error.getError("HOST_NOT_FOUND","SafeNet", "localhost"));
			}
			String IPAddress = myIP.getHostAddress();
			String hostname = myIP.getHostName();
			value = value.trim();		
			int pos = value.toUpperCase().indexOf("LOCALHOST");
			if(pos == -1) {
				pos = value.toUpperCase().indexOf("127.0.0.1");
				if (pos == -1) {
					if(!value.contains(IPAddress)) { // then it's not localhost or variants
						if(!value.contains(hostname)) {
							isSafenetLocalHost = false;
						}
					}
				}
			}
		}	

		value = System.getProperty("rms.license.localstorage");
		if((localLicenseFile == "") && (networkLicenseFile == "")) {
			throw new LicenseException(Error.getError("LICSTORAGE_NOT_SET"));
		}
		value = System.getProperty("rms.activate.server.name");
		// When no activation server is configured, this default URL is used by preparePost.
		if(value == null || value.length() == 0) {
			value = "http://activate.vendor.example/rms/activate.aspx";
			System.setProperty("rms.activate.server.name", value);
		}
	}

	
	/**
	 * A missing file or a malformed INI is turned into a LicenseException carrying the file name.
	 */
	private static INIConfiguration getIniConfiguration(String iniFile) throws LicenseException {
		INIConfiguration ini  = new INIConfiguration();
	
    BufferedReader reader = null;
    
		try {
			reader = new BufferedReader(new FileReader(iniFile));
		
		} catch (FileNotFoundException e) {
        throw new LicenseException(Error.getError("FILE_NOT_FOUND",iniFile));
    }

    if (reader != null) {
        try {
            ini.read(reader);
        }
        catch (ConfigurationException e)
        {
            throw new LicenseException(Error.getError("BAD_INI_FORMAT",iniFile, e.getMessage()));
        }
        catch (IOException e)
        {
            throw new LicenseException(Error.getError("FILE_IO_ERROR", iniFile, e.getMessage()));
        }
    }
    return ini;
}
	
	
	static PostMethod preparePost(Document doc)
	throws TransformerException, UnsupportedEncodingException {

		TransformerFactory xformFactory = TransformerFactory.newInstance();
  		Transformer idTransform = xformFactory.newTransformer();
  		// The XML declaration is left out, and the body is sent as ISO-8859-1 text/xml.
  		idTransform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
  		idTransform.setOutputProperty(OutputKeys.INDENT, "yes");
  		StringWriter sw = new StringWriter();
  		StreamResult sResult = new StreamResult(sw);
  		DOMSource source = new DOMSource(doc);
  		idTransform.transform(source, sResult);
		
		String xmlString = sw.toString();
		// The target URL is read when the post is prepared, so initProperties must run first.
		PostMethod post = new PostMethod(System.getProperty("rms.activate.server.name"));
		post.setRequestEntity(
			new StringRequestEntity(xmlString, "text/xml", "ISO-8859-1"));
		return post;
	}

	static Document sendAndReceive(Document doc) throws LicenseException {
		Document retDoc = null;
		PostMethod post = null;
		try {	
			post = preparePost(doc);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs in the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			HttpClient httpclient = new HttpClient();
			addProxyInfo(httpclient);
			// Both the socket read and the wait for a pooled connection time out after 120000 ms
			// (2 minutes).
			httpclient.getParams().setSoTimeout(120000);
			httpclient.getParams().setConnectionManagerTimeout(120000);
			
			int result = httpclient.executeMethod(post);
			// Any status other than 200 is reported as a connection error. 407 is given its own
			// proxy-authentication message.
			if (result != 200) {
				String httpError = "";
				switch(result) {
				case HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED:
					httpError = Error.getError("PROXY_AUTH_FAIL");
					break;
				default:
					httpError = String.format("HTTP error %d", result);
				}
				throw new LicenseException(Error.getError("CONNECTION_ERROR",httpError));
			}
			
			// The first three bytes are checked for a UTF-8 byte order mark. If one is present it
			// is skipped; otherwise the stream is reset so that parsing starts at byte 0.
			BufferedInputStream bufferStream = 
					new BufferedInputStream(post.getResponseBodyAsStream());
			
			byte[] buffer = new byte[3];
			bufferStream.mark(0); //analyze the stream
			
			//read the first three bytes
			bufferStream.read(buffer, 0, 3);
			
			// skip a UTF-8 byte order mark, otherwise rewind
			if (buffer[0] != (byte) 0xEF ||
					   buffer[1] != (byte) 0xBB ||
					   buffer[2] != (byte) 0xBF ) {
			bufferStream.reset();
			}
			
			builder = factory.newDocumentBuilder();
			retDoc = builder.parse(bufferStream);
		} catch (LicenseException e) {
			throw e;
		} catch (SocketTimeoutException ex){
			throw new LicenseException(Error.getError("CONNECTION_ERROR",ex.getMessage()));
		} catch (UnknownHostException ex) {
			throw new LicenseException(Error.getError("CONNECTION_ERROR",ex.getMessage()));
		} 
		catch (Exception ex) {
			throw new LicenseException(Error.getError("GENERAL_FAILURE",ex.getMessage()));
		} finally {
			// The connection is released on every path, including errors.
			if (post != null) {
				post.releaseConnection();
			}
		}
		return retDoc;
	}

	private static void addProxyInfo(HttpClient httpclient) {
        String proxy;
        String port;
        proxy = System.getProperty("http.proxyHost");
        port = System.getProperty("http.proxyPort");
        // A proxy is used only when both http.proxyHost and http.proxyPort are set. Credentials
        // are added only when both user and password are set.
        if (proxy != null && port != null) {
            HostConfiguration config = httpclient.getHostConfiguration();
            config.setProxy(proxy, Integer.parseInt(port));
            String username;
            String password;
            username = System.getProperty("http.proxyUser");
            password = System.getProperty("http.proxyPassword");
            if(username != null && password != null) {
                Credentials credentials = new UsernamePasswordCredentials(username, password);
                AuthScope authScope = new AuthScope(proxy, Integer.parseInt(port));
                httpclient.getState().setProxyCredentials(authScope, credentials);
            }
        }
    }
	
	public static String getSingleTagStringValue(Document doc, String tag) {
		String result;
		try {
			// Reads the text of the first element with this tag. A missing tag, a missing child or
			// a non-text child gives "".
			Text tObj = (Text)doc.getElementsByTagName(tag).item(0).getFirstChild();
			result  = tObj.getNodeValue();
		}
		catch(Exception e) {
			result = "";
		}
		return result;
	}
	
	/* Reports whether the configured license server is this machine,
	 * or whether no license server is configured.
	 */
	
	public static boolean isLocalHost() {
		
		// With no license server configured, this machine is treated as local.
		return isSafenetLocalHost || !safenetConfigured;
	
	}
	/* Checks for a localhost entry in a ':' separated list.
	 * If no server is given, the rms.lserv.host property is checked instead;
	 * return true if any list entry is LOCALHOST or 127.0.0.1. 
	 */
	public static boolean isLocalHost(String server) {
		
		// With no argument, the configured rms.lserv.host is checked instead. A ':'-separated list
		// counts as local if any entry names localhost or 127.0.0.1. Unlike initProperties, this
		// does not compare against this machine's address or host name.
		if(server == null || server.length() == 0) {
			String licenseServerMachineName = System.getProperty("rms.lserv.host");
			if (licenseServerMachineName != null) {
				if(licenseServerMachineName.contains(":")) {
					String[] splitString = licenseServerMachineName.split(":");
					for (String s: splitString) {
						s = s.trim();
						if(s.toUpperCase().contains("LOCALHOST") || (s.toUpperCase().contains("127.0.0.1"))) {
							return true;
						}
					}
					return false; //that is, no localhost entry in the list
				} else {
					server = licenseServerMachineName; //just 1 entry in the list, no ':'
				}
			} else {
				server = "";
			}
		}
		if(server.length() > 0) {
			server = server.trim();
			if(server.toUpperCase().contains("LOCALHOST")) {
				return true;
			} else if (server.toUpperCase().contains("127.0.0.1")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}	
	
	
	
	public static void InstallLicenseFromFile(String filename) throws LicenseException {
		try {
			APInstallLicenseFromFile resp = APInstallLicenseFromFile.CreateInstance(filename);
			if (resp == null)
				throw new LicenseException("Bad response");
			// A "Failure" status carries its own error code. Otherwise, any failed item aborts the
			// install, and only the first failure's details are reported.
			if (resp.Status.equalsIgnoreCase("Failure")) {
				throw new LicenseException(resp.ErrorCode+":"+resp.ErrorMessage);
			} else {
				if (resp.FailedCount > 0) {
					String message = "Unknown error";
					int code = -1;
					if (resp.failedDetails != null) {
						message = resp.failedDetails.get(0).ErrorMessage;
						code = resp.failedDetails.get(0).ErrorCode;
					}
					throw new LicenseException(code, message);
				}
			} 
		}
		catch (InvalidPathException cex) {
			// filename is not of a valid system.
			throw new LicenseException(cex.getMessage());
		}    
	}

  public static boolean addLicense(String license)
  throws LicenseException	{ // license is just one line from the special licensing files of our convention
    if (!isSafenetSupported())
      throw new LicenseException(Error.getError("NOT_SUPPORTED"));
    if (!isLocalHost(""))
      throw new LicenseException(Error.getError("NOT_LOCAL_HOST"));
    boolean changed = false;
    // Lines starting with '#' are treated as comments and install nothing.
    if(license.startsWith("#"))
      return false;
      trace("License string \"%s\"", license);
    // A line must mention STANDALONE or NETWORK. Both checks are case sensitive.
    if(license.indexOf("STANDALONE") == -1 && license.indexOf("NETWORK") == -1) {//no license
      throw new LicenseException(Error.getError("INVALID_LICENSE_STRING"));
    }
    try {
      // A failure to select the local server is ignored here; the steps below proceed either way.
      ces.VLSsetContactServer("LOCALHOST");
    } catch (CesException e) {
    	//success whether local file is being used or not, so don't manage
    }

    String localStore = System.getProperty("rms.license.localstorage");
    int networkIndex = license.indexOf("NETWORK");
    int mStatus = 0;
    
    // Network features go through the ces add-feature call and never touch the local store file.
    if (networkIndex != -1) {//network feature, so let the Add Feature tool do its thing
    	try {
    		mStatus = ces.VLSaddFeatureToFile(license);
    	} catch (CesException e) {
    		int error = ces.ResetPrinter(e.retcode);
    		// Only a ResetPrinter result of 93 is tolerated. Any other error code is raised as a
    		// LicenseException.
    		if (error != 93)
    		{
    			throw new LicenseException(e.getMessage());
    		}
    	} catch (Exception e) {
    		try {
    			throw new LicenseException(ces.GetErrorMessage(mStatus));
    		} catch (CesException e1) {
 
    			e1.printStackTrace();
    		}
    	}
    	return false; // means no standalone licenses were installed.
    }

    String lics = "";

    String newLine = System.getProperty("line.seperator");
    String osname = System.getProperty("os.name");
    if(osname.toLowerCase().contains("windows")) {
      newLine = "\r\n";
    }
    if(newLine == null)
      newLine = "\n";

    // read the existing license file
    try {
      // The whole existing store is read into memory and then rewritten, so the file must exist
      // beforehand.
      BufferedReader reader = new BufferedReader(new FileReader(localStore));
      String line = null; //not declared within while loop
      try {
        while ((line = reader.readLine()) != null) {
          lics += line;
          lics += newLine;
        }
      } finally {
        reader.close();
      }
    } catch (IOException e) {
    	throw new LicenseException(Error.getError("GENERAL_FAILURE",e.getMessage()));
    }
    

    // append the license if it is not already present
    if(lics.indexOf(license) == -1) { // not already in the file
      String licString = license;
      changed = true;
      lics += licString;
      lics += newLine;
    }
    if(changed) { // we have mods to write back to the master local slp file
      try {
        // The store is overwritten in full with the previous lines plus the new one.
        Writer output = new BufferedWriter(new FileWriter(localStore));
        try {
          //FileWriter uses the default encoding
          output.write(lics);
          output.flush();
        } finally {
          output.close();
        }
      } catch(IOException e) {
    	  throw new LicenseException(Error.getError("CANNOT_CREATE_FILE"));
      }
    }
    return true; // means a standalone license was handled
  }
	
	public static void traceon() {
		printDebug = true;
	}
	
	public static void traceoff() {
		printDebug = false;
	}
 
}
