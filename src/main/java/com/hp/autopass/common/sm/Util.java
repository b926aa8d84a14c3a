/*
 * Converts between XML and JAXB-bound objects, and turns service results into objects or an
 * SMException. formOutputObject reads a Result: for a non-success code it parses the body as an
 * ErrorResponse and throws it as an SMException, and otherwise xmlParse unmarshals the body into
 * the requested type. getInputStream goes the other way, marshalling an object through xmlMarshal
 * into an in-memory stream. JAXB contexts come from APJAXBContextFactory, looked up by class.
 */
package com.hp.autopass.common.sm;

import com.hp.autopass.common.sm.exception.SMException;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.Schema;

import org.w3c.dom.Document;

/**
 * SM Utility class
 *
 *
 */
public class Util {

	private final static String CLASS = Util.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);

	/**
	 * Parses the XML stream into an instance of the given class.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T xmlParse(InputStream stream, Class<T> clazz) throws SMException  {
		T clazzT = null;
		try{
			JAXBContext context = APJAXBContextFactory.getInstance().getJaxBContext( clazz);
			Unmarshaller m  = context.createUnmarshaller();
			DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The stream is first parsed into a DOM by a builder from XMLParser's factory, so that
			// factory's settings apply before JAXB reads the content.
			Document document = db.parse(stream);
			Object object = m.unmarshal(document);			
			// Unmarshal returns either the bound object itself or a JAXBElement wrapping it, the
			// latter for roots without an XmlRootElement mapping, and both cases yield the T
			// value.
			if ( !(object instanceof JAXBElement)){
				clazzT = (T) object;
			}else{
				JAXBElement<T> clazzWrapper = (JAXBElement<T>) object;
				clazzT = clazzWrapper.getValue();
			}
		}catch( JAXBException e ){
			// JAXB failures and all other failures, including I/O and parse errors, map to error
			// code 1710 and differ only in the severity text.
			throw new SMException( formErrorDetails(1710,"d"));
		}catch (Exception e){
			throw new SMException( formErrorDetails(1710,"r"));
		}
		return clazzT;
	}

	/**
	 * Marshals the object into the writer; failures are ignored.
	 */
	public static void xmlMarshal( Object object, StringWriter wr, Schema xmlScheama ){
		Marshaller m = null;
		JAXBContext context =null;
		try {

			// The context is looked up by the object's runtime class, so a null object throws
			// here. Like any other failure, that exception is caught and leaves the writer with
			// whatever it had received.
			context = APJAXBContextFactory.getInstance().getJaxBContext( object.getClass() );
			m = context.createMarshaller();
			if(xmlScheama!=null){
				m.setSchema( xmlScheama );
			}
			m.marshal(object, wr);

		} catch (JAXBException e) {
		} catch (Exception e){
		}

	}

	public static ErrorDetails formErrorDetails( ErrorResponse errorResponseConverter ){
		ErrorDetails  errorDetails = new ErrorDetails();
		errorDetails.setErrorCode((int)errorResponseConverter.getErrorCode());;
		errorDetails.setErrorMessage(errorResponseConverter.getMessage());
		errorDetails.setCustomMessage(errorResponseConverter.getCustomMessage());
		return errorDetails;
	}

	/**
	 * The severity string fills both the error message and the custom message.
	 */
	public static ErrorDetails formErrorDetails(int errorCode , String severity ){
		ErrorDetails  errorDetails = new ErrorDetails();
		errorDetails.setErrorCode(errorCode);
		errorDetails.setErrorMessage( severity );
		errorDetails.setCustomMessage( severity );
		return errorDetails;
	}

	/**
	 * Parses the response body into the given type, or throws the error
	 * response as an SMException when the response code is not a success.
	 */
	@SuppressWarnings("unused")
	public static <T> T formOutputObject(Result result, String url, Class<T> clazz) throws SMException {
		T clazzT = null;
		StringInputStream stream = null;
		try {
			// The body is wrapped once and consumed by exactly one parse, either on the error path
			// or on the success path.
			stream = new StringInputStream(result.getResponseBody());
			if(result.getResponseCode() != SMResponseCode.SUCCESS ){
				ErrorResponse errorResponseConverter = xmlParse(stream, ErrorResponse.class);
				// The ErrorResponse's code, message and custom message become the exception's
				// details.
				throw new SMException(formErrorDetails(errorResponseConverter));
			}
			clazzT = xmlParse(stream, clazz);
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LOG.debug("formOutputObject:finally", e.getMessage());
				}
			}
		}
		return clazzT;
	}

	/**
	 * Marshals the object to XML and returns it as a stream.
	 */
	public static InputStream getInputStream(Object object) throws CommunicationException {
		InputStream inputStream = null;
		String input = "";
		StringWriter wr = new StringWriter();
		Util.xmlMarshal( object , wr, null );
		input =  wr.toString();
		LOG.debug( "getInputStream",input) ;
		try{ 
			// getBytes uses the platform default charset. If marshalling failed, the stream holds
			// whatever the writer received, possibly nothing.
			inputStream = new ByteArrayInputStream (input.getBytes());
		}  catch(Exception argException){
			LOG.info("getInputStream",argException.getMessage());
		} 

		return inputStream;			
	}
}
