/*
 * Loads XML files into DOM Documents and writes DOM nodes out as files or strings through JAXP
 * transformers. Output is shaped by a bitmask of INDENT and OMIT_XML_DECLARATION, which
 * containsOption tests. Every save overload ends in the four-argument save, which gets its
 * transformer from getXmlTransformer and uses one charset for both the writer and the declared
 * encoding. asXml and getXmlTransformer each build a fresh TransformerFactory on every call. save
 * and getDocument turn any failure into an IOException that keeps the cause, while asXml only logs
 * and returns what was written.
 */
package com.hp.autopassj.common.xml;

import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class W3cUtils {
    // Bit mask values for options passed to certain methods
    public static final int INDENT = 0x1;
    /**
     * Each option has its own bit, so options combine with "|". The default is 0x3: indent and
     * omit the declaration.
     */
    public static final int OMIT_XML_DECLARATION = 0x2;
    public static final int DEFAULT_OUTPUT_OPTIONS = INDENT | OMIT_XML_DECLARATION;

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private static final Logger LOG = Logger.getLogger(W3cUtils.class.getPackage().getName());

    private W3cUtils() {

    }

    /**
     * Save declared node to file
     * @param node - node to save
     * @param file - destination file
     * @throws java.io.IOException
     */
    public static void save(Node node,File file)
            throws IOException {
        // With no charset or options given, the output is UTF-8 and uses both default options.
        save(node, file, UTF8_CHARSET, DEFAULT_OUTPUT_OPTIONS);
    }

    public static void save(Node node,File file,Charset charset)
            throws IOException {
        save(node, file, charset, DEFAULT_OUTPUT_OPTIONS);
    }

    public static void save(Node node, File file, String charset)
            throws IOException, UnsupportedEncodingException, IllegalCharsetNameException {
        // Charset.forName throws IllegalCharsetNameException for a malformed name and the
        // unchecked UnsupportedCharsetException for a name the runtime lacks. Both happen before
        // any file is touched.
        save(node, file, Charset.forName(charset));
    }
    public static void save(Node node, File file, Charset charset, int options) throws IOException {
        // file and charset are checked before the file is opened. The node is not checked here.
        NullUtils.checkForValue(file, "save:file");
        NullUtils.checkForValue(charset, "save:charset");

        Writer writer = null;
        try {
            // Opening a FileOutputStream creates the file or truncates an existing one. This
            // happens before the transform, so a later failure can leave the file empty or partly
            // written.
            writer = new OutputStreamWriter(new FileOutputStream(file), charset);
            // The same charset goes to the writer and to the transformer's ENCODING property, so
            // any declaration that is written names the encoding the bytes really use.
            Transformer transformer = getXmlTransformer(charset, options);
            transformer.transform(new DOMSource(node), new StreamResult(writer));
        }
        catch (Exception e) {
            // Every exception, unchecked ones included, is rethrown as an IOException with the
            // original kept as its cause.
            IOException IOe = new IOException("save() " + file.getAbsolutePath() + e.toString());
            IOe.initCause(e);
            throw IOe;
        }
        finally {
            if (writer != null) {
                try {
                    // Closing the writer flushes its buffered characters to the file. An error
                    // during close is only logged, so the caller does not see it.
                    writer.close();
                } catch (IOException e) {
                    LOG.warn("W3cUtils.save() ", "Writer "+file.getAbsolutePath()+e.toString());
                }
            }
        }
    }

    /**
     * Create a Document object from a file containing xml
     * @param file - file containing xml
     * @return document constructed from file
     * @throws java.io.IOException
     */
    public static Document getDocument(File file)
            throws IOException {
        FileInputStream fis = null;
        Document document = null;
        try {
            // The raw bytes go to the parser, which decodes them with the encoding in the file's
            // XML declaration.
            fis = new FileInputStream(file);
            DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
            dbf.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            // The parser gets raw bytes rather than a Reader so that it can choose the decoding
            // itself.
            document = docBuilder.parse(new InputSource(fis));
        }
        catch (Exception e) {
            IOException IOe = new IOException(file.getAbsolutePath()+""+e.toString());
            IOe.initCause(e);
            throw IOe;
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOG.warn("W3cUtils.getDocument() ", "FileReader "+file.getAbsolutePath()+e.toString());
                }
            }
        }

        return document;
    }

    /**
     * For example, options 0x2 gives omit-xml-declaration "yes" and indent "no", while options 0
     * keeps the declaration and writes without indentation.
     */
    public static String asXml(Node node, int options) {
        StringWriter out = new StringWriter();
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            try {
                // These hardening settings are best effort. If the factory rejects one, a warning
                // is logged and a transformer is still created.
                transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            } catch (Exception e) {
                // not every transformer implementation supports these settings
                LOG.warn("W3cUtils.asXml() " , e.getMessage());
            }
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,(containsOption(options, OMIT_XML_DECLARATION) ? "yes" : "no"));
            transformer.setOutputProperty(OutputKeys.INDENT, (containsOption(options, INDENT) ? "yes" : "no"));
            transformer.transform(new DOMSource(node), new StreamResult(out));
        } catch (Exception ex) {
            // A failure is only logged. The method never returns null; it returns whatever reached
            // the buffer, which may be "".
            LOG.warn("W3cUtils.asXml() ", ex.getMessage());
        }
        return out.getBuffer().toString();
    }

    public static String asXml(Node node) {
        return asXml(node, DEFAULT_OUTPUT_OPTIONS);
    }

    /**
     * create and return Transformer configured as requested
     * @param charset
     * @param options
     * @return a new Transformer to format output
     * @throws javax.xml.transform.TransformerConfigurationException
     */
    private static Transformer getXmlTransformer(Charset charset, int options) throws TransformerConfigurationException {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        try {
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
        } catch (Exception e) {
            // not every transformer implementation supports these settings
            LOG.warn("W3cUtils.getXmlTransformer() ", e.getMessage());
        }
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.INDENT, (containsOption(options, INDENT) ? "yes" : "no"));
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,(containsOption(options, OMIT_XML_DECLARATION) ? "yes" : "no"));
        // When charset is null, no ENCODING property is set and the transformer's default encoding
        // applies.
        if (charset != null) {
            transformer.setOutputProperty(OutputKeys.ENCODING,charset.displayName());
        }
        return transformer;
    }

    private static boolean containsOption(int bitmask, int option) {
        // Every bit of option must be set. For example, bitmask 3 with option 2 gives 3&2=2, so
        // true, and bitmask 1 with option 2 gives 0, so false.
        if ((bitmask & option) == option) {
            return true;
        }
        return false;
    }
}
