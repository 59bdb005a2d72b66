/*
 * Checks for and downloads firmware updates. checkUpdates fetches a version document. For each
 * ControllerType except AdiXI it then starts three lookups (user, technician and bootloader), and
 * each lookup saves a FirmwareInfo and downloads the named file into the path from
 * prepareFotaFile. A RefCountedHolder counts the outstanding work: one acquire for the version
 * fetch and one per lookup. Each lookup releases through an UpdateResultAdapter carrying its
 * success flag. The holder's listener passes the final Boolean to notifyDispatchComplete, which
 * records the download time on success and tells the caller. getFotaFile later finds a stored file
 * through AppPreferences.
 */
package app.fota;

import android.text.TextUtils;
import android.util.Log;

import com.garraro.adi.MyApp;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.network.NetworkUtils;

import app.attrs.AppPreferences;
import app.config2.AppConstants;
import app.config2.CipherUtils;
import app.config2.RefCountedHolder;
import app.log.Logger;

import fota.FotaClient;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class FotaManager {
    private final String logTag = this.getClass().getSimpleName();

    /**
     * Passes the fetched version document, as a String, to completion.onVersionLoaded.
     */
    private void checkFirmwareVersioning(VersionCallback completion) {
        Logger.logWarnWithTag(logTag, "------ checkFirmwareVersioning -----");
        String versionFileUrl = AppConstants.FotaVersionPath.VERSION_FILE_URL;
        FotaClient.getInstance()
                .getFotaDetailsAsync(
                        versionFileUrl,
                        completion::onVersionLoaded
                );
    }

    public static FotaManager create() {
        return new FotaManager();
    }

    /**
     * Any missing key, bad JSON or other exception reports false to this lookup's completion.
     */
    private void processVersionJson(ControllerType type,
                                    String json,
                                    boolean isTechnician,
                                    boolean isBootloader,
                                    CheckUserExistsCallback completion) {
        try {
            // Expected shape: the root is keyed by type.lowercase(), with an optional "staging"
            // level in debug non-production builds, then "technician" or "bootloader". Example for
            // a debug technician lookup: root[type]["staging"]["technician"]. Technician is
            // checked before bootloader.
            JSONObject versionsJson = new JSONObject(json).getJSONObject(type.lowercase());
            if (NetworkUtils.isDebug() && !MyApp.isProduction()) {
                versionsJson = versionsJson.getJSONObject("staging");
            }
            if (isTechnician) {
                versionsJson = versionsJson.getJSONObject("technician");
            } else if (isBootloader) {
                versionsJson = versionsJson.getJSONObject("bootloader");
            }
            // fromJson ignores missing keys. The getString("filename") that follows still throws
            // on a missing filename, which sends the lookup to the catch block.
            FirmwareInfo firmwareInfo = FirmwareInfo.fromJson(versionsJson, type.ordinal());
            firmwareInfo.isTechnician = isTechnician;
            firmwareInfo.isBootloader = isBootloader;
            firmwareInfo.save();
            downloadFirmware(type, versionsJson.getString("filename"), isTechnician, isBootloader, completion);
        } catch (Exception e) {
            completion.onResult(false);
        }
    }

    private void downloadFirmware(ControllerType type,
                                  String filename,
                                  boolean isTechnician,
                                  boolean isBootloader,
                                  CheckUserExistsCallback completion) {
        // The URL is the server's "fota/" base followed directly by the file name from the version
        // document.
        String url = NetworkUtils.serverUrl("fota/", CipherUtils.getHostThree()) + filename;
        Logger.logWarnWithTag(logTag, "---> getFWVersionUpdateFile ---> " + url);
        FotaClient.getInstance().downloadFileAsync(
                url,
                prepareFotaFile(type, isTechnician, isBootloader),
                stream -> FotaManager.onDownloaded(completion, stream)
        );
    }

    /**
     * The default folder is filesDir/<fota dir>/. buildPath uses the stored folder instead when
     * one is set. Returns null if any step throws, for example if the preference lookup fails.
     */
    public static File getFotaFile(ControllerType type, boolean isTechnician, boolean isBootloader) {
        String fileName = "";
        try {
            String fotaFolder = MyApp.getInstance().getFilesDir() + "/" + type.getFotaDir(isTechnician, isBootloader) + "/";
            fileName = AppPreferences.getInstance().getControllerForType(type, isTechnician, isBootloader).buildPath(fotaFolder);
            File sdFile = new File(fileName);
            Log.i("FotaFile", "fileName is " + sdFile.getName());
            Log.i("FotaFile", "sdFile.getPath(): " + sdFile.getPath());
            Log.i("FotaFile", "isForTechnician: " + isTechnician);
            Log.i("FotaFile", "isForBootloader: " + isBootloader);
            return sdFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ignores the stream contents and reports success for the lookup.
     */
    private static void onDownloaded(CheckUserExistsCallback completion, InputStream fileContent) {
        completion.onResult(true);
    }

    private void processVersionList(CheckUserExistsCallback completion,
                                    RefCountedHolder counter,
                                    String list) {
        // A null or empty document reports false straight to the caller. This skips
        // notifyDispatchComplete, so no download time is saved.
        if (TextUtils.isEmpty(list)) {
            completion.onResult(false);
            return;
        }
        for (ControllerType type : ControllerType.values()) {
            if (!type.equals(ControllerType.AdiXI)) {
                // Each acquire comes before its processVersionJson call. A lookup that fails at
                // once therefore releases a count it already holds.
                counter.acquire();
                processVersionJson(
                        type, list, false, false,
                        new UpdateResultAdapter(counter)
                );
                counter.acquire();
                processVersionJson(
                        type, list, true, false,
                        new UpdateResultAdapter(counter)
                );
                counter.acquire();
                processVersionJson(
                        type, list, false, true,
                        new UpdateResultAdapter(counter)
                );
            }
        }
        // Balances the acquire made in checkUpdates for the version fetch.
        counter.release(true);
    }

    private void notifyDispatchComplete(CheckUserExistsCallback completion, Boolean status) {
        Log.d(logTag, "@@@@ dispatchGroup NOTIFY with success: " + status);
        // Status is unboxed, so it must not be null. The download time is saved only on success.
        if (status) {
            AppPreferences.getInstance().saveOtaDownloadedAt();
        }
        completion.onResult(status);
    }

    /**
     * Creates the folder if it does not exist and ignores the result of mkdirs. It records the
     * folder path plus "/" and the file name through updateController. The returned File is not
     * created here. Returns null if anything throws.
     */
    public File prepareFotaFile(ControllerType controllerType, boolean isForTechnician, boolean isForBootloader) {
        try {
            String dirPath = MyApp.getInstance().getFilesDir().toString();
            File fotaFolder = new File(dirPath, controllerType.getFotaDir(isForTechnician, isForBootloader));
            if (!fotaFolder.exists()) {
                fotaFolder.mkdirs();
            }
            String fileName = controllerType.getFotaFileName(isForTechnician, isForBootloader);
            File sdFile = new File(fotaFolder, fileName);
            Log.i(logTag, "fileName is " + fileName);
            Log.i(logTag, "fotaFolder.getPath(): " + fotaFolder.getPath());
            Log.i(logTag, "fota isForTechnician: " + isForTechnician);
            Log.i(logTag, "fota isForBootloader: " + isForBootloader);
            AppPreferences.getInstance()
                    .updateController(
                            controllerType,
                            fotaFolder.getPath() + "/",
                            fileName,
                            isForTechnician,
                            isForBootloader);
            return sdFile;
        } catch (Exception stat) { stat.printStackTrace(); }
        return null;
    }

    public void checkUpdates(CheckUserExistsCallback completion) {
        // Starts at false, with one count held for the version fetch until processVersionList
        // releases it.
        RefCountedHolder<Boolean> counter = RefCountedHolder.of(false);
        counter.acquire();
        this.checkFirmwareVersioning(
                json -> processVersionList(completion, counter, json)
        );
        // The listener is attached after the fetch has been started asynchronously.
        counter.setListener(
                bool -> notifyDispatchComplete(completion, bool)
        );
    }

    /**
     * Receives the raw version document text.
     */
    public interface VersionCallback {
        void onVersionLoaded(String version);
    }
}
