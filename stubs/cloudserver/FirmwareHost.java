// Stand-in for the app's cloud server: the firmware host, serving the version file
// (garraro_fota_version_2.txt) built from the firmware files a test registers, and the files.
package cloudserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static cloudserver.CloudServer.GSON;
import static cloudserver.CloudServer.HttpError;
import static cloudserver.CloudServer.method;
import static cloudserver.CloudServer.send;

/**
 * Version file shape (read by FotaManager.processVersionJson and FirmwareInfo.fromJson), one
 * object per controller type (ControllerType.lowercase(): adip, adix, adixi, adim):
 * {"adip":{"version":"1.2.3","filename":"a.zip","technician":{"version":..,"filename":..},
 * "bootloader":{"version":..,"filename":..}}}
 */
public final class FirmwareHost {

    public static final String VERSION_FILE = "garraro_fota_version_2.txt";

    /**
     * type -> variant ("user", "technician", "bootloader") -> {version, filename}.
     */
    private final Map<String, Map<String, JsonObject>> versions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    synchronized void handle(HttpExchange ex, String[] seg) throws IOException {
        method(ex, "GET");
        String name = String.join("/", seg);
        if (name.equals(VERSION_FILE)) {
            if (versions.isEmpty()) {
                throw new HttpError(404, "NotFound", "No firmware registered");
            }
            send(ex, 200, "text/plain; charset=utf-8", GSON.toJson(versionJson()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = files.get(name);
        if (bytes == null) {
            throw new HttpError(404, "NotFound", "No firmware file " + name);
        }
        send(ex, 200, "application/octet-stream", bytes);
    }

    private JsonObject versionJson() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> type : versions.entrySet()) {
            JsonObject o = new JsonObject();
            JsonObject user = type.getValue().get("user");
            if (user != null) {
                o.addProperty("version", user.get("version").getAsString());
                o.addProperty("filename", user.get("filename").getAsString());
            }
            for (String variant : new String[]{"technician", "bootloader"}) {
                if (type.getValue().containsKey(variant)) {
                    o.add(variant, type.getValue().get(variant).deepCopy());
                }
            }
            root.add(type.getKey(), o);
        }
        return root;
    }

    /**
     * Registers user firmware for a controller type ("adip", "adix", "adim", ...).
     */
    public void putFirmware(String type, String filename, String version, byte[] bytes) {
        putFirmware(type, "user", filename, version, bytes);
    }

    /**
     * Registers firmware for a controller type and variant ("user", "technician" or
     * "bootloader"), replacing the one it had.
     */
    public synchronized void putFirmware(String type, String variant, String filename, String version, byte[] bytes) {
        String v = variant == null || variant.isEmpty() ? "user" : variant;
        if (!(v.equals("user") || v.equals("technician") || v.equals("bootloader"))) {
            throw new IllegalArgumentException("variant must be user, technician or bootloader: " + variant);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("version", version);
        entry.addProperty("filename", filename);
        versions.computeIfAbsent(type.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>()).put(v, entry);
        files.put(filename, bytes.clone());
    }
}
