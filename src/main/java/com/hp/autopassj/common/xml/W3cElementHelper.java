package com.hp.autopassj.common.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps a W3cDocumentHelper whose root element is the element this helper stands for; paths are
 * relative to that root.
 */
public class W3cElementHelper {

    private W3cDocumentHelper m_documentHelper;

    public W3cElementHelper(String argElementName) {
        m_documentHelper = new W3cDocumentHelper(argElementName);
    }

    public W3cElementHelper(String argElementName, String argText) {
        m_documentHelper = new W3cDocumentHelper(argElementName);
        // setText with "" targets the root element, replacing all its children with one text node.
        setText(argText);
    }

    public W3cElementHelper(Element argElement) {
        m_documentHelper = new W3cDocumentHelper(argElement.getNodeName());
        // The root is replaced by a deep copy of argElement, so later changes do not reach the
        // caller's element.
        m_documentHelper.setRootElement(argElement);
    }

    public Element getElement() {
        return m_documentHelper.getDocument().getDocumentElement();
    }

    public String getName() {
        return getElement().getNodeName();
    }

    public void setText(String argText) {
        m_documentHelper.setText("", argText);
    }

    public String getText() {
        // Null if the root has no leading text or it is blank.
        return m_documentHelper.getText("/");
    }

    public String getText(String argPath) {
        return m_documentHelper.getText(argPath);
    }

    public String getTextTrim(String argPath) {
        String text = getText(argPath);
        // Gives "" instead of null; the helper text is already trimmed, so trim only matters for
        // the empty case.
        return (null == text) ? "" : text.trim();
    }

    public void setAttribute(String argName, String argValue) {
        // Creates the attribute when missing; a null value is stored as "".
        m_documentHelper.setText("@"+argName, argValue);
    }

    public String getAttributeValue(String argName) {
        // Null when the attribute is missing, empty or blank.
        return m_documentHelper.getText("@" + argName);
    }

    public String asXml() {
        // The root is rendered without an XML declaration.
        return W3cDocumentHelper.asXml(getElement(), true);
    }

    /**
     * Find a node in the element's document tree using XPath-like syntax.
     * @param argPath
     * @return the node
     */
    public Node getNode(String argPath) {
        return m_documentHelper.getNode(argPath);
    }

    /**
     * Find a node in the element's document using XPath-like syntax.  If necessary,
     * make new Nodes to the path.
     * @param argPath
     * @return the node at the end of the path
     */
    public Node makeNode(String argPath) {
        return m_documentHelper.makeNode(argPath);
    }

    /**
     * Return the immediate child elements whose name matches the passed argument.
     *
     * Why not use getElementByTagName(argName)?  The API says that that method
     * returns a list of descendents.
     *
     * @param argName
     * @return a new list of the immediate children that match argName
     */
    public List<Node> getChildren(final String argName) {
        NodeList nodeList = getElement().getChildNodes();
        List<Node> children = new ArrayList<>();

        final int nodeListLength = nodeList.getLength();
        for (int i = 0; i < nodeListLength; ++i) {
            Node child = nodeList.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // Only direct children are matched by exact node name.
                if (child.getNodeName().equals(argName)) {
                    children.add(child);
                }
            }
        }

        return children;
    }

    /**
     * Set the text of a node specified by XPath-like syntax.  If necessary add new Nodes
     * to build the path.
     * @param argPath
     * @param argText
     */
    public void setText(String argPath, String argText) {
        m_documentHelper.setText(argPath, argText);
    }

    /**
     * Import argNode into the document root
     * @param argNode
     */
    public void importNode(Node argNode) {
        // Same as importNode(argNode, ""): a deep copy becomes the last child of the root.
        m_documentHelper.importNode(argNode, "");
    }

    /**
     * Find a node in the element's document tree using XPath-like syntax, and add a child
     * @param argPath indicates the target Node to import into.
     * @param argNode is the node to copy and add as the last child of argPath.
     */
    public void importNode(Node argNode, final String argPath) {
        m_documentHelper.importNode(argNode, argPath);
    }

    /**
     * Return trimmed text and CDATA value of node
     */
    public static String getTextTrim(Node argNode) {
        NodeList nodeList = argNode.getChildNodes();
        StringBuilder sb = new StringBuilder();

        for(int i=0; i < nodeList.getLength(); ++i) {
            Node child = nodeList.item(i);
            // Unlike getTextContents, CDATA sections are included; all direct text is joined
            // before trimming.
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(child.getNodeValue());
            }
        }

        return sb.toString().trim();

    }

}
