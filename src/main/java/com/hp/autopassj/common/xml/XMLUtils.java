package com.hp.autopassj.common.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads DOM documents from streams and writes them back as UTF-8 XML, for the HTTP requests and
 * replies of the licence server and activation clients.
 */
public final class XMLUtils {

    private XMLUtils() {
    }

    /**
     * @param inputStream the XML
     * @return the parsed document (parsed with the safe settings of XMLParser)
     */
    public static Document build(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
        // This uses the same factory settings as XMLParser, namespace awareness included.
        return XMLParser.getDocumentBuilderFactory().newDocumentBuilder().parse(inputStream);
    }

    /**
     * Writes the document as UTF-8 XML.
     *
     * @param document the document
     * @param outputStream where the XML goes; it is not closed
     */
    public static void writeDocument(Document document, OutputStream outputStream)
            throws ParserConfigurationException, TransformerException {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        try {
            // This is wrapped so that build and writeDocument both report configuration problems
            // as ParserConfigurationException; only the message is carried over.
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        } catch (TransformerException e) {
            throw new ParserConfigurationException(e.getMessage());
        }
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        // The encoding sets both the bytes written and the encoding named in the XML declaration.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(document), new StreamResult(outputStream));
    }

    /**
     * @param document the document
     * @return a stream of the document as UTF-8 XML
     */
    public static InputStream getDocumentAsStream(Document document) throws ParserConfigurationException, TransformerException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole document is held in memory, and toByteArray copies the buffer, so for a moment
        // it exists twice.
        writeDocument(document, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
