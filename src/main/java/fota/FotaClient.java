package fota;

import android.os.Handler;
import android.os.Looper;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.services.AdiFotaClientNetworkService;
import com.garraro.adi.network.services.ServiceGenerator;

import app.config2.CipherUtils;
import app.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Client for the remote firmware server. The sync methods block the calling thread. The async
 * wrappers run them on a worker thread and post the result to the main thread.
 */
public class FotaClient {

    private final AdiFotaClientNetworkService service;
    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /* lazy initialization of singleton object. */
    private static FotaClient instance;
    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static FotaClient getInstance() {
        if (instance == null)
            instance = new FotaClient();
        return instance;
    }

    FotaClient() {
        service = ServiceGenerator.createSafe(AdiFotaClientNetworkService.class,
                NetworkUtils.serverUrl("fota/", CipherUtils.getHostThree()), "firmware.vendor.example", "hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=");
    }

    //region Sync functions

    /**
     * send synchronous request to remote fota server to access firmware details {@link String}.
     *
     * @param fotaUid a {@link String} fota key.
     * @return {@link String} with firmware details. will return empty string if operation
     *      failed.
     * @see String
     */
    protected String fetchFotaDetails(String fotaUid) {
        // An empty string is the failure value, returned on an unsuccessful response or on any
        // exception.
        String rsp = "";
        try {
            Response<ResponseBody> response = service.getFotaDetails(fotaUid).execute();
            if (response.isSuccessful()) {
                // The body is read only when the response reports success.
                rsp = response.body().string();
                Logger.logErrorMessage("HttpRequestHandler >> " + rsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsp;
    }

    /**
     * send synchronous request to remote fota server to access firmware binary file.
     *
     * @param fotaUid a {@link String} fota key.
     * @param fotaFile destination {@link File} that firmware content will be downloaded to.
     * @return a {@link Boolean} represents success or failure of operation.
     * @see File
     */
    protected Boolean saveFotaFile(String fotaUid, File fotaFile) {
        // Stays false unless the whole body was read and the file was written and closed.
        boolean success = false;
        try {
            Response<ResponseBody> response = service.getFotaFile(fotaUid).execute();
            if (response.isSuccessful()) {

                // The whole body is buffered in memory first, so the destination file is opened
                // only after reading ends; a read failure leaves it untouched.
                InputStream input = response.body().byteStream();
                try (BufferedInputStream bis = new BufferedInputStream(input)) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[2048];
                    // Reads in chunks of up to 2048 bytes; -1 marks end of stream.
                    int result = bis.read(buf, 0, buf.length);
                    while (result != -1) {
                        baos.write(buf, 0, result);
                        result = bis.read(buf, 0, buf.length);
                    }

                    try (FileOutputStream fileOutputStream = new FileOutputStream(fotaFile)) {
                        fileOutputStream.write(baos.toByteArray());
                        fileOutputStream.flush();
                    }
                    // Reached only if write, flush and close all completed without throwing.
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    //endregion

    //region Async wrapper functions
    private static void deliverResult(Callback cb, String result) {
        cb.onResult(result);
    }
    private void fetchDetailsAndDeliver(String fotaUid, Callback cb) {
        final String result = fetchFotaDetails(fotaUid);
        // The result is computed on the worker thread but delivered on the main thread.
        handler.post(() -> deliverResult(cb, result));
    }
    /**
     * wrapper for {@link FotaClient#fetchFotaDetails(String)}. will fetch firmware details
     * synchronously on another thread and deliver result to the main thread.
     *
     * @param fotaUid a {@link String}
     * @param cb {@link Callback} that will receive data asynchronously. see {@link Callback}
     * @see Callback#onResult(Object)
     */
    public void getFotaDetailsAsync(String fotaUid, Callback<String> cb) {
        // Each call creates its own executor, so concurrent calls are not serialized.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> fetchDetailsAndDeliver(fotaUid, cb));
        executor.shutdown();
    }

    /**
     * Delivers null when the download failed or the file cannot be opened; the receiver owns any
     * non-null stream and must close it.
     */
    private static void deliverFileStream(boolean success, File file, Callback cb) {
        InputStream is = null;
        if (success) {
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        cb.onResult(is);
    }

    private void saveFotaFileAndDeliver(String fotaUid, File fotaFile, Callback cb) {
        boolean success = saveFotaFile(fotaUid, fotaFile);
        // The file is opened on the main thread, after the download finished on the worker.
        handler.post(() -> deliverFileStream(success, fotaFile, cb));
    }

    /**
     * wrapper for {@link FotaClient#saveFotaFile(String, File)}. will download fota file
     * synchronously on another thread and deliver result to the main thread.
     *
     * @param fotaUid a {@link String}
     * @param fotaFile destination {@link File} that firmware content will be downloaded to.
     * @param cb {@link Callback} that will receive data asynchronously. see {@link Callback}
     * @see Callback#onResult(Object)
     */
    public void downloadFileAsync(String fotaUid, File fotaFile, Callback<InputStream> cb) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveFotaFileAndDeliver(fotaUid, fotaFile, cb));
        executor.shutdown();
    }
    //endregion

    public interface Callback<T> {
        void onResult(T data);
    }

}
