/*
 * Stand-in for the AutoPass licence daemon that the administration program talks to through
 * com.norberen.rms.Utility.SendRecvAPBuffer (autopasshost/autopassport of ces.ini): the install of
 * *.xml licence files (APInstallLicenseFromFile), the licence report of the status views
 * (APLicenseReport) and the revoke of daemon licences (APRemoveLicenses).
 * It hands each action to the project's own library, through one com.hp.autopassj.core.AutopassJ set
 * up from a properties file (stubs/daemon/autopassj.properties; relative paths in it are taken from
 * the folder of that file; the data folder and an empty licence file are created if missing):
 *   addLicenseFromFile -> AutopassJ.addLicenses(path, true)
 *   reportlicense      -> AutopassJ.reportLicenseSet(lock, reportExpiredLicense)
 *   removeLicense      -> AutopassJ.removeLicenseList(the keys of the reported licences with those ids)
 * and answers in the JSON form that those beans parse. An error of the library (the AutopassJ
 * constructor failing included) comes back as Status "Failure" with its error code and message.
 * Protocol: one JSON request line, answered by one JSON reply line, until a line "exit". Plain text:
 * the program encrypts only when an AutoPassDaemonConfig.ini under autopassinstallationfolder turns
 * it on, which the shipped ces.ini does not set.
 *
 * Start: java -cp <target/classes and the dependency jars> stubs/daemon/LicenseDaemonStandIn.java \
 *            stubs/daemon/autopassj.properties <port>            (listens on localhost only)
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.license.AddLicenseResult;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LicenseDaemonStandIn {

    private static final String[] PATH_KEYS = {"autopassj.pd.file.path", "autopassj.data.dir", "autopassj.license.file"};
    private static final Gson GSON = new Gson();

    private static AutopassJ autopassJ;
    /** The reply to every action while the library could not be set up. */
    private static Map<String, Object> unavailable;

    public static void main(String[] args) throws IOException {
        Path propertiesFile = Paths.get(args[0]).toAbsolutePath();
        int port = Integer.parseInt(args[1]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("licence daemon stand-in on localhost:" + port);
            setUp(propertiesFile);
            while (true) {
                try (Socket socket = server.accept()) {
                    session(socket);
                } catch (IOException e) {
                    System.out.println("session ended: " + e);
                }
            }
        }
    }

    private static void setUp(Path propertiesFile) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(propertiesFile)) {
            properties.load(in);
        }
        for (String key : PATH_KEYS) {
            String value = properties.getProperty(key);
            if (value != null && !value.isEmpty()) {
                properties.setProperty(key, propertiesFile.getParent().resolve(value).normalize().toString());
            }
        }
        Path dataDir = Paths.get(properties.getProperty("autopassj.data.dir"));
        Path licenseFile = Paths.get(properties.getProperty("autopassj.license.file"));
        Files.createDirectories(dataDir);
        Files.createDirectories(licenseFile.getParent());
        if (Files.notExists(licenseFile)) {
            Files.createFile(licenseFile);
        }
        try {
            autopassJ = new AutopassJ(properties);
        } catch (AutopassJException e) {
            unavailable = failure(e.getAutopassJErrorDetails());
        } catch (RuntimeException e) {
            unavailable = failure(-1, e.toString());
        }
        System.out.println(unavailable == null ? "AutopassJ is set up" : "AutopassJ failed: " + GSON.toJson(unavailable));
    }

    /** Answers each request line until "exit", then reads on until the program closes. */
    private static void session(Socket socket) throws IOException {
        socket.setSoTimeout(30000);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("exit")) {
            if (!line.isBlank()) {
                String reply = GSON.toJson(answer(line));
                System.out.println(line + " -> " + reply);
                out.println(reply);
            }
        }
        socket.shutdownOutput();
        while (line != null && in.readLine() != null) {
            // what follows "exit" is not a request
        }
    }

    private static Map<String, Object> answer(String line) {
        JsonObject request;
        String action;
        try {
            request = JsonParser.parseString(line).getAsJsonObject();
            action = request.get("action").getAsString();
        } catch (RuntimeException e) {
            return failure(-1, "Bad request: " + e.getMessage());
        }
        if (!List.of("addLicenseFromFile", "reportlicense", "removeLicense").contains(action)) {
            return failure(-1, "Unknown action: " + action);
        }
        if (autopassJ == null) {
            return unavailable;
        }
        try {
            switch (action) {
                case "addLicenseFromFile":
                    return installed(autopassJ.addLicenses(request.get("licenseFilePath").getAsString(), true));
                case "reportlicense":
                    JsonElement expired = request.get("reportExpiredLicense");
                    return report(autopassJ.reportLicenseSet(new Lock(), expired != null && expired.getAsBoolean()));
                default:
                    List<String> ids = new ArrayList<>();
                    request.getAsJsonArray("licenseIdList").forEach(id -> ids.add(id.getAsString()));
                    return removed(ids);
            }
        } catch (AutopassJException e) {
            return failure(e.getAutopassJErrorDetails());
        } catch (RuntimeException e) {
            return failure(-1, e.toString());
        }
    }

    private static Map<String, Object> installed(AddLicenseResult result) {
        List<Map<String, Object>> failed = new ArrayList<>();
        for (Map.Entry<String, AutopassJException> entry : result.getInvalidLicenses().entrySet()) {
            Map<String, Object> detail = failure(entry.getValue().getAutopassJErrorDetails());
            detail.remove("Status");
            detail.put("License Id", entry.getKey());
            failed.add(detail);
        }
        Map<String, Object> reply = success();
        reply.put("Installed count", result.getValidLicenses().size());
        reply.put("Failed count", failed.size());
        reply.put("Failed details", failed);
        return reply;
    }

    private static Map<String, Object> report(List<License> licenses) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (License license : licenses) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("Name", name(license));
            entry.put("Id", license.getLicenseID());
            entry.put("Capacity", license.getCapacity());
            entry.put("Start Date", license.getExtStartDate());
            entry.put("Expiry Date", license.getExtExpiryDate());
            entry.put("isSubscription", String.valueOf(license.getSubscriptionRenewalPeriod() > 0));
            entry.put("Custom Attributes", List.of(license.getAttibuteList() != null ? license.getAttibuteList() : Map.of()));
            entries.add(entry);
        }
        Map<String, Object> reply = success();
        reply.put("Product", autopassJ.getProductDefinition().getProductDescription());
        reply.put("License Count", entries.size());
        reply.put("Licenses", entries);
        return reply;
    }

    /** Removes the installed licences whose ids were reported, by their keys. */
    private static Map<String, Object> removed(List<String> ids) throws AutopassJException {
        List<String> keys = new ArrayList<>();
        for (License license : autopassJ.reportLicenseSet(new Lock(), true)) {
            if (ids.contains(license.getLicenseID())) {
                keys.add(license.getRawLicense());
            }
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (License license : autopassJ.removeLicenseList(keys)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("Name", name(license));
            entry.put("Id", license.getLicenseID());
            entries.add(entry);
        }
        Map<String, Object> reply = success();
        reply.put("Product", autopassJ.getProductDefinition().getProductDescription());
        reply.put("License Count", entries.size());
        reply.put("Licenses", entries);
        reply.put("Failed count", ids.size() - entries.size());
        return reply;
    }

    /** The feature description of a licence, or its feature id when it has none. */
    private static String name(License license) {
        return license.getFeatureDescription() != null ? license.getFeatureDescription() : String.valueOf(license.getFeatureID());
    }

    private static Map<String, Object> success() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Status", "Success");
        reply.put("Error code", 0);
        reply.put("Error message", "");
        return reply;
    }

    private static Map<String, Object> failure(ErrorDetails details) {
        String message = details.getErrorMessage() == null ? "" : details.getErrorMessage();
        String custom = details.getCustomMessage() == null ? "" : details.getCustomMessage();
        return failure(details.getErrorCode(), message.isEmpty() ? custom
                : custom.isEmpty() ? message : message + ": " + custom);
    }

    private static Map<String, Object> failure(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Status", "Failure");
        reply.put("Error code", code);
        reply.put("Error message", message);
        return reply;
    }
}
