package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.common.xml.XMLUtils;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.CommunicationProtocolFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.w3c.dom.Document;

/**
 * This class contains the http urls' response payload, response code and error stream when server issue occurs
 *
 */
public class HttpResponse {

    private static final Logger LOGGER = Logger.getLogger(HttpResponse.class.getName());
    private int m_responseCode;

    private static final int BUFF_SIZE = 1024;
    private String m_contentType;
    private ByteArrayInputStream m_inputStream;
    private InputStream m_errorStream;
    private Document m_document;

    /**
     * Instantiates a new http response with http urls' response trigger when any request is executed
     *
     * @param argConn the arg conn
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse(HttpURLConnection argConn) throws IOException {
        m_responseCode = argConn.getResponseCode();
        m_contentType = argConn.getContentType();

        // Only 200, 201, 202 and 206 have their body buffered. For every other code, m_inputStream
        // stays null and the unread error stream is kept instead.
        if( (m_responseCode== HttpURLConnection.HTTP_OK) || (m_responseCode== HttpURLConnection.HTTP_CREATED) ||
                (m_responseCode== HttpURLConnection.HTTP_ACCEPTED) || (m_responseCode== HttpURLConnection.HTTP_PARTIAL)) {
            m_inputStream = storeInBufferStream(argConn);
        } else {
            m_errorStream = argConn.getErrorStream() ;
        }
        // The XML is parsed eagerly, so a parse failure surfaces as an IOException from this
        // constructor.
        if(m_inputStream != null && m_contentType != null && m_contentType.startsWith(HttpClient.XML_CONTENT_TYPE)){
            handleXMLResponse(m_inputStream);
        }
    }

    /**
     * This method creates a gunzip'ed inputStream from the passed HttpRequest obj.
     * This can be used for decompressing the responses from the server
     *
     * @param  argConn the arg conn
     * @return a gunziped stream from the base stream
     * @throws IOException Exception if an I/O error occurs
     */
    private InputStream getZipInputStream(final HttpURLConnection argConn) throws IOException{
        String contentEncoding = argConn.getHeaderField("Content-Encoding");
        InputStream inputStream = argConn.getInputStream();
        // Unzipping comes first and decryption wraps it. This undoes the client's write order,
        // where gzip is the outer layer.
        if ((contentEncoding != null ) && (contentEncoding.trim().equals("gzip"))) { // gzip enabled
            GZIPInputStream gzis = new GZIPInputStream(inputStream);
            inputStream = gzis;
        }
        return inputStream;
    }

    /**
     * This method wraps the passed stream in a decrypting stream when the response
     * declares a content encryption.
     *
     * @param  argConn the arg conn
     * @param  argInputStream the base stream
     * @return a decrypting stream, or the base stream when the response is not encrypted
     * @throws IOException Exception if an I/O error occurs
     */
    private InputStream getDecryptedStream(final HttpURLConnection argConn, final InputStream argInputStream) throws IOException{
        String contentEncryption = argConn.getHeaderField("Content-Encryption");
        InputStream inputStream = argInputStream;
        // Any Content-Encryption value is looked up as a protocol name, with no further check.
        if ((contentEncryption != null ) ) {
            CommunicationProtocol cp = CommunicationProtocolFactory.getCommunicationProtocol(contentEncryption);
            inputStream = new EncryptedInputStream(argInputStream, cp);
        }
        return inputStream;
    }

    /**
     * store in buffer stream for the provided http url connection
     *
     * @param argConn http url connection object
     * @return the byte array input stream
     * @throws IOException Exception if an I/O error occurs
     */
    private ByteArrayInputStream storeInBufferStream(HttpURLConnection argConn) throws IOException{
        InputStream is = null ;
        try{
            is = getZipInputStream (argConn);
            is = getDecryptedStream(argConn, is);

            // The whole body is read into memory so the connection can be released. The copy can
            // then be read only once.
            byte buffer[] = new byte[BUFF_SIZE];
            int count = is.read(buffer);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFF_SIZE * 5);
            while ( count!= -1 ) {
                baos.write(buffer, 0, count);
                count = is.read(buffer);
            }
            return new ByteArrayInputStream(baos.toByteArray());
        } finally{
            if(is != null){
                try{
                    is.close();
                }catch(Exception ignore){

                }
            }
        }
    }

    /**
     * handle xml response, parse to get the xml document from the server request
     *
     * @param  argInputStream as input stream to build the xml document
     * @throws IOException Exception if an I/O error occurs
     */
    private void handleXMLResponse(InputStream argInputStream) throws IOException {
        try {
            m_document = XMLUtils.build(argInputStream);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Gets the xml document
     *
     * @return the document
     */
    public Document getDocument() {
        return m_document;
    }

    /**
     * Gets the status code
     *
     * @return the status code
     */
    public int getStatusCode() {
        return m_responseCode;
    }

    /**
     * Gets the response input stream
     *
     * @return the input stream
     */
    public InputStream getInputStream() {
        return m_inputStream;
    }

    /**
     * Gets the response error input stream
     *
     * @return the error stream
     */
    public InputStream getErrorStream() {
        return m_errorStream;
    }

    /**
     * Gets the response content as string
     *
     * @return the string response content
     */
    public String getResponseAsString() {
        // Reading drains the buffered stream. A second call, or a call after getInputStream was
        // read, returns an empty string.
        StringBuilder builder = new StringBuilder();
        if(m_inputStream != null){
            builder.append(new String(m_inputStream.readAllBytes()));
        }
        return builder.toString();
    }
   /**
     * Gets the response error content as string
     *
     * @return the string response error content
     */
    public String getErrorResponseAsString() {
        // Drains the live error stream. Only the first call returns its content.
        StringBuilder builder = new StringBuilder();
        try {
            if(m_errorStream != null){
                builder.append(new String(m_errorStream.readAllBytes()));
            }
        } catch (IOException ignore) {
            //Ignored due the existing interface won't allow us to do so.
        }
        return builder.toString();
    }
    /**
     * Gets the response content types
     *
     * @return the string content type
     */
    public String getContentType() {
        return m_contentType;
    }

    public void setContentType(String contentType) {
            this.m_contentType = contentType;
    }

}
