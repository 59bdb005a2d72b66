/*
 * Background service that drives cloud synchronization through a NetworkManager and receives the
 * results as that manager's network callback. Starting the service refreshes the push token and
 * then registers or deletes it, begins the initial sync and runs the FotaManager update check.
 * Bound clients reach the instance through LocalBinder and send numbered commands to
 * handleCommand, either directly or on a worker thread. The flush-log, params-audit and alert-log
 * routines first sync the client record when an account exists, then the active site's controller
 * when it has a cloud id, before their own upload. The networkManager field is shared by all
 * paths, and whichever path runs first creates it.
 */
package com.garraro.adi;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import config.AppFlags;
import app.logging.MainThreadLogger;
import app.log.Logger;
import app.log.DateUtils;

import events.GetMessagesEvent;
import events.ReportMessageEvent;
import app.config2.PushTokenUtils;
import app.fota.FotaManager;
import adip.model.LocationFetcher;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import app.attrs.AppPreferences;
import com.garraro.adi.network.INetworkCallback;
import com.garraro.adi.network.NetworkManager;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.operations.ReportMessageOperation;
import com.garraro.adi.network.responses.GetMessagesResponse;
import com.garraro.adi.network.responses.NetError;
import text.CsvUtils;

import java.io.File;
import java.util.Map;

public class MyAppService extends Service implements INetworkCallback {
    /**
     * Returned by onBind so that clients in the same process can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Set in onStartCommand, or by any method that finds it null, because a bound client can call
     * in before onStartCommand has run.
     */
    private NetworkManager networkManager;

    public class LocalBinder extends Binder {
        public MyAppService getService() {
            return MyAppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all clients share one service instance.
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.logDebug("ClearFromRecentService >> END");
        // Stops the service when the app's task is removed from recents, so syncing does not
        // outlive the task.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("ClearFromRecentService >> Service Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logWarn("________ClearFromRecentService >> Service Started___________");
        // With sync disabled nothing is created or started, and START_NOT_STICKY keeps the system
        // from recreating the service after it is killed.
        if (AppFlags.syncDisabled)
            return START_NOT_STICKY;
        // Replaces any manager that an earlier bound call created, so each start works with a new
        // manager.
        networkManager = new NetworkManager(this);

        // An empty token is ignored; otherwise the boolean from refreshToken chooses between
        // deleting the token on the server and registering it.
        PushTokenUtils.refreshToken((fcm, boo) -> {
            if (fcm.isEmpty())
                return;
            if (boo) {
                //在删除的情况下， 先删除原有的FCM_TOKEN
                deleteFcmToken(fcm);
            } else {
                syncFcmToken(fcm);
            }
        });

        //开始上传联网
        networkManager.startInitialSync();

        // The result is only logged and has no effect on the value returned below.
        FotaManager.create().checkUpdates(aBoolean -> Logger.logInfo("FotaAppService FINISHED with status " + aBoolean));
        return START_NOT_STICKY;
    }

    public void addSiteController(SiteModel site) {
        if (AppFlags.syncDisabled)
            return;
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // The client record is synced first, and only when a stored account has a valid id.
        if (!hasNoAccount())
            networkManager.client();
        // The fetch completes in a callback, and the site is saved and its controller attached
        // only there; a null location becomes an empty Location, so 0.0 and 0.0 are stored as the
        // coordinates.
        LocationFetcher.getInstance().fetchLocation(this, location -> {
            location = location == null ? new Location("") : location;
            site.lat = location.getLatitude();
            site.lon = location.getLongitude();
            site.lastConnection = DateUtils.getNormalizedTimeMillis();
            SiteManager.getInstance().updateSite(site);
            networkManager.addAndAttachController(site);
        });
    }

    /**
     * Runs the report upload on a new thread; unlike handleCommand, this path does not check
     * AppFlags.
     */
    public void sendBrieferyReport(SiteModel site, Map<String, File> files) {

        if (networkManager == null)
            networkManager = new NetworkManager(this);
        new Thread(() -> {
            // A string literal is interned, so this is the same monitor that handleCommandAsync
            // locks, and reports and async commands run one at a time.
            synchronized ("lock") {
                networkManager.brieferyReport(site, files);
            }
        }).start();
    }

    private void updateLocationAndSync() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client if available
        if (!hasNoAccount())
            networkManager.client();
        // update site + controller
        final SiteModel site = SiteManager.getInstance().getActiveSite();
        LocationFetcher.getInstance().fetchLocation(this, location -> {
            location = location == null ? new Location("") : location;
            // A zero coordinate, as from a null location replaced by an empty Location, keeps the
            // site's previous value; for example a fix of 0.0, 12.5 updates only lon.
            site.lat = location.getLatitude() == 0 ? site.lat : location.getLatitude();
            site.lon = location.getLongitude() == 0 ? site.lon : location.getLongitude();
            site.lastConnection = DateUtils.getNormalizedTimeMillis();
            SiteManager.getInstance().updateSite(site);
            // The controller sync runs after the site record is saved, so it carries the new
            // position and lastConnection.
            networkManager.controller(site, true);
        });

    }

    /**
     * True when no account is stored or its id fails CsvUtils.isValid; callers then skip the
     * client sync.
     */
    private boolean hasNoAccount() {
        final AccountModel account = AccountModel.load(true);
        return account == null || !CsvUtils.isValid(account.getId());
    }

    private void syncClient() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client
        networkManager.client();
    }

    private void syncClientControllers() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client and controllers
        networkManager.clientControllers();
    }

    private void syncFlushLogs() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client if available
        if (!hasNoAccount())
            networkManager.client();
        // sync controller if available
        final SiteModel site = SiteManager.getInstance().getActiveSite();
        // Controller sync needs a cloud id, so a site without one goes straight to uploading its
        // logs.
        if (CsvUtils.isValid(site.cloudId))
            networkManager.controller(site);
        // sync flush logs
        networkManager.storeFlushLogs(site);

    }

    private void syncParamsAudit() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client if available
        if (!hasNoAccount())
            networkManager.client();
        // sync controller if available
        final SiteModel site = SiteManager.getInstance().getActiveSite();
        if (CsvUtils.isValid(site.cloudId))
            networkManager.controller(site);
        // sync params audit
        networkManager.storeParamsAudit(site);

    }

    private void syncAlertLogs() {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync client if available
        if (!hasNoAccount())
            networkManager.client();
        // sync controller if available
        final SiteModel site = SiteManager.getInstance().getActiveSite();
        if (CsvUtils.isValid(site.cloudId))
            networkManager.controller(site);
        // sync alert logs
        networkManager.storeAlertLogs(site);
    }

    private void syncFcmToken(String fcmToken) {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // sync fcm
        networkManager.syncFCMToken(fcmToken);
    }

    private void deleteFcmToken(String token) {
        // 若networkManager 为空， 重新创建
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // delete Fcm Token
        networkManager.deleteFCMToken(token);
    }

    /**
     * Any non-null argument, whatever its value, fetches all messages; null fetches only the
     * unread ones.
     */
    private void fetchMessages(String filter) {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // fetch messages
        if (filter != null)
            networkManager.getMessages();
        else
            networkManager.getUnreadMessages();
    }

    private void markMessagesRead(String msgId) {
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        // mark message(s) as read
        networkManager.storeReadMessages(msgId);
    }

    /**
     * Dispatches a numeric command to one sync routine, and codes without a case, such as 5, 7 or
     * 9, do nothing; a command runs only when sync is not disabled and is enabled.
     */
    public void handleCommand(int what, String msgId) {

        if (AppFlags.syncDisabled || !AppFlags.syncEnabled)
            return;
        switch (what) {
            case 1: {
                syncClient();
                break;
            }
            case 2: {
                updateLocationAndSync();
                break;
            }
            case 3: {
                syncClientControllers();
                break;
            }
            case 4: {
                syncFlushLogs();
                break;
            }
            case 6: {
                syncAlertLogs();
                break;
            }
            case 8: {
                syncParamsAudit();
                break;
            }
            case 10: {
                // Registers the token stored in preferences, not a freshly refreshed one.
                String p_fcm_token = AppPreferences.getInstance().getFcmToken();
                syncFcmToken(p_fcm_token);
                break;
            }
            case 11: {
                String s_fcmToken = AppPreferences.getInstance().getFcmToken(true);

                deleteFcmToken(s_fcmToken);
                break;
            }
            case 12: {
                fetchMessages(msgId);
                break;
            }
            case 13: {
                markMessagesRead(msgId);
                break;
            }
        }
    }

    public void handleCommandAsync(final int what, final String msgId) {

        // start in a thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Serializes commands with each other and with sendBrieferyReport on the shared
                // literal lock.
                synchronized ("lock") {
                    handleCommand(what, msgId);
                }
            }
        }).start();
    }

    @Override
    public void onSuccess(ANetOperation operation) {
        Logger.logWarn("onSuccess >> " + operation.getClass().getSimpleName());
        // Operations that finished without a response object raise no event.
        if (operation.getResponse() == null) {
            return;
        }
        // Type 12 delivers the fetched messages and type 1 starts a push-token sync through
        // command 10 on a worker thread, so this callback does not block. Type 14 reports a
        // successful message report, and other types are only logged.
        switch (operation.operationType()) {
            case 12: {
                GetMessagesResponse response = (GetMessagesResponse) operation.getResponse();
                MainThreadLogger.getInstance().logError(new GetMessagesEvent(response));
                break;
            }
            case 1: {

                //同步FCMTOKEN
                handleCommandAsync(10, null);

                break;
            }
            case 14: {
                MainThreadLogger.getInstance().logError(new ReportMessageEvent(true));
                break;
            }
        }
    }

    @Override
    public void onFailure(ANetOperation operation, NetError error) {
        Logger.logWarn("onFailure >> " + operation.getClass().getSimpleName() + " with " + error);
        // Only message-report failures are passed on as an event; all other failures are only
        // logged.
        if (operation instanceof ReportMessageOperation) {
            MainThreadLogger.getInstance().logError(new ReportMessageEvent(false));
        }
    }
}
