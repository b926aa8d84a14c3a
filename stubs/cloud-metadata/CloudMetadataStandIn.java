/*
 * Stand-in for the Amazon instance metadata service (the fixed address 169.254.169.254 named in
 * com.hp.autopassj.common.cloud.amazon.AmazonCloudImpl) that AutopassJ.initializeCloud reads through
 * AmazonInstance and AmazonMetaData. It is a small HTTP server on localhost that answers the same
 * paths with this machine's own facts: host names, addresses and MAC address of its interfaces,
 * /etc/machine-id (or the host name) as the instance id, the operating system as the image id, and an
 * instance identity document built from them. Keys this machine has no fact for (product-codes, or
 * public-ipv4 when every address is private) answer 404, as the real service does.
 *
 * Start:  java stubs/cloud-metadata/CloudMetadataStandIn.java <port>     (port 0 takes a free one)
 * It prints the address it listens on; point the setting at it:
 *         com.hp.autopass.cloud.metadata.url=localhost:<port>
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudMetadataStandIn {

    private static final String META_DATA = "/latest/meta-data/";
    private static final String DOCUMENT = "/latest/dynamic/instance-identity/document";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CloudMetadataStandIn::handle);
        server.start();
        System.out.println("cloud metadata stand-in listening on localhost:" + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        Map<String, String> metaData = metaData();
        if (path.equals(META_DATA)) {
            body = String.join("\n", metaData.keySet());
        } else if (path.startsWith(META_DATA)) {
            body = metaData.get(path.substring(META_DATA.length()));
        } else if (path.equals(DOCUMENT)) {
            body = document(metaData);
        }
        byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The metadata keys this machine has a fact for, read anew on each request. */
    private static Map<String, String> metaData() throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        InetAddress localHost = InetAddress.getLocalHost();
        List<String> localIPv4 = new ArrayList<>();
        List<String> publicIPv4 = new ArrayList<>();
        String mac = null;
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            byte[] hardware = networkInterface.getHardwareAddress();
            if (mac == null && hardware != null && hardware.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : hardware) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                mac = sb.toString();
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLinkLocalAddress()) {
                    localIPv4.add(address.getHostAddress());
                    if (!address.isSiteLocalAddress()) {
                        publicIPv4.add(address.getHostAddress());
                    }
                }
            }
        }
        Path machineId = Path.of("/etc/machine-id");
        values.put("instance-id", Files.isReadable(machineId) ? Files.readString(machineId).trim() : localHost.getHostName());
        values.put("ami-id", System.getProperty("os.name") + "-" + System.getProperty("os.version"));
        values.put("hostname", localHost.getCanonicalHostName());
        values.put("local-hostname", localHost.getHostName());
        values.put("local-ipv4", localIPv4.isEmpty() ? InetAddress.getLoopbackAddress().getHostAddress() : localIPv4.get(0));
        if (!publicIPv4.isEmpty()) {
            // Several public addresses are joined one per line; the real service gives a single
            // address for this key.
            values.put("public-ipv4", String.join("\n", publicIPv4));
        }
        if (mac != null) {
            values.put("mac", mac);
        }
        return values;
    }

    /** The instance identity document, in the JSON form of the real service. */
    private static String document(Map<String, String> metaData) {
        // The real document also carries fields such as region, availabilityZone and accountId;
        // this one has only these four.
        return "{\n"
                + "  \"privateIp\" : \"" + metaData.get("local-ipv4") + "\",\n"
                + "  \"instanceId\" : \"" + metaData.get("instance-id") + "\",\n"
                + "  \"imageId\" : \"" + metaData.get("ami-id") + "\",\n"
                + "  \"architecture\" : \"" + System.getProperty("os.arch") + "\"\n"
                + "}";
    }
}
