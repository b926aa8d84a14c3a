/*
 * Stand-in for the activation server that the administration program posts to (the
 * activateservername of ces.ini: LicenseAuthorisation and Product through Utility.sendAndReceive).
 * It stands in for a licence server, so it always refuses: every request (GetAuthData, GetLicense,
 * GetRevokeAuthStrings, ...) gets a reply in the XML form that the caller parses, with a non-empty
 * errmsg. It issues no licence and no authorization code.
 *
 * Start: java stubs/activation/ActivationServerStandIn.java <port>   (listens on localhost only)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ActivationServerStandIn {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ActivationServerStandIn::refuse);
        server.start();
        System.out.println("activation server stand-in on localhost:" + port);
    }

    /** Answers every request with a refusal naming the request function that was asked for. */
    private static void refuse(HttpExchange exchange) throws IOException {
        String function = "";
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            NodeList names = request.getElementsByTagName("RequestFunction");
            if (names.getLength() > 0) {
                function = names.item(0).getTextContent().trim();
            }
        } catch (Exception e) {
            function = "";
        }
        String reason = function.isEmpty()
                ? "The request could not be read."
                : "The request " + function + " is refused: this activation server issues no licences.";
        String reply = "<Response><retcode>1</retcode><errmsg>" + reason + "</errmsg></Response>";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
