package com.hp.autopassj.common.xml;

import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML safely: the document builders it hands out load no external DTD or entity, and its
 * parses refuse any document that carries a document type declaration. An instance holds one loaded
 * document and tells its root and the children of its root (as for a LicenseList).
 */
public class XMLParser {

    /** The document loaded by loadXML. */
    private Document m_document = null;

    /**
     * @return a namespace-aware document builder factory with secure processing on and no access to
     *         external DTDs, schemas, entities or XIncludes
     * @throws ParserConfigurationException if the parser does not support these settings
     */
    public static DocumentBuilderFactory getDocumentBuilderFactory() throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // isRootName compares local names, which a parser that is not namespace-aware leaves null.
        dbf.setNamespaceAware(true);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        // setFeature throws ParserConfigurationException for a feature the parser does not know,
        // so such a parser fails here instead of parsing with that protection off.
        dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // These two attributes limit access to external DTDs and schemas. Each setting in this
        // method closes a separate route, so they only work together.
        dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        return dbf;
    }

    /**
     * Parses an XML stream into an object of the given JAXB class.
     *
     * @param inputStream the XML
     * @param objectClass the JAXB class of the root element
     * @return the object
     * @throws XXEDocTypeFoundException if the document has a document type declaration
     * @throws JAXBException if the root element is not one of objectClass (or the XML does not bind)
     */
    public static <T> T xmlParse(InputStream inputStream, Class<T> objectClass)
            throws XXEDocTypeFoundException, JAXBException, ParserConfigurationException, SAXException, IOException {
        return xmlParse(new InputSource(inputStream), objectClass);
    }

    /**
     * Parses an XML text into an object of the given JAXB class.
     *
     * @see #xmlParse(InputStream, Class)
     */
    public static <T> T xmlParse(String xml, Class<T> objectClass)
            throws XXEDocTypeFoundException, JAXBException, ParserConfigurationException, SAXException, IOException {
        return xmlParse(new InputSource(new StringReader(xml)), objectClass);
    }

    /**
     * Parses an XML file into an object of the given JAXB class.
     *
     * @see #xmlParse(InputStream, Class)
     */
    public static <T> T xmlParse(File file, Class<T> objectClass)
            throws XXEDocTypeFoundException, JAXBException, ParserConfigurationException, SAXException, IOException {
        // The file is given by URI, so the parser opens it itself and relative references resolve
        // against its location.
        return xmlParse(new InputSource(file.toURI().toString()), objectClass);
    }

    private static <T> T xmlParse(InputSource source, Class<T> objectClass)
            throws XXEDocTypeFoundException, JAXBException, ParserConfigurationException, SAXException, IOException {
        // The DOM is parsed and checked first, so JAXB never receives a document with a DOCTYPE.
        Document document = parse(source);
        Object parsed = APJAXBContextFactory.getInstance().getJaxBContext(objectClass).createUnmarshaller().unmarshal(document);
        // A root element declared through an element factory comes back wrapped in a JAXBElement;
        // its value is the bound object.
        if (parsed instanceof JAXBElement) {
            parsed = ((JAXBElement<?>) parsed).getValue();
        }
        // A root of another class becomes a JAXBException here rather than a ClassCastException at
        // the caller.
        if (!objectClass.isInstance(parsed)) {
            throw new JAXBException("Root element " + document.getDocumentElement().getNodeName() + " is not a "
                    + objectClass.getSimpleName());
        }
        return objectClass.cast(parsed);
    }

    /**
     * Parses the source with the safe settings, refusing a document type declaration.
     */
    private static Document parse(InputSource source)
            throws XXEDocTypeFoundException, ParserConfigurationException, SAXException, IOException {
        Document document = getDocumentBuilderFactory().newDocumentBuilder().parse(source);
        // Any document type declaration is refused, whether or not it has an internal subset.
        if (document.getDoctype() != null) {
            throw new XXEDocTypeFoundException("The XML document has a document type declaration, which is not allowed");
        }
        return document;
    }

    /**
     * Loads an XML text.
     *
     * @param xml the XML
     * @throws SAXException if the text is not XML
     */
    public void loadXML(String xml) throws XXEDocTypeFoundException, ParserConfigurationException, SAXException, IOException {
        // If parsing throws, the previously loaded document stays in place.
        m_document = parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Loads an XML file.
     *
     * @param file the XML file
     * @throws SAXException if the file is not XML
     */
    public void loadXML(File file) throws XXEDocTypeFoundException, ParserConfigurationException, SAXException, IOException {
        m_document = parse(new InputSource(file.toURI().toString()));
    }

    /**
     * @param name an element name
     * @return true when the loaded document's root element has that name
     */
    public boolean isRootName(String name) {
        // This gives false before any load, and a null name throws NullPointerException once a
        // document is loaded. Prefixes are ignored, so "ns:LicenseList" matches "LicenseList".
        return m_document != null && name.equals(m_document.getDocumentElement().getLocalName());
    }

    /**
     * @return each child element of the loaded document's root, as XML text without declaration
     * @throws TransformerException if a child cannot be written
     */
    public List<String> getRootChildren() throws TransformerException {
        List<String> children = new ArrayList<String>();
        if (m_document == null) {
            return children;
        }
        // setFeature throws TransformerConfigurationException, which is a TransformerException, so
        // it leaves through the throws clause.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        // Only element children count; text, comments and processing instructions between them are
        // skipped. One transformer writes every child.
        for (Node child = m_document.getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                StringWriter writer = new StringWriter();
                transformer.transform(new DOMSource(child), new StreamResult(writer));
                children.add(writer.toString());
            }
        }
        return children;
    }
}
