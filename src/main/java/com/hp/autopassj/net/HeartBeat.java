package com.hp.autopassj.net;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.cf.net.RequestParam;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.net.impl.HeartBeatRequestImpl;
import com.hp.autopassj.net.interfaces.HeartBeatRequest;
import com.hp.autopassj.services.logger.Logger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * This is a class in which the heartbeat sending logic is written 
 * 
 */
public class HeartBeat implements Runnable {

    /**
     * This logger instance will be used for logging the messages
     */
	private static final Logger LOG = Logger.getLogger(HeartBeat.class.getName());
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(HeartBeat.class.getPackage());
	
	/**
	 * This field contains the reference of license server object for which heartbeat has to be sent
	 */
    private LicenseServer m_licenseServer;
    
    /**
     * This represents the last heartbeat time
     */
    private long m_lastHeartBeatTime;
    
    /**
     * This is the proxy
     */
    private Proxy  m_proxy;
    
    /**
     * The HearBeat Listener list
     */
    private List<HeartBeatListener>  m_heartBeatListenersList = null;
    
    public static final int DEFAULT_HEARTBEAT_TIMEOUT = 60000;
    public static final int DEFAULT_HEARTBEAT_READ_TIMEOUT = 60000;
    
    private int m_hearBeatTimeOut = DEFAULT_HEARTBEAT_TIMEOUT;
    private int m_heartBeatreadTimeOut = DEFAULT_HEARTBEAT_READ_TIMEOUT;
    
    
    /**
     * This is a static variable containing the timed out message.
     */
    private static final String CONNECTION_TIMED_OUT = "connect timed out";
    
    public LicenseServer getLicenseServer() {
        return m_licenseServer;
    }

    public void setLicenseServer(LicenseServer argLicenseServer) {
        this.m_licenseServer = argLicenseServer;
    }
    /**
     * The constructor that takes a license server object
     * 
     * @param argLicenseServer This identifies the registered license server
     */
    public HeartBeat(LicenseServer argLicenseServer){
        // The global proxy is read once here, so later changes to it do not reach this instance.
        this(argLicenseServer, HttpClient.getGlobalProxy());
        
    }
    
    /**
     * This is the constructor which set the time out
     * 
     * @param argLicenseServer This object represent the remote license server
     * @param argDefaultTimeOut This is an integer specifying the default time to connect to the remote 
     *                          license server.
     */
    public HeartBeat(LicenseServer argLicenseServer, int argDefaultTimeOut){
        this(argLicenseServer, HttpClient.getGlobalProxy(), argDefaultTimeOut);
        
    }
    
    /**
     * The constructor which takes a proxy setting information.
     * 
     * @param argLicenseServer the licenseServer for which hearbeat is to be sent.
     * @param argProxy the proxy if needs to be used for sending the heartbeat.
     */
    public HeartBeat(LicenseServer argLicenseServer, Proxy argProxy){
        this(argLicenseServer, argProxy, DEFAULT_HEARTBEAT_TIMEOUT);
    }
    
    /**
     * This is the constructor taking the given proxy with the given time out
     * 
     * @param argLicenseServer This argument is an instance of the LicenseServer class
     * @param argProxy This argument represents proxy to be used
     * @param argTimeOut This argument is a positive integer specifying the time out
     */
    public HeartBeat(LicenseServer argLicenseServer, Proxy argProxy, int argTimeOut){
        // This constructor leaves the read timeout at its field default of 60000.
        this.m_licenseServer = argLicenseServer;
        this.m_proxy = argProxy;
        this.m_hearBeatTimeOut = argTimeOut;
        this.m_heartBeatListenersList = new ArrayList<HeartBeatListener>();
    }
    
    /**
     * This is the constructor taking default proxy with the given default time out and read timeout
     * 
     * @param argLicenseServer This argument is an instance of the LicenseServer class
     * @param argDefaultTimeOut This argument is a positive integer specifying the time out
     * @param argreadTimeOut This argument is a positive integer specifying the timeout
     */
    public HeartBeat(LicenseServer argLicenseServer, int argDefaultTimeOut, int argreadTimeOut){
        this(argLicenseServer, HttpClient.getGlobalProxy(), argDefaultTimeOut, argreadTimeOut);
    }
    
    /**
     * The constructor to take read timeout and connection timeout also
     * 
     * @param argLicenseServer the argLicenseServer for which the heartbeat request has to be sent
     * @param argProxy the proxy if any to be used duing the http request. 
     * @param argTimeOut the connection timeout
     * @param readtimeout the read timeout
     */
    public HeartBeat (LicenseServer argLicenseServer, Proxy argProxy, int argTimeOut, int readtimeout) {
    	this.m_licenseServer = argLicenseServer;
        this.m_proxy = argProxy;
        this.m_hearBeatTimeOut = argTimeOut;
        this.m_heartBeatreadTimeOut = readtimeout;
        this.m_heartBeatListenersList = new ArrayList<HeartBeatListener>();
    }
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
    	
        // No exception leaves run(), so a caller never sees a failure. The outcome is visible only
        // through the license server's status and the listeners.
        try {
			sendHeartBeat(this.m_licenseServer, true);
		 }catch(Throwable e) {};
    }
    
    /**
     * This method will send the heartbeat
     * 
     * @param argLicenseServer The LicenseServer instance to which the request has to be sent to.
     * @param tryRedundant
     */
    private void sendHeartBeat(LicenseServer argLicenseServer, boolean tryRedundant) {
    	boolean isActive = sendHeartBeat(argLicenseServer);
    	
    	// Secondaries are tried in list order only when the primary is not active, and the loop
    	// stops at the first active one. If every server fails, nothing further is reported beyond
    	// the status left by the last attempt.
    	if (!isActive) {
    		//try redundant secondaries
    		List<LicenseServer> secondaryList = argLicenseServer.getSecondaryList();
    		
    		int redundantSize = secondaryList.size();
    		for (int i = 0; i < redundantSize; i++) {
    			LicenseServer ls = secondaryList.get(i);
    			isActive = sendHeartBeat(ls);
    			if (isActive) {
    				return;
    			}
    		}
    	}
    }
    
    /**
     * @return true if Autopass Server is active, false otherwise
     */
    private boolean sendHeartBeat(LicenseServer argLicenseServer) {
    	LOG.debug("sendHeartBeat", MESSAGES.getFormattedMessage("Sending.HeartBeat.for.License.Server", argLicenseServer));
    	
        // A client is built on every send, so a proxy changed through setProxy takes effect on the
        // next heartbeat.
        HttpClient client = new HttpClient(this.m_proxy, m_hearBeatTimeOut, this.m_heartBeatreadTimeOut);
        RequestImpl request = new RequestImpl();
        
        Properties clientProperty = new ClientProperties().getDefaultClientProperties();
        request.setRequestProperties(new Properties[] { clientProperty });
        request.setSubAction(Request.Action.HEARTBEAT.name());
        
        ClientRequestImpl clientRequestImpl = new ClientRequestImpl();
        request.setClientRequest(clientRequestImpl);
        HeartBeatRequest heartBeatRequest = new HeartBeatRequestImpl();
        clientRequestImpl.setHeartBeatRequest(heartBeatRequest);
        
        //Notify Before HeartBeat
        notifyBeforeHeartBeat(request);
        
        ObjectToXmlMapping otxm = new ObjectToXmlMapping(request, Request.class);
        boolean isSuccess = false;
        boolean isActive = false;
        boolean heartBeatResult = false;
        Response response = null;
        try {
            Document document = otxm.getDocument();
            URL url = getHeartBeatURL(argLicenseServer);
            HttpResponse httpResponse = null;
            
            // With default credentials no Authorization header is sent. Otherwise a Basic header
            // is added to this one request.
            if (argLicenseServer.isDefaultCredentialUsed()) {
            	httpResponse = client.executePostMethod(url, document);
            }else {
            	String authentication = ClientRequestResponseHandler.getBasicAuthString(argLicenseServer);
            	List<RequestParam> requestParamList = new ArrayList<RequestParam>();
            	RequestParam authorization = new RequestParam("Authorization");
            	authorization.addParamValue("Basic " + authentication);
            	requestParamList.add(authorization);
            	httpResponse = client.executePostMethod(url, document, requestParamList);
            }
            
            if (null != httpResponse) {
                LOG.info("HeartBeat.sendHeartBeat()", "httpResponse Status Code: " + httpResponse.getStatusCode());
            }
            // A null httpResponse is not guarded here; it reaches the Exception catch and leaves
            // the status UNKNOWN.
            Document responseDocument = httpResponse.getDocument();
            XmlToObjectProxy xmlToObject = new XmlToObjectProxy(responseDocument, Response.class);
            response = (Response)xmlToObject.getImplementationObject();
            // Code 9500 means this server is not the primary. The reply is parsed a second time,
            // and the first client response's custom message is split on ":" into at least three
            // fields. Field 1 becomes the first constructor argument, field 2 the port and field 0
            // the third argument, so "p:h:8443" builds a server from ("h", 8443, "p"). Fewer than
            // three fields or a non-numeric port ends in the Exception catch with status UNKNOWN.
            if (null != response && response.getResponseCode() == 9500) {
            	//The server is not the primary; its custom message names the primary to contact
            	response = this.getResponse(httpResponse);
            	
            	ClientResponse clientResponse = response.getClientResponse().get(0);
            	String primaryInfo = clientResponse.getCustomMessage();
            	String[] parsedPrimaryInfo = primaryInfo.split(":");
            	LicenseServer tempServer =  new LicenseServer(parsedPrimaryInfo[1], Integer.parseInt(parsedPrimaryInfo[2]),parsedPrimaryInfo[0]);
            	
            	LOG.debug("HeartBeat.sendHeartBeat()", "Contact Primary " + tempServer.toSecureString());
            	// The redirect goes through this same method, not the redundant loop, so a primary
            	// named this way gets no secondary fallback. Each further 9500 reply adds one more
            	// nested call, and each call's finally stamps the poll time and notifies
            	// listeners.
            	heartBeatResult = sendHeartBeat(tempServer);
            	return heartBeatResult;
            }
            // Status, version and poll times are always written to m_licenseServer, even when
            // argLicenseServer is a secondary or a redirected primary. The outcome of any attempt
            // lands on the server this instance was built for.
            this.m_licenseServer.setStatus(AutopassServer.Status.ACTIVE);
            // A 577 reply marks the server INACTIVE and returns false. It still counts as a
            // successful exchange, so the version is stored and the last active time is updated.
            if (response.getResponseCode() == 577) {
            	this.m_licenseServer.setStatus(AutopassServer.Status.INACTIVE);
            }else {
            	//mark the status as active to set the version
            	this.m_licenseServer.setStatus(AutopassServer.Status.ACTIVE);
            	isActive = true; 
            }
            String versionStr = response.getVersion();
            
        	if (versionStr != null && versionStr.trim().length() > 0) {
        		Version version = new Version(versionStr.trim());
                this.m_licenseServer.setVersion(version);
            }
            isSuccess = true;
        } catch (ParserConfigurationException e) {
        	this.m_licenseServer.setStatus(AutopassServer.Status.UNKNOWN);
            LOG.info("HeartBeat.sendHeartBeat()", e.toString());
        }catch (UnknownHostException uhe) {
        	LOG.info("HeartBeat.sendHeartBeat()", uhe.toString(), MESSAGES.getMessage("exception.client.connection.to.server.timed.out"));
        	this.m_licenseServer.setStatus(AutopassServer.Status.UNREACHABLE);
        } catch (IOException e) {
        	
        	String expMsg = e.getMessage();
        	// A connect timeout is recognised only by this exact message text, compared
        	// case-insensitively. Any other I/O failure, including a read timeout with different
        	// wording, marks the server DOWN.
        	if (CONNECTION_TIMED_OUT.equalsIgnoreCase(expMsg) ) {
        		LOG.info("HeartBeat.sendHeartBeat()", e.toString(), MESSAGES.getMessage("exception.client.connection.to.server.timed.out"));
        		this.m_licenseServer.setStatus(AutopassServer.Status.UNREACHABLE);
        	}else {
        		LOG.info("HeartBeat.sendHeartBeat()", e.toString());
        		this.m_licenseServer.setStatus(AutopassServer.Status.DOWN);
        	}
        } catch (Exception argThrowable) {
        	this.m_licenseServer.setStatus(AutopassServer.Status.UNKNOWN);
        	LOG.info("HeartBeat.sendHeartBeat()", argThrowable.toString());
        }catch (Throwable argThrowable) {
        	this.m_licenseServer.setStatus(AutopassServer.Status.UNKNOWN);
        	LOG.info("HeartBeat.sendHeartBeat()", argThrowable.toString());
		} finally {
			// The poll time is stamped on every attempt, failed ones included. The last active
			// time advances only when a reply was parsed without an exception.
			long time = System.currentTimeMillis();
        	this.m_licenseServer.setLastPollTime(time);
        	if (isSuccess) {
        		this.m_licenseServer.setLastActiveTime(time);        		
        	}
        	LOG.debug("sendHeartBeat", MESSAGES.getFormattedMessage("Result.of.HeartBeat.for.License.Server.argLicenseServer.isSuccess", new Object[]{argLicenseServer, isSuccess}));
			//notify the listeners about the response
			try {
				// After a failure, listeners receive a null response. Their exceptions are
				// swallowed so the return value is kept.
				this.notifyAfterHeartBeat(response);
			}catch(Exception e) {}
		}
        
        return isActive;
    }
    
    /**
     * @param argHttpResponse To get the response line.
     * @return the response from the http response line.
     */
	private Response getResponse(HttpResponse argHttpResponse) {
    	Document document = argHttpResponse.getDocument();
        XmlToObjectProxy xmlToObjectProxy = new XmlToObjectProxy(document, Response.class);
        Response response = (Response) xmlToObjectProxy.getImplementationObject();
    	return response;
    }
    
    /**
     * This method is invoked to notify all the listeners before the HeartBeat.
     * 
     * @param argRequest This is the HeartBeat request object.
     */
    private void notifyBeforeHeartBeat(Request argRequest) {
         
        if (null != this.m_heartBeatListenersList && !this.m_heartBeatListenersList.isEmpty()) {
            for (HeartBeatListener heartBeatListener : this.m_heartBeatListenersList) {
                heartBeatListener.beforeHeartBeat(this, argRequest);
            }
        }
    }
    
    /**
     * This method is invoked to notify all the listeners after the HeartBeat.
     * 
     * @param argResponse This is the HeartBeat response object.
     */
    private void notifyAfterHeartBeat(Response argResponse) {
        if (null != this.m_heartBeatListenersList && !this.m_heartBeatListenersList.isEmpty()) {
            for (HeartBeatListener heartBeatListener : this.m_heartBeatListenersList) {
                heartBeatListener.afterHeartBeat(this, argResponse);
            }
        }
    }
    
    /**
     * Returns the URL to which the heartbeat has to be send. 
     * 
     * @return The URL to which heartbeat has to be sent
     * @throws MalformedURLException if the URL frame fails
     */
    public URL getHeartBeatURL() throws MalformedURLException {
        return this.m_licenseServer.getURL();
    }
    
    /**
     * This method will return the URL to which a heartbeat has to be sent.
     * 
     * @param argLicenseServer Instance of the registered license server
     * @return This URL to which heartbeat is supposed to be sent.
     * @throws MalformedURLException If the URL framing fails
     */
    public URL getHeartBeatURL(LicenseServer argLicenseServer) throws MalformedURLException {
        return argLicenseServer.getURL();
    }
    
    /**
     * Heartbeats do not update this value; only the setter writes it.
     */
    public long getLastHeartBeatTime() {
        return m_lastHeartBeatTime;
    }

    public void setLastHeartBeatTime(long argLastHeartBeatTime) {
        this.m_lastHeartBeatTime = argLastHeartBeatTime;
    }

    public Proxy getProxy() {
        return m_proxy;
    }

    public void setProxy(Proxy argProxy) {
        this.m_proxy = argProxy;
    }
    
    /**
     * This method will set the list of registered listeners to be notified.
     *  
     * @param argHeartBeatListenerList the set of HearbeatListeners to set into this HeartBeat instance.
     */
    public void setHearttBeatListener(List<HeartBeatListener> argHeartBeatListenerList) {
        // The given list is stored as is, not copied, and may be null because both notify methods
        // check for null.
        this.m_heartBeatListenersList = argHeartBeatListenerList;  
    }
    
    /**
     * This is a getter method to return the list of registered listeners.
     *  
     * @return The List of HearBeatListeners registered for this instance of the HeartBeat class.
     */
    public List<HeartBeatListener> getHeartBeatListeners() {
        // This returns the live list, so listeners added to it are notified from the next
        // heartbeat on.
        return m_heartBeatListenersList;
    }
    
    /**
     * 
     * @param argObject This is the other object to be compared with.
     * @return true if both the objects are the same, else false.
     */
    @Override
    public boolean equals(Object argObject) {
        boolean isEqual = false;
        if (argObject instanceof HeartBeat) {
            HeartBeat hb = (HeartBeat) argObject;
            // Two heartbeats are equal when their license servers are equal, whatever their proxy,
            // timeouts or listeners.
            isEqual = hb.getLicenseServer().equals(this.getLicenseServer());
        }
        return isEqual;
    }
    
    @Override
    public String toString() {
    	return this.m_licenseServer.toString();
    }
    
}
