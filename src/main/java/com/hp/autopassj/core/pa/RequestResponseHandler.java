package com.hp.autopassj.core.pa;

import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.cf.common.ProxyHandler;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.pa.interfaces.Request;
import com.hp.autopassj.common.pa.interfaces.Response;
import com.hp.autopassj.common.xml.XMLUtils;
import com.hp.autopassj.exception.AutopassJException;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

/**
 * This class handles HTTP based calls to the server
 */
public class RequestResponseHandler {
	
	/**
	 *This is url string 
	 */	
	private URL m_url = null;
	
	/**
	 *This is content type of the communication.
	 */	
	private String m_contentType = null;
	
	/**
	 *This is input stream of the communication. It will have
	 * the marshaled request object.
	 */	
	private InputStream m_inputStream = null;
	
	/**
	 *This is the request object which is serialized for server comm.
	 */	
	private Request m_request = null;

	/**
	 * @param argRequest
	 * @throws CommunicationException
	 * @throws AutopassJException
	 */
	public RequestResponseHandler(Request argRequest) throws CommunicationException, AutopassJException {
		m_request = argRequest;
		// Serialization happens once here, so later changes to the request object are not
		// reflected in what gets sent.
		initCommunication();
	}
	
	/**
	 * This method initializes the required fields for communication 
	 * 
	 * @throws CommunicationException
	 */
	private void initCommunication() throws CommunicationException {
		
		//set content type of the communication
		m_contentType = getContentType();
		
		//get the input stream of the communication data
		m_inputStream = getInputStream();
	}
	
	
	/**
	 * @return content type of the request & response body 
	 */
	private String getContentType() {
		return "text/xml";
	}
	
	
	/**
	 * @return stream of the serialized request object.
	 * 
	 * @throws CommunicationException 
	 */
	private InputStream getInputStream() throws CommunicationException {
		
		InputStream inputStream = null;
		
		//serialize request object into xml doc format
		try{
			ObjectToXmlMapping otxm = new ObjectToXmlMapping(m_request, Request.class);
			Document document = otxm.getDocument();
			
			inputStream = XMLUtils.getDocumentAsStream(document);

		} catch (ParserConfigurationException parserConfigurationException) {
			// Both XML failures become a CommunicationException, so the constructor fails and no
			// handler exists without a serialized body.
			throw new CommunicationException("Request tampered");			
		} catch (TransformerException transformerException) {
			throw new CommunicationException("Request XML error");			
		}
		
		return inputStream;
		}	
	
	/**
	 * This method handles communication to server. It initiates
	 * connection and sends request to the server, data processing
	 * of the response sent by the server are also handled.
	 * 
	 * @return the response, or null if the call failed or the status was not 200
	 */
	public Response processClientRequest(){
		HttpResponse httpResponse = null;
		Response response = null;
		try{
			// The endpoint is fixed here, so every call goes to the same host and path regardless
			// of the request contents.
			URL u = new URL("http://localhost:8080/pa/cs/clientrequest");
			m_url = u;
			// Proxy detection runs against the target URL on every call, so a changed system proxy
			// setting is picked up on the next request.
			Proxy m_proxy = ProxyHandler.detectDefaultProxy(m_url);
			HttpClient httpClient = new HttpClient(m_proxy);
			// The stream is reset before posting so a second call to this method resends the whole
			// serialized request instead of an exhausted stream.
			m_inputStream.reset();
			httpResponse = httpClient.executePostMethod(m_url, m_contentType, m_inputStream);
			
			int statusCode = httpResponse.getStatusCode();
			
			// Any status other than 200 leaves the response null, the same result as a thrown
			// exception below.
			if(statusCode == 200) {
				response = getResponse(httpResponse);
			}
		}catch (Exception exception) {
			// failures are ignored; null is returned
		}

		return response;
	}
	
	/**
	 * This method converts XML response of the request to objects.
	 * 
	 * @param argHttpResponse  Response xml doc of clientrequest call
	 * 
	 * @return deserialized object of response xml doc
	 */
	private Response getResponse(HttpResponse argHttpResponse) {
		
		//get the document from response object
		Document document = argHttpResponse.getDocument();
		
		//deserialize from doc object
		XmlToObjectProxy xmlToObjectProxy = new XmlToObjectProxy(document, Response.class);
		// The cast assumes the proxy builds a Response implementation from the document.
		return (Response) xmlToObjectProxy.getImplementationObject();
	}
}
