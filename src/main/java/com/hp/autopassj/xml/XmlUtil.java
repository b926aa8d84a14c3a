package com.hp.autopassj.xml;

import com.hp.autopassj.common.xml.XMLParser;

import java.io.File;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Utility class that converts XML to object or vice-versa
 */
public class XmlUtil {

	/**
	 * method used for xmlStringToObject
	 * 
	 * @param argInputStream
	 *            input stream for XML as string
	 * @param argObectClass
	 *            class to be used to create response object
	 * @return object of type Class
	 * @throws Exception
	 *             in case of any error
	 */
	public static synchronized Object xmlToObject(InputStream argInputStream, Class<?> argObectClass)
			throws Exception {
		// Synchronized on the XmlUtil class, so only one parse runs at a time across all threads.
		Object output = null;
		output = XMLParser.xmlParse(argInputStream, argObectClass);
		return output;
	}
	
	/**
	 * <p>
	 * This method will convert the given object of JAXB class and store data in XML
	 * File
	 * </p>
	 * 
	 * @param argObject Object of JAXB class
	 * @param argFileName name of file in which XML is saved
	 * @param argFormat flag for format of XML
	 * @return the written file
	 * @throws Exception in case of any error
	 */
	public static File objectToXml(Object argObject, String argFileName, boolean argFormat) throws Exception{
		// A relative name resolves against the working directory; marshal creates or overwrites
		// the file.
		File file = new File(argFileName);
		
		// Get jaxBContext of given argObject class name
		JAXBContext jaxBContext = APJAXBContextFactory.getInstance().getJaxBContext(argObject.getClass());
		
		// Create Marshaller Object to create XML from given object
		Marshaller marshaller = jaxBContext.createMarshaller();
		
		//Format output if requested
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, argFormat);
		
		//write output to the file
		marshaller.marshal(argObject, file);
		
		// The File is returned even when the caller only needs the side effect, so the path can be
		// checked or reused.
		return file;
	}
	
	/**
	 * <p>
	 * This method will convert the given object of JAXB class and store data in XML
	 * File, without formatting
	 * </p>
	 * 
	 * @param argObject Object of JAXB class
	 * @param argFileName name of file in which XML is saved
	 * @return the written file
	 * @throws Exception in case of any error
	 */
	public static File objectToXml(Object argObject, String argFileName) throws Exception{
		// Unformatted output writes the XML without added line breaks or indentation.
		return objectToXml(argObject, argFileName, false);
	}
	
	/**
	 * <p>
	 * This method will convert the given object of JAXB class and write it as XML to the writer
	 * </p>
	 * 
	 * @param argObject Object of JAXB class
	 * @param writer writer to which XML is written
	 * @param argFormat flag for format of XML
	 * @throws Exception in case of any error
	 */
	public static void objectToXml(Object argObject, Writer writer, boolean argFormat) throws Exception{
		
		// Get jaxBContext of given argObject class name
		JAXBContext jaxBContext = APJAXBContextFactory.getInstance().getJaxBContext(argObject.getClass());
		
		// Create Marshaller Object to create XML from given object
		Marshaller marshaller = jaxBContext.createMarshaller();
		
		//Format output if requested
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, argFormat);
		
		//write output to the writer
		marshaller.marshal(argObject, writer);
		
	}
	
	/**
	 * <p>
	 * This method will convert the given object of JAXB class and write it as XML to the writer,
	 * without formatting
	 * </p>
	 * 
	 * @param argObject Object of JAXB class
	 * @param writer writer to which XML is written
	 * @throws Exception in case of any error
	 */
	public static void objectToXml(Object argObject, Writer writer) throws Exception{
	   // The writer is neither flushed nor closed here; the caller owns it.
	   objectToXml(argObject, writer, false );
			
	}

}
