/*
 * Runs as an Android service that turns numeric operation codes into calls on NetworkManager and
 * reports their outcome through the static events stream. Callers either call handleOperation
 * directly or queue it through executeAsync, which runs it on a cached thread pool under a lock
 * shared with report uploads. Each dispatched operation first passes the simulator and
 * feature-flag check and a blocking internet probe. NetworkManager results come back through
 * onSuccess and onFailure, which chain follow-up operations (push token sync after the client
 * fetch, callback registration after the initial sync) or post errors. onStartCommand sets up the
 * network manager, copies firmware files and starts a firmware update check.
 */
package com.garraro.adi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.INetworkCallback;
import com.garraro.adi.network.NetworkManager;
import com.garraro.adi.network.objects.SingleLiveData;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.operations.ReportMessageOperation;
import com.garraro.adi.network.responses.NetError;

import adip.model.LocationFetcher;

import config.AppFlags;
import app.attrs.AppPreferences;

import app.config2.PushTokenUtils;

import app.fota.FirmwareInfo;
import app.fota.FotaManager;

import app.log.DateUtils;
import app.log.Logger;

import app.logging.MainThreadLogger;

import reporting.ErrorReporter;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

import events.ControllerState2;
import events.OperationResult;
import events.ReportMessageEvent;
import events.UserDetailsEvent;

import text.CsvUtils;

import simulator.Simulator;

public class AppService extends Service implements INetworkCallback {

    /*
     ** Events
     */

    public static SingleLiveData<OperationResult> events = new SingleLiveData<>();

    /**
     * Returned from onBind; clients in the same process cast it to LocalBinder and call getService
     * to reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Created lazily by getExecutor and replaced whenever it has been shut down, so read it
     * through that method rather than this field.
     */
    private ExecutorService executor;
    /**
     * Null until onStartCommand or an ensureNetworkManager caller runs; the private operation
     * helpers assume it is already set.
     */
    private NetworkManager networkManager;

    public AppService() {
    }

    public class LocalBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    private void checkUserExists(String email) {
        this.networkManager.checkUserExists(email);
    }

    /**
     * Operation 2: refreshes the client, then, once a location arrives, updates the active site
     * and sends it with the flag true. The active site is read before the fetch, so a site
     * switched while waiting is not the one updated.
     */
    private void addControllerWithLocation() {
        this.ensureClient();
        SiteModel site = SiteManager.getInstance().getActiveSite();
        LocationFetcher.getInstance().fetchLocation(this, location ->
                this.updateSiteLocation(site, location)
        );
    }

    /**
     * Callback for addSite. A null location is replaced by an empty Location, whose coordinates
     * read 0, so the site is stored at 0,0 in that case; it is saved locally before
     * addAndAttachController sends it.
     */
    private void addSiteWithController(SiteModel activeSite, Location location) {
        if (location == null) {
            location = new Location("");
        }

        activeSite.lat = location.getLatitude();
        activeSite.lon = location.getLongitude();
        activeSite.lastConnection = DateUtils.getNormalizedTimeMillis();
        SiteManager.getInstance().updateSite(activeSite);

        this.networkManager.addAndAttachController(activeSite);
    }

    private void updateSiteLocation(SiteModel site, Location location) {
        if (location == null) {
            location = new Location("");
        }

        // A zero coordinate keeps the stored one, so a null location (read as 0,0) changes only
        // lastConnection. Example: a site at 32.1, 34.8 given a fix of 0, 35.0 becomes 32.1, 35.0.
        site.lat = location.getLatitude() == 0 ? site.lat : location.getLatitude();
        site.lon = location.getLongitude() == 0 ? site.lon : location.getLongitude();
        site.lastConnection = DateUtils.getNormalizedTimeMillis();
        SiteManager.getInstance().updateSite(site);

        this.networkManager.controller(site, true);
    }

    private void syncFcmToken(String token) {
        this.networkManager.syncFCMToken(token);
    }

    private void deleteFcmToken(String oldToken) {
        this.networkManager.deleteFCMToken(oldToken);
    }

    private void loadClientControllers() {
        this.networkManager.clientControllers();
    }

    /**
     * Does nothing in simulator debug mode. It creates the network manager itself because it can
     * be called before onStartCommand, and unlike handleOperation it does not probe connectivity.
     */
    public void addSite(SiteModel site) {
        if (Simulator.debugEnabled) return;

        ensureNetworkManager();
        this.ensureClient();

        LocationFetcher.getInstance().fetchLocation(this, location ->
                this.addSiteWithController(site, location)
        );
    }

    private void requestClient() {
        this.networkManager.client();
    }

    private static void logFotaFinished(boolean status) {
        Logger.logDebug("FotaAppService FINISHED with status " + status);
    }

    /**
     * Operations 4, 6 and 8 share this shape: refresh the client, re-send the active site's
     * controller record only when it already has a valid cloud id, then upload the matching logs
     * or audit.
     */
    private void sendFlushLogs() {
        this.ensureClient();
        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (CsvUtils.isValid(activeSite.cloudId)) {
            this.networkManager.controller(activeSite);
        }
        this.networkManager.storeFlushLogs(activeSite);
    }

    private void sendParamsAudit(){
        this.ensureClient();
        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (CsvUtils.isValid(activeSite.cloudId)) {
            this.networkManager.controller(activeSite);
        }
        this.networkManager.storeParamsAudit(activeSite);
    }

    private void sendAlertLogs() {
        this.ensureClient();
        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (CsvUtils.isValid(activeSite.cloudId)) {
            this.networkManager.controller(activeSite);
        }
        this.networkManager.storeAlertLogs(activeSite);
    }

    /**
     * Runs the upload on the executor and returns at once; the result arrives through onSuccess or
     * onFailure.
     */
    public void uploadReport(SiteModel site, Map<String, File> reportMap) {
        ensureNetworkManager();
        this.runAsync(() -> sendBrieferyReport(site, reportMap));
    }

    private void sendBrieferyReport(SiteModel site, Map<String, File> reportMap) {
        // String literals are interned, so this block and dispatchOperationBlocking lock the same
        // object: an upload and a queued operation never run at the same time, and queued
        // operations run one after another.
        synchronized ("lock") {
            this.networkManager.brieferyReport(site, reportMap);
        }
    }

    /**
     * Runs on the calling thread and can block it for up to 60 seconds in the connectivity probe;
     * executeAsync moves the whole call onto the executor.
     */
    public void handleOperation(int operationType, String... params) {

        boolean unsupported = Simulator.debugEnabled || !AppFlags.operationsEnabled;

        // When operations are disabled the caller still gets an answer: a ControllerState2
        // carrying error code 888 for this operation type.
        if (unsupported) {
            events.postValue(
                    new ControllerState2(operationType, NetError.create(888, "Unsupported Operation"))
            );
            return;
        }

        // If the probe fails the method returns without posting any event, so listeners waiting on
        // this operation receive nothing.
        if (!isInternetAvailable(true)) {
            return;
        }

        this.ensureNetworkManager();

        // Dispatch by operation type code
        switch (operationType) {
            // Codes with no case here, such as 5, 7, 9, 14 and 22, fall through the switch and do
            // nothing.
            case 2:
                this.addControllerWithLocation();
                break;

            case 3:
                this.loadClientControllers();
                break;

            case 1:
                this.requestClient();
                break;

            case 25:
                this.startInitialSync();
                break;

            case 6:
                this.sendAlertLogs();
                break;

            case 4:
                this.sendFlushLogs();
                break;

            case 8:
                this.sendParamsAudit();
                break;

            case 10:
                this.syncFcmToken(AppPreferences.getInstance().getFcmToken());
                break;

            case 11:
                // Reads the stored token with the flag set to true and asks the server to delete
                // it.
                String oldToken = AppPreferences.getInstance().getFcmToken(true);
                this.deleteFcmToken(oldToken);
                break;

            case 12:
                // The cases from here on read params by index; executeOperation passes a single
                // null element, so these codes need executeAsync or handleOperation with the
                // required strings. Case 16 parses its third value with Boolean.parseBoolean,
                // which yields false for anything but "true" in any case.
                this.fetchMessages(params[0]);
                break;

            case 13:
                this.markMessagesRead(params[0]);
                break;

            case 15:
                this.checkUserExists(params[0]);
                break;

            case 16:
                this.signInUser(params[0], params[1], Boolean.parseBoolean(params[2]));
                break;

            case 17:
                this.signUpUser(params[0], params[1]);
                break;

            case 18:
                this.completeSignUp(params[0]);
                break;

            case 19:
                this.verifyCode(params[0], params[1]);
                break;

            case 20:
                this.forgotPassword(params[0]);
                break;

            case 21:
                this.recoverPassword(params[0], params[1], params[2]);
                break;

            case 23:
                this.fetchUserDetails();
                break;

            case 24:
                this.pushUserDetails();
                break;
        }
    }

    /**
     * Queues the dispatch on the executor under the shared lock and returns immediately.
     */
    public void executeAsync(int operationType, String... params) {
        this.runAsync(() -> this.dispatchOperationBlocking(operationType, params));
    }

    /**
     * For codes that take no parameters; passes one null parameter.
     */
    public void executeOperation(int operationType) {
        this.executeAsync(operationType, (String) null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From API 26 a notification channel is required for the foreground notification; on older
        // versions the service runs without calling startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = this.getString(R.string.app_name) + "_CHANNEL";

            String channelName = getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle(this.getString(R.string.app_name))
                    .setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            // Notification id 1 keeps the service in the foreground while it runs.
            this.startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug("ClearFromRecentService >> Service Destroyed");
        // Stops new tasks from being accepted without interrupting running ones; a later
        // getExecutor call builds a fresh pool.
        this.getExecutor().shutdown();
    }

    @Override
    public void onFailure(ANetOperation operation, NetError error) {
        ErrorReporter.log("AppService", "onFailure >> " + operation.getClass().getSimpleName() + " with " + error);
        // Report message failures go to the logger bus as a failed ReportMessageEvent; every other
        // failure is posted on events with the operation's own type code so listeners can match
        // it.
        if (operation instanceof ReportMessageOperation) {
            MainThreadLogger.getInstance().logError(new ReportMessageEvent(false));
        } else {
            postEvent(new ControllerState2(operation.operationType(), error));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logWarn("________ClearFromRecentService >> Service Started___________");

        // START_NOT_STICKY: the system does not recreate the service after killing it, so this
        // setup runs again only on the next explicit start.
        if (Simulator.debugEnabled) return START_NOT_STICKY;

        // Assigns the manager unconditionally, replacing any instance ensureNetworkManager created
        // earlier.
        this.networkManager = NetworkManager.instance(this);

        MainThreadLogger.getInstance().logError(new UserDetailsEvent(AccountModel.isValid()));

        // The firmware copy and the update check run in parallel on the pool; the check first
        // waits on its own connectivity probe.
        this.getExecutor().execute(this::initDatabases);

        this.runAsync(() -> {
            if (isInternetAvailable(true)) {
                FotaManager.create().checkUpdates(AppService::logFotaFinished);
            }
        });

        return START_NOT_STICKY;
    }

    @Override
    public void onSuccess(ANetOperation operation) {
        Logger.logWarn("onSuccess >> " + operation.getClass().getSimpleName());

        // A success without a response posts no bus event and triggers no follow-up operation.
        if (operation.getResponse() == null) {
            return;
        }

        switch (operation.operationType()) {

            // After the client fetch (1) the push token is synced (10); after the initial sync
            // (25) the token refresh callback is registered.
            case 1:
                this.executeOperation(10);
                break;

            case 25:
                this.registerCallbacks();
                break;
        }

        // Converts the result into its bus event; this runs for every operation type that has a
        // response.
        operation.toBusEvent();
    }


    // This is a method for handling the end of service
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.logError("ClearFromRecentService >> END");

        // Stops the service when the app is removed from recents; onDestroy then shuts down the
        // executor.
        stopSelf();

    }

    /**
     * True when no account is stored or its id fails CsvUtils.isValid.
     */
    private boolean isAccountMissing() {
        AccountModel account = AccountModel.load(true);
        return (account == null) || !CsvUtils.isValid(account.getId());
    }

    private void dispatchOperationBlocking(int operationType, String... params) {
        synchronized ("lock") {
            this.handleOperation(operationType, params);
        }
    }

    /**
     * Requests the client record only when an account is stored; otherwise it does nothing, and
     * callers go on with their own requests either way.
     */
    private void ensureClient() {
        if (this.isAccountMissing()) {
            return;
        }

        this.networkManager.client();
    }

    private void ensureNetworkManager() {
        if (this.networkManager == null) {
            this.networkManager = NetworkManager.instance(this);
        }
    }

    private ExecutorService getExecutor() {
        // isTerminated implies isShutdown, so this amounts to null or shut down; in both cases a
        // new cached pool is created.
        if ((this.executor == null) || this.executor.isShutdown() || this.executor.isTerminated()) {
            this.executor = Executors.newCachedThreadPool();
        }

        return this.executor;
    }

    private void fetchMessages(String lastId) {
        this.ensureNetworkManager();

        // Only whether lastId is null matters: any non-null value fetches all messages and null
        // fetches unread ones; the id itself is not forwarded.
        if (lastId != null) {
            this.networkManager.getMessages();
        } else {
            this.networkManager.getUnreadMessages();
        }
    }

    private void markMessagesRead(String idsList) {
        this.networkManager.storeReadMessages(idsList);
    }

    private void signInUser(String email, String password, boolean anon) {
        this.networkManager.signIn(email, password, anon);
    }

    private void verifyCode(String code, String hash) {
        this.networkManager.verifyCode(code, hash);
    }

    private void signUpUser(String email, String password) {
        this.networkManager.signUp(email, password);
    }

    private void completeSignUp(String email) {
        this.networkManager.signUpCompletion(email);
    }

    private void recoverPassword(String email, String password, String token) {
        this.networkManager.recoveryPassword(email, password, token);
    }

    private void forgotPassword(String email) {
        this.networkManager.forgotPassword(email);
    }

    private void fetchUserDetails() {
        this.networkManager.getUserDetails();
    }

    private void pushUserDetails() {
        this.networkManager.putUserDetails();
    }

    private void initDatabases() {
        // Copies the three firmware images in order; a NullPointerException stops the remaining
        // copies but not the service.
        try {
            FirmwareInfo.copyAdiPFirmware(this.getApplicationContext());
            FirmwareInfo.copyAdiXFirmware(this.getApplicationContext());
            FirmwareInfo.copyAdiMFirmware(this.getApplicationContext());
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Any exception from execute, such as a rejection, is dropped and the task does not run.
     */
    private void runAsync(Runnable runnable) {
        try {
            this.getExecutor().execute(runnable);
        } catch (Exception ignored) {
        }
    }

    private void postEvent(ControllerState2 result) {
        events.postValue(result);
    }

    private void startInitialSync() {
        this.networkManager.startInitialSync();
    }

    private void onFcmTokenReceived(String fcmToken, boolean isOldToken) {
        // An empty token is ignored and nothing is sent to the server.
        if (fcmToken.isEmpty()) {
            return;
        }

        // For an old token the server copy is deleted before the same token is synced again.
        if (isOldToken) {
            this.deleteFcmToken(fcmToken);
        }

        this.syncFcmToken(fcmToken);
    }

    private void registerCallbacks() {
        // Called after the initial sync succeeds; the refreshed token comes back through
        // onFcmTokenReceived.
        PushTokenUtils.refreshToken(this::onFcmTokenReceived);
    }

    // Probes connectivity off the calling thread, waiting up to 60 seconds
    private boolean isInternetAvailable(boolean proceed) {
        // In offline mode no probe runs and the caller's flag is returned as is; every caller
        // passes true.
        if (AppFlags.offlineMode) {
            return proceed;
        }

        // The probe runs on the same cached pool; a cached pool adds threads on demand, so a
        // caller already running on the pool can wait here without starving the probe.
        Future<Boolean> future = this.getExecutor().submit(() -> checkInternetAvailable());
        try {
            return future.get(60L, TimeUnit.SECONDS);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // A timeout, an interruption or an exception in the probe all count as offline.
            return false;
        }
    }

    /**
     * Only HTTP 204 counts as connected, so any other reply, such as a 200 or a redirect, reads as
     * offline. The connect and read timeouts are 30 seconds each, so the call ends on its own even
     * after the 60 second wait in isInternetAvailable gives up.
     */
    private static Boolean checkInternetAvailable() {
        HttpsURLConnection urlc = null;
        try {
            URL url = new URL("https://clients3.google.com/generate_204");
            urlc = (HttpsURLConnection) url
                    .openConnection();
            urlc.setRequestProperty("User-Agent", "Android");
            // Asks the server to close the socket after the reply instead of keeping it alive.
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(1000 * 30);
            urlc.setReadTimeout(1000 * 30);
            urlc.connect();
            if (urlc.getResponseCode() == 204) {
                Logger.logInfo("isInternetAvailable ==> TRUE");
                return true;
            } else {
                Logger.logInfo("isInternetAvailable ==> FALSE cause: Response(204) not available");
                return false;
            }
        } catch (Exception e) {
            Logger.logInfo("isInternetAvailable ==> FALSE cause: " + e);
            return false;
        } finally {
            // urlc is still null when opening the connection threw, so disconnect runs only for a
            // connection that was actually opened.
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }
}
