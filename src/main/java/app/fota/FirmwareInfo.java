/*
 * Models one firmware entry: version, file name, controller type index, technician and bootloader
 * flags, and an optional folder. Each entry is persisted through BaseModel and AppPreferences.
 * Static helpers copy firmware bundled in the app assets into the file that
 * FotaManager.prepareFotaFile sets up. They also save one entry per firmware kind, with the
 * version taken from the digits in the file name. save sends bootloader entries to one preference
 * setter and all others to a setter keyed by the technician flag. buildPath later turns an entry
 * back into a file path.
 */
package app.fota;

import android.content.Context;
import android.util.Log;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.models.BaseModel;
import com.garraro.adi.network.NetworkUtils;

import app.attrs.AppPreferences;
import app.config2.FotaPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FirmwareInfo extends BaseModel {
    /**
     * Package-private so buildPath and FotaManager can use it. The no-argument constructor sets it
     * to "app_fota.zip".
     */
    String filename;
    /**
     * Starts empty and is changed only by setFolderAndFilename. isValid and buildPath treat an
     * empty value as no stored folder.
     */
    private String folderName;

    /**
     * Controller index that save uses as the preference key. processVersionJson sets it from a
     * ControllerType ordinal, while the copyAdi helpers pass a FotaPaths.FOLDERS index.
     */
    public int typeIndex;

    public String version;
    public boolean isTechnician;
    public boolean isBootloader;

    public FirmwareInfo() {
        this("", "app_fota.zip");
    }

    FirmwareInfo(String version, String filename) {
        this.version = version;
        this.filename = filename;
        folderName = "";
    }

    public static void copyUserFirmware(String userFWFileName, ControllerType controllerType, Context context) {
        copyFirmwareAsset(userFWFileName, controllerType, false, false, context);
    }

    /**
     * Returns without doing anything when fileName is empty. forTechnician and forBootloader are
     * unboxed, so a null value would throw here.
     */
    public static void copyFirmwareAsset(String fileName, ControllerType controllerType, Boolean forTechnician, Boolean forBootloader, Context context) {
        if (fileName.isEmpty()) return;
        FotaManager fotaManager = FotaManager.create();
        String fotaDir = controllerType.getLocalFotaDir();
        // fotaDir is joined with no separator, so any slash must come from getLocalFotaDir.
        // Technician wins when both flags are set. Example: a technician file "a.zip" in a debug
        // build resolves to "fota/" + fotaDir + "technician/debug/a.zip".
        String fotaFileNameWithPath = "fota/" +
                fotaDir +
                (forTechnician || forBootloader ?
                        (forTechnician ? "technician/" : (forBootloader ? "bootloader/" : ""))
                        : "") +
                (NetworkUtils.isDebug() ? "debug/" : "") +
                fileName;
        try (InputStream in = context.getAssets().open(fotaFileNameWithPath)) {
            // prepareFotaFile also records the folder and file name in AppPreferences, so later
            // getFotaFile lookups resolve to this same file.
            File storageFile = fotaManager.prepareFotaFile(controllerType, forTechnician, forBootloader);
            Log.i("[Output File]", storageFile.getPath());
            try (FileOutputStream out = new FileOutputStream(storageFile)) {
                byte[] buffer = new byte[2048];
                int read;
                // Copies in 2048-byte chunks until read returns -1 at end of stream. Only the
                // bytes actually read are written.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyBootloaderFirmware(String bootloaderFWFileName, ControllerType controllerType, Context context) {
        copyFirmwareAsset(bootloaderFWFileName, controllerType, false, true, context);
    }

    public static void copyTechnicianFirmware(String techFWFileName, ControllerType controllerType, Context context) {
        copyFirmwareAsset(techFWFileName, controllerType, true, false, context);
    }

    public static FirmwareInfo create() {
        return new FirmwareInfo();
    }

    /**
     * typeIndex is assigned last, so a missing "version" or "filename" key also leaves typeIndex
     * at 0.
     */
    public static FirmwareInfo fromJson(JSONObject json, int typeIndex) {
        FirmwareInfo firmwareInfo = FirmwareInfo.create();
        try {
            firmwareInfo.version = json.getString("version");
            firmwareInfo.filename = json.getString("filename");
            firmwareInfo.typeIndex = typeIndex;
        } catch (Exception e) {
            // missing keys leave the remaining defaults in place
        }
        return firmwareInfo;
    }

    /**
     * Keeps only the all-digit parts between underscores, after removing ".zip", and joins them
     * with dots. Example: "app_fota_1_2_3.zip" gives "1.2.3". A part such as "v1" is skipped, and
     * a name with no digit parts gives "".
     */
    public static String parseVersion(String fileName) {
        String[] sArray = fileName.split("_");
        StringBuilder version = new StringBuilder();
        for (int i = 0; i < sArray.length; i++) {
            if (sArray[i].contains(".zip")) {
                sArray[i] = sArray[i].replace(".zip", "");
            }
        }
        for (String s : sArray) {
            if (s.matches("\\d+")) {
                if (!version.toString().equals("")) {
                    version.append(".");
                }
                version.append(s);
            }
        }
        return version.toString();
    }

    /**
     * Saves the user, technician and bootloader entries first, then copies each asset. Each copy
     * also updates the controller record through prepareFotaFile. Index 3 and ControllerType.AdiM
     * must refer to the same controller.
     */
    public static void copyAdiMFirmware(Context context) {
        saveUserEntry(3, FotaPaths.FOLDERS.get(3).get("USER"));
        saveEntry(3, false, true, FotaPaths.FOLDERS.get(3).get("TECH"));
        saveEntry(3, true, false, FotaPaths.FOLDERS.get(3).get("BTL"));

        copyUserFirmware(FotaPaths.FOLDERS.get(3).get("USER"), ControllerType.AdiM, context);
        copyTechnicianFirmware(FotaPaths.FOLDERS.get(3).get("TECH"), ControllerType.AdiM, context);
        copyBootloaderFirmware(FotaPaths.FOLDERS.get(3).get("BTL"), ControllerType.AdiM, context);
    }

    public static void copyAdiPFirmware(Context context) {
        saveUserEntry(0, FotaPaths.FOLDERS.get(0).get("USER"));
        saveEntry(0, false, true, FotaPaths.FOLDERS.get(0).get("TECH"));
        saveEntry(0, true, false, FotaPaths.FOLDERS.get(0).get("BTL"));

        copyUserFirmware(FotaPaths.FOLDERS.get(0).get("USER"), ControllerType.AdiP, context);
        copyTechnicianFirmware(FotaPaths.FOLDERS.get(0).get("TECH"), ControllerType.AdiP, context);
        copyBootloaderFirmware(FotaPaths.FOLDERS.get(0).get("BTL"), ControllerType.AdiP, context);
    }

    public static void copyAdiXFirmware(Context context) {
        saveUserEntry(1, FotaPaths.FOLDERS.get(1).get("USER"));
        saveEntry(1, false, true, FotaPaths.FOLDERS.get(1).get("TECH"));
        saveEntry(1, true, false, FotaPaths.FOLDERS.get(1).get("BTL"));

        copyUserFirmware(FotaPaths.FOLDERS.get(1).get("USER"), ControllerType.AdiX, context);
        copyTechnicianFirmware(FotaPaths.FOLDERS.get(1).get("TECH"), ControllerType.AdiX, context);
        copyBootloaderFirmware(FotaPaths.FOLDERS.get(1).get("BTL"), ControllerType.AdiX, context);
    }

    /**
     * The argument order is isBootloader before isTechnician, the reverse of copyFirmwareAsset. So
     * saveEntry(i, false, true, f) stores a technician entry.
     */
    public static void saveEntry(int controllerIndex, Boolean isBootloader, Boolean isTechnician, String fileName) {
        FirmwareInfo firmwareInfoB = FirmwareInfo.create();
        String version = FirmwareInfo.parseVersion(fileName);
        firmwareInfoB.version = version;
        firmwareInfoB.filename = fileName;
        firmwareInfoB.typeIndex = controllerIndex;
        firmwareInfoB.isBootloader = isBootloader;
        firmwareInfoB.isTechnician = isTechnician;
        firmwareInfoB.save();
    }

    public static void saveUserEntry(int controllerIndex, String fileName) {
        saveEntry(controllerIndex, false, false, fileName);
    }

    /**
     * Needs both a version and a folder. Entries built only by fromJson or saveEntry stay invalid
     * until setFolderAndFilename supplies a folder.
     */
    public boolean isValid() {
        return !version.isEmpty()
                && !folderName.isEmpty();
    }

    /**
     * Persists right away, so the new folder and file name reach AppPreferences without a separate
     * save call.
     */
    public void setFolderAndFilename(String folderName, String filename) {
        this.folderName = folderName;
        this.filename = filename;
        save();
    }

    /**
     * Inserts no separator: folder "/x/" with filename "f.zip" gives "/x/f.zip". With an empty
     * folder, defaultPath + filename is used instead.
     */
    String buildPath(String defaultPath) {
        return (!folderName.isEmpty() ? folderName : defaultPath) +
                filename;
    }

    @Override
    public void save() {
        super.save();
        // BaseModel saves first. Then the JSON goes to setControllerKey for bootloader entries, or
        // to setControllerKeyForFlag for others, where isTechnician picks the slot.
        if (isBootloader) {
            AppPreferences.getInstance().setControllerKey(typeIndex, toJson());
        } else {
            AppPreferences.getInstance().setControllerKeyForFlag(typeIndex, toJson(), isTechnician);
        }
    }
}
