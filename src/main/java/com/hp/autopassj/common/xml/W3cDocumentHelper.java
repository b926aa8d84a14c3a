package com.hp.autopassj.common.xml;

import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is a helper that is intended to make it easier to deal with a DOM document.
 */
public class W3cDocumentHelper {

    private static final Logger LOG = Logger.getLogger(W3cDocumentHelper.class.getName());

    /**
     * One builder is shared by every instance and thread; each parse holds a lock on it, since a
     * DocumentBuilder is not meant for concurrent use.
     */
    private static DocumentBuilder s_documentBuilder;

    private static TransformerFactory s_transformerFactory;

    static {
        try {
            DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
            // Entity references stay as nodes in the parsed tree instead of being replaced by
            // their text.
            dbf.setExpandEntityReferences(false);
            s_documentBuilder = dbf.newDocumentBuilder();
            s_transformerFactory = TransformerFactory.newInstance();
        } catch (Exception ex) {
            // A failure here makes the class unusable, so it fails at class load rather than later
            // with a null builder.
            throw new ExceptionInInitializerError(ex);
        }
    }

    private Document m_document;
    private String m_rootElementName;


    /**
     * Generate a document with a given root element.
     * @param rootElementName
     */
    public W3cDocumentHelper(String rootElementName) {
        m_rootElementName = rootElementName;
        // The builder is used here without the lock that guards parse calls.
        m_document = s_documentBuilder.newDocument();
        m_document.appendChild(m_document.createElement(rootElementName));
    }

    public Document getDocument() {
        return m_document;
    }

    /**
     * Set the document for the instance.
     *
     * @param document
     */
    public void setDocument(Document document) {
        // A root whose name differs from the one given at construction is rejected before the
        // document is swapped, so the old document stays in place. A null root, or a helper built
        // with a null name, skips the check.
        validateElementName(document.getDocumentElement(), m_rootElementName);
        m_document = document;
    }

    /**
     * Set the document for the instance from the passed xml.
     *
     * @param xml xml for the new document.
     */
    public void setDocument(String xml) throws SAXException {
        try {
            // A StringReader raises no IOException, so the empty catch only satisfies the
            // compiler; SAXException still reaches the caller.
            setDocument(new StringReader(xml));
        } catch (IOException e) {
            // This cannot happen.  We are reading from a string.
        }
    }

    /**
     * Set default document in this helper
     * @param element
     */
    public void setRootElement(Element element) {
        // Every child of the document is removed first, since a document may hold only one root
        // element.
        clearChildren(m_document);
        // The element is deep-copied into this document, and the copy becomes the root; the
        // caller's element is left where it was.
        m_document.appendChild(m_document.importNode(element,true));
    }

    public void setDocument(InputStream argStream)
            throws SAXException, IOException {
        Document newDocument = null;
        // Only the parse is locked; checking and storing the result needs no shared state.
        synchronized (s_documentBuilder) {
            newDocument = s_documentBuilder.parse(new InputSource(argStream));
        }
        setDocument(newDocument);
    }

    /**
     * Set the document for the instance from the passed reader.
     *
     * @param reader contains xml for the new document.
     */
    public void setDocument(Reader reader) throws SAXException, IOException {
        Document newDocument = null;
        synchronized (s_documentBuilder) {
            newDocument = s_documentBuilder.parse(new InputSource(reader));
        }
        setDocument(newDocument);
    }

    /**
     * Render the document as xml.  This just calls asXml(Node, boolean).
     *
     * @return the document as xml
     */
    public String asXml() {
        return asXml(getDocument(), false);
    }

    /**
     * Render the document as xml.  This just calls asXmlStream(Node, boolean).
     *
     * @return an InputStream from which the XML can be read
     */
    public InputStream asXmlStream() {
        return asXmlStream(getDocument(), false);
    }

    /**
     * This method renders the passed node into xml in memory, and exposes that xml as an
     * InputStream.
     *
     * @param node
     * @param omitXMLDeclaration
     * @return an input stream from which the node XML may be read.
     */
    public static InputStream asXmlStream(Node node, boolean omitXMLDeclaration) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            Transformer transformer = null;
            // does Transformer support simultaneous use at 2 threads? Will TransformerFactory do multi-threaded?
            synchronized (s_transformerFactory) {
                // A new Transformer is made per call and used outside the lock, so only creation
                // from the shared factory is serialized.
                transformer = s_transformerFactory.newTransformer();
                transformer.setOutputProperty("omit-xml-declaration", (omitXMLDeclaration?"yes":"no"));
            }
            transformer.transform(new DOMSource(node), new StreamResult(baos));
        } catch (Exception ex) {
            // Errors are logged, not thrown, so a failed render returns whatever bytes were
            // written, possibly none.
            LOG.warn("asXmlStream",ex.toString());

        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Render the passed node as xml.
     *
     * @param omitXMLDeclaration A flag indicating the omit-xml-declaration property should be set
     * @return the node as xml
     */
    public static String asXml(Node node, boolean omitXMLDeclaration) {
        StringWriter out = new StringWriter();
        try {
            Transformer transformer = null;
            // does Transformer support simultaneous use at 2 threads? Will TransformerFactory do multi-threaded?
            synchronized (s_transformerFactory) {
                transformer = s_transformerFactory.newTransformer();
                transformer.setOutputProperty("omit-xml-declaration", (omitXMLDeclaration?"yes":"no"));
            }
            // On failure the partial or empty text is returned after a warning; callers cannot
            // tell it from a real result.
            transformer.transform(new DOMSource(node), new StreamResult(out));
        } catch (Exception ex) {
            LOG.warn("asXml", ex.toString());
        }
        return out.getBuffer().toString();
    }

    /**
     * This method sets the text for the document. A null value is stored
     * as an empty string.
     *
     * @param argPath path into the DOM tree as w3c Node with or without leading "/"
     * @param argValue new value for the text
     */
    public void setText(String argPath, String argValue) {
        NullUtils.checkForValue(argPath, "setText:path");
        // Null becomes "", so setText never stores null.
        argValue = (argValue == null) ? "" : argValue;
        // makeNode creates any missing elements or attributes along the path, so setting text
        // never fails for a missing node.
        setText(makeNode(argPath), argValue);
    }

    public void setText(Node node, String argValue) {
        if (node instanceof Element) {
            Element element = (Element) node;
            //clear all children of conflicting type, particularly text
            clearChildren(element);
            // no matter how the document of the element is derived, it is legal because we just removed all text nodes
            element.appendChild(m_document.createTextNode(argValue));
        } else {
            // For an attribute the value is set directly.
            node.setNodeValue(argValue);
        }
    }

    /**
     * This method gets the text of the node at the specified path. It is the caller's
     * responsibility to check for a null return value.
     *
     * @param argPath path into the DOM tree as w3c Node with or without leading "/"
     * @return the text of the node at the specified path
     */
    public String getText(String argPath) {
        NullUtils.checkForValue(argPath, "getText:path");
        // Whitespace-only or missing text comes back as null, not "".
        return cleanString(getText(getNode(argPath)));
    }

    /**
     * This method provides the value of the named attribute of an element node.
     *
     * @param node the node to get the attribute for
     * @param attributeName the name of the attribute
     * @return the trimmed attribute value, or null if it is missing or empty
     */
    public static String getAttribute(Node node, String attributeName) {
        String value = null;
        // Non-elements and a null name give null without looking at attributes.
        if (node.getNodeType() == Node.ELEMENT_NODE && attributeName != null) {
            final NamedNodeMap attributes = node.getAttributes();

            for (int i = 0; i < attributes.getLength(); i++) {
                final Node attribute = attributes.item(i);
                // Matching is on the qualified node name; the first match wins.
                if (attribute.getNodeName().equals(attributeName)) {
                    value = attribute.getNodeValue();
                    break;
                }
            }
        }
        return cleanString(value);
    }


    /**
     * Returns the first direct element child with this exact name, or null; text and other nodes
     * are skipped.
     */
    public static Node getNamedChild(Node node, String nodeName) {
        final NodeList nodelist = node.getChildNodes();
        Node namedChild = null;
        for (int i = 0; i < nodelist.getLength(); i++) {
            final Node child = nodelist.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(nodeName)) {
                namedChild = child;
                break;
            }
        }
        return namedChild;
    }

    /**
     * This method provides the text of a node.
     *
     * @param node the node to get the value for
     * @return the text of the passed node
     */
    public static String getText(Node node) {
        String text = null;
        if (node instanceof Element) {
            Node child = node.getFirstChild();
            // Only the first child is read: if it is not text, for example a comment or element,
            // the result is null even when later text exists.
            text = ((child instanceof Text) ? child.getNodeValue() : null);
        } else if (node instanceof Attr) {
            text = node.getNodeValue();
        }
        return cleanString(text);
    }

    /**
     * This method provides the concatenated text of the direct text children of a node.
     *
     * @param node the node to get the value for
     * @return the text of the passed node
     */
    public static String getTextContents(Node node) {
        StringBuilder contents = new StringBuilder();
        NodeList childNodes = node.getChildNodes();
        for (int index = 0; index < childNodes.getLength(); index++) {
            // CDATA sections are not TEXT_NODE and are left out; nothing is trimmed, so an element
            // without text gives "".
            if (childNodes.item(index).getNodeType() == Node.TEXT_NODE) {
                contents.append(childNodes.item(index).getNodeValue());
            }
        }
        return contents.toString();
    }

    /**
     * This method makes nodes in the document specified by the passed path. Any
     * nodes already existing in the path will be re-used. This method returns
     * the Node at the specified path, and this node will be an attribute if the
     * last portion of the path is an attribute.
     * @param argPath
     * @return the node at the end of the path
     */
    public Node makeNode(String argPath) {
        // An empty, whitespace or "/" path means the root element itself.
        if (StringUtils.isNullOrWhitespace(argPath) || "/".equals(argPath)) {
            return getDocument().getDocumentElement();
        } else {
            Element parent = m_document.getDocumentElement();
            Node node = null;

            argPath = (argPath.charAt(0) == '/') ? argPath.substring(1) : argPath;
            // Paths use "/" between names and "@" before an attribute, e.g. "a/b/@id" makes or
            // reuses element a, then b under it, then attribute id on b. A doubled or trailing "/"
            // yields an empty part and charAt(0) then throws.
            final String[] components = argPath.split("/");

            for (int i = 0; i < components.length; i++) {
                String name = components[i];
                // An attribute ends descent; parent is not changed, so any later part still looks
                // under the last element.
                if (name.charAt(0) == '@') { //check to see if we have an attribute name
                    name = name.substring(1);
                    node = parent.getAttributeNode(name);
                    if (node == null) {
                        node = m_document.createAttribute(name);
                        parent.setAttributeNode((Attr) node);
                    }
                } else {
                    node = parent.getFirstChild();
                    // The first child of any node type with this name is reused, so with duplicate
                    // siblings only the first is ever reached.
                    while ((node != null) && !name.equals(node.getNodeName())) {
                        node = node.getNextSibling();
                    }

                    if (node == null) {
                        parent = (Element) parent.appendChild(m_document.createElement(name));
                        node = parent;
                    } else {
                        // This cast throws if the matched child is not an element.
                        parent = (Element) node;
                    }
                }
            }

            // Returns the last element or attribute made or found along the path.
            return node;
        }
    }

    /**
     * Imports a node into the document, making a deep copy of the passed node. The
     * passed node and its attributes will be imported as a child of the document element.
     * @param argLayer the node to import
     */
    public void importNode(Node argLayer) {
        importNode(argLayer, "");
    }

    /**
     * Imports a node into the document, making a deep copy of the passed node. If path is "" the
     * passed node and its attributes will be imported as a child of the document element. Otherwise
     * the last component of the path must be an element node, not an attribute.
     *
     * @param argLayer
     * @param argPath The path where the passed node is to be placed.  "" is treated as "/" for this position.
     *             any other path is traversed and if necessary created using makeNode().
     */
    public void importNode(Node argLayer,String argPath) {
        // An "" path resolves to the root, so the copy becomes its last child. If the path ends in
        // an attribute, appendChild on it is expected to fail.
        Node parentNode = makeNode(argPath);
        // The node is deep-copied into this document; the source node is not moved.
        Node importedNode = getDocument().importNode(argLayer, true);
        parentNode.appendChild(importedNode);
    }

    /**
     * This method returns the Node at the specified path
     *
     * @param argPath path into the DOM tree
     * @return the node at the end of the path
     */
    public Node getNode(String argPath) {
        // Same path syntax as makeNode, but nothing is created; a missing part gives null.
        if (StringUtils.isNullOrWhitespace(argPath) || "/".equals(argPath)) {
            return m_document.getDocumentElement();
        }
        Element parent = m_document.getDocumentElement();
        Node node = null;

        // if the path starts with the path separator char, remove it.
        argPath = (argPath.charAt(0) == '/') ? argPath.substring(1) : argPath;
        final String[] components = argPath.split("/");

        for (int i = 0; i < components.length; i++) {
            String name = components[i];
            // As in makeNode, an attribute does not change parent, so parts after it search under
            // the same element.
            if (name.charAt(0) == '@') { //check to see if we have an attribute name
                name = name.substring(1);
                node = parent.getAttributeNode(name);
            } else {
                node = parent.getFirstChild();
                while ((node != null) && !(name.equals(node.getNodeName()))) {
                    node = node.getNextSibling();
                }

                // Stops at the first missing or non-element node and returns it (often null),
                // ignoring any remaining path parts.
                if (!(node instanceof Element)) {
                    return node;
                } else {
                    parent = (Element) node;
                }
            }
        }

        return node;
    }

    /**
     * Delete all children of the passed node
     * @param node
     */
    public void clearChildren(Node node) {
        // Walking from the last child backwards and taking the previous sibling before removal
        // keeps the walk valid while nodes are removed.
        Node child = node.getLastChild();
        while(child != null) {
            Node delete = child;
            child = delete.getPreviousSibling();
            node.removeChild(delete);
        }
    }

    /**
     * Delete the children of the passed argNode with a name that matches argName.
     *
     * @param argNode
     * @param argName
     */
    public void clearChildren(Element argNode, String argName) {
        Node child = argNode.getLastChild();
        while(child != null) {
            // Only direct children are checked; argName must not be null.
            if (argName.equals(child.getNodeName())) {
                Node delete = child;
                child = delete.getPreviousSibling();
                argNode.removeChild(delete);
            } else {
                child = child.getPreviousSibling();
            }
        }
    }

    /**
     * Checks that the root element name matches the expected name, and throws
     * an IllegalArgumentException if it does not.
     * @param argElem the element to check
     * @param noName the required element name
     */
    private void validateElementName(Element argElem, String noName)
            throws IllegalArgumentException {
        if ((argElem!=null) && (noName != null) && !noName.equals(argElem.getNodeName()))
            throw new java.lang.IllegalArgumentException(argElem.getNodeName() + " "+ noName);
    }

    @Override
    public String toString() {
        String name = getClass().getName();
        name = name.substring(name.lastIndexOf(".") + 1);
        // Prints the class name without its package, then the root name, e.g.
        // "W3cDocumentHelper[config]".
        return name + "[" + (m_document.getDocumentElement() == null ? "{null}" : m_document.getDocumentElement().getNodeName()) + "]";
    }

    /**
     * This method removes leading and trailing whitespace from a string. If the
     * string is empty after that, null is returned, otherwise the trimmed
     * string is returned.
     *
     * @param argString string to clean
     * @return the clean string
     */
    private static String cleanString(String argString) {
        // Null and whitespace-only both map to null, so callers check for null only.
        argString = ((argString == null) ? "" : argString.trim());
        return "".equals(argString) ? null : argString;
    }
}
