/*
 * Offers one method per server action; each builds an operation object and queues it on a private
 * NetOperationManager, with which INetworkCallback listeners are registered. The shared instance
 * comes from instance(), while the constructor that takes a callback makes a separate manager with
 * its own NetOperationManager. Some methods queue several operations in a fixed order, such as the
 * controller record followed by the client-controllers link. For every site fetched from
 * SiteManager, controllers() queues the controller records, then the flush, alert and
 * parameter-audit logs. The brieferyReport overloads build a BrieferyReportObj from the saved
 * account and the site's first controller, then queue a report with the attached files.
 */
package com.garraro.adi.network;

import app.log.Logger;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.objects.BrieferyReportObj;
import com.garraro.adi.network.operations.DeleteFCMTokenOperation;
import com.garraro.adi.network.operations.GetMessagesOperation;
import com.garraro.adi.network.operations.ReportMessageOperation;
import com.garraro.adi.network.operations.StoreAlertLogsOperation;
import com.garraro.adi.network.operations.StoreClientControllersOperation;
import com.garraro.adi.network.operations.StoreClientOperation;
import com.garraro.adi.network.operations.StoreControllerOperation;
import com.garraro.adi.network.operations.StoreFlushLogsOperation;
import com.garraro.adi.network.operations.StoreParamsAuditOperation;
import com.garraro.adi.network.operations.StoreReadMessageOperation;
import com.garraro.adi.network.operations.SyncFCMTokenOperation;
import com.garraro.adi.network.operations.b2c.UserCheckExistsOperation;
import com.garraro.adi.network.operations.b2c.UserForgotPasswordOperation;
import com.garraro.adi.network.operations.b2c.UserGetDetailsOperation;
import com.garraro.adi.network.operations.b2c.UserPutDetailsOperation;
import com.garraro.adi.network.operations.b2c.UserRecoveryPasswordOperation;
import com.garraro.adi.network.operations.b2c.UserSignInOperation;
import com.garraro.adi.network.operations.b2c.UserSignUpCompletionOperation;
import com.garraro.adi.network.operations.b2c.UserSignUpOperation;
import com.garraro.adi.network.operations.b2c.UserVerificationOperation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class NetworkManager {

    /**
     * Shared instance, created on first use by either instance overload; the public constructor
     * never sets it.
     */
    private static NetworkManager instance;
    /**
     * Each NetworkManager owns its own NetOperationManager, so operations queued on a separately
     * constructed manager go to that manager's NetOperationManager, not the shared one's.
     */
    private final NetOperationManager netOperationManager = new NetOperationManager();

    /**
     * Package-private, so code outside the package reaches the shared instance through instance().
     */
    NetworkManager() {
    }

    /**
     * MyAppService (the older service) builds its own manager with itself as
     * the callback, beside the shared instance.
     */
    public NetworkManager(final INetworkCallback callback) {
        // The callback is registered before any operation can be queued on this manager.
        register(callback);
    }
    
    //------------------------------------------------------------------------------
    //                               Static Functions
    //------------------------------------------------------------------------------
 
    public static NetworkManager instance() {
         // Creates the instance without any callback; listeners are added afterwards with
         // register.
         if(instance == null) {
             instance = new NetworkManager();
         }
         return instance;
     }
 
    public static NetworkManager instance(final INetworkCallback callback) {
        if(instance == null) {
            instance = new NetworkManager();
        }
        // Passes the given callback to register on every call, even when the instance already
        // existed, and returns the shared instance.
        return instance.register(callback);
    }
    
    //------------------------------------------------------------------------------
    //                                Public Functions
    //------------------------------------------------------------------------------
    
    public NetworkManager register(final INetworkCallback callback) {
        // Returns this so that a registration can be chained with a request, as instance(callback)
        // does.
        netOperationManager.register(callback);
        return this;
    }
    
    public void startInitialSync() {
        netOperationManager.startInitialSync();
    }
    
    public void clearAllRunningTasks() {
        netOperationManager.stop();
    }
    
    //---------------------------Auth Requests-------------------------------------------
    
    public void signUp(String userName, String password) {
        // Each auth method queues one B2C operation built from its arguments, which are captured
        // at the moment of the call.
        netOperationManager.enqueueOperation(new UserSignUpOperation(userName, password));
    }
    
    public void verifyCode(String userName, String code) {
        netOperationManager.enqueueOperation(new UserVerificationOperation(userName, code));
    }
    
    public void checkUserExists(String userName) {
        netOperationManager.enqueueOperation(new UserCheckExistsOperation(userName));
    }
    
    public void getUserDetails() {
        netOperationManager.enqueueOperation(new UserGetDetailsOperation());
    }
    
    public void putUserDetails() {
        netOperationManager.enqueueOperation(new UserPutDetailsOperation());
    }
    
    public void signIn(String userName, String password, boolean traceLogin) {
        netOperationManager.enqueueOperation(new UserSignInOperation(userName, password, traceLogin));
    }
    
    public void signUpCompletion(String userName) {
        netOperationManager.enqueueOperation(new UserSignUpCompletionOperation(userName));
    }
    
    public void forgotPassword(String userName) {
        netOperationManager.enqueueOperation(new UserForgotPasswordOperation(userName));
    }
    
    public void recoveryPassword(String userName, String temporaryPassword, String newPassword) {
        // The temporary password is sent to the operation alongside the new one.
        netOperationManager.enqueueOperation(new UserRecoveryPasswordOperation(userName, temporaryPassword, newPassword));
    }
    
    //---------------------------Site Requests-------------------------------------------
    
    public void client() {
        netOperationManager.enqueueOperation(new StoreClientOperation());
    }
    
    public void clientControllers() {
        netOperationManager.enqueueOperation(new StoreClientControllersOperation());
    }
    
    public void controller(SiteModel model, boolean populateSearches) {
        // The controller record is queued before the client-controllers link, so if operations run
        // in queue order the link goes out after the controller; populateSearches is given only to
        // the first operation.
        netOperationManager.enqueueOperation(new StoreControllerOperation(model, populateSearches));
        netOperationManager.enqueueOperation(new StoreClientControllersOperation());
    }
    
    public void controller(SiteModel model) {
        // Defaults populateSearches to false.
        controller(model, false);
    }
    
    public void controllers() {
        // All the work happens in the fetchAllForCloud callback, so nothing is queued until
        // SiteManager delivers the sites.
        SiteManager.getInstance().fetchAllForCloud(sites -> {
            // With no sites, only a warning is logged and nothing is queued, not even logs.
            if(sites.isEmpty()) {
                Logger.logWarn("---StoreControllersRequest--- Data Empty");
            } else {
                // All controller operations are queued first, then the three logs for each site;
                // for example, sites A and B give controller A, controller B, A's flush, alert and
                // audit logs, then B's three.
                for (SiteModel sm : sites) {
                    netOperationManager.enqueueOperation(new StoreControllerOperation(sm, false));
                }
                // Add logs to queue
                for (int i = 0; i < sites.size(); i++) {
                    SiteModel site = sites.get(i);
                    storeFlushLogs(site);
                    storeAlertLogs(site);
                    storeParamsAudit(site);
                }
            }
        });
    }
    
    /**
     * Queues the same per-site logs as controllers(), but without controller records or the
     * empty-list warning; an empty list queues nothing.
     */
    private void controllerData() {
        SiteManager.getInstance().fetchAllForCloud(sites -> {
            for (int i = 0; i < sites.size(); i++) {
                SiteModel site = sites.get(i);
                storeFlushLogs(site);
                storeAlertLogs(site);
                storeParamsAudit(site);
            }
        });
    }
    
    public void syncFCMToken(String fcmToken) {
        netOperationManager.enqueueOperation(new SyncFCMTokenOperation(fcmToken));
    }
    
    public void deleteFCMToken(String fcmToken) {
        netOperationManager.enqueueOperation(new DeleteFCMTokenOperation(fcmToken));
    }
    
    public void getMessages() {
        netOperationManager.enqueueOperation(new GetMessagesOperation(false));
    }
    
    public void getUnreadMessages() {
        netOperationManager.enqueueOperation(new GetMessagesOperation(true));
    }
    
    public void storeReadMessages(String conversationId) {
        // The user id comes from AccountModel.load() at call time, not from anything cached in
        // this class.
        netOperationManager.enqueueOperation(new StoreReadMessageOperation(conversationId, AccountModel.load().getId()));
    }
    
    public void addAndAttachController(SiteModel model) {
        // controller(model) already queues a client-controllers operation, so this method queues
        // store-controller followed by client-controllers twice.
        controller(model);
        clientControllers();
    }
    
    //---------------------------Logs Requests-------------------------------------------
    
    public void storeFlushLogs(SiteModel model) {
        // Each log method queues one operation for the given site; controllers() and
        // controllerData() call all three for every site.
        netOperationManager.enqueueOperation(new StoreFlushLogsOperation(model));
    }

    public void storeAlertLogs(SiteModel model) {
        netOperationManager.enqueueOperation(new StoreAlertLogsOperation(model));
    }

    public void storeParamsAudit(SiteModel model) {
        netOperationManager.enqueueOperation(new StoreParamsAuditOperation(model));
    }
    
    //---------------------------Briefery Requests-------------------------------------------
    
    public void brieferyReport(SiteModel model, List<File> files) {
        // With no list or fewer than five files, the method returns without queuing anything; with
        // more than five, only the first five are sent.
        if(files == null || files.size() < 5) {
            return;
        }

        AccountModel accountModel = AccountModel.load();
        // Fallback text that stays in place if reading or formatting the installation date throws.
        String installationDateStr = "--/--/--";
        
        try {
            // Any exception in this block, such as a null controller or parameter, is printed and
            // leaves the fallback text.
            ParameterValueObj installationDate = (ParameterValueObj) model.firstController().parametersManager.getValue(ParameterTypeValueConstraints.installationDate);
            int installationTimeUnix = (int) installationDate.getValue();
            // The value is in seconds, and zero or a negative value is raised to 1; for example, 0
            // becomes 1 and formats as 01/01/1970 in UTC.
            if (installationTimeUnix < 1) {
                installationTimeUnix = 1;
            }
            Calendar cal = Calendar.getInstance();
            // Widening to long before multiplying by 1000 keeps large second counts from
            // overflowing int; for example, 86400 becomes 86400000 and formats as 02/01/1970 in
            // UTC, though the device's default time zone is what is actually used.
            cal.setTimeInMillis(((long) installationTimeUnix) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            installationDateStr = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A null flowRate or workingPressure becomes 0d and is sent as "0.0". Serial number and
        // filter title come from the first controller, and these reads sit outside the try, so a
        // failure here reaches the caller.
        BrieferyReportObj brieferyReportObj = new BrieferyReportObj(
                accountModel.getFullName(),
                accountModel.getCountry(),
                "",
                model.firstController().serialNumber,
                "Controller issue",
                model.firstController().filterModel.getTitle(),
                installationDateStr,
                String.valueOf(model.flowRate != null ? model.flowRate : 0d),
                String.valueOf(model.workingPressure != null ? model.workingPressure : 0d),
                model.waterSource.getEng()
        );
        // Files go to the operation in list order, indices 0 to 4.
        netOperationManager.enqueueOperation(new ReportMessageOperation(
                brieferyReportObj,
                files.get(0),
                files.get(1),
                files.get(2),
                files.get(3),
                files.get(4)
        ));
    }
    
    /**
     * Same as the list overload, except that the whole map goes to the operation, so entries past
     * five are passed on as well and keep their keys.
     */
    public void brieferyReport(SiteModel model, Map<String, File> files) {
        // The size check counts map entries, so any map with five or more keys passes.
        if(files == null || files.size() < 5) {
            return;
        }

        AccountModel accountModel = AccountModel.load();
        String installationDateStr = "--/--/--";
        
        try {
            // Same seconds-to-date conversion and fallback as the list overload.
            ParameterValueObj installationDate = (ParameterValueObj) model.firstController().parametersManager.getValue(ParameterTypeValueConstraints.installationDate);
            int installationTimeUnix = (int) installationDate.getValue();
            if (installationTimeUnix < 1) {
                installationTimeUnix = 1;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(((long) installationTimeUnix) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            installationDateStr = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        BrieferyReportObj brieferyReportObj = new BrieferyReportObj(
                accountModel.getFullName(),
                accountModel.getCountry(),
                "",
                model.firstController().serialNumber,
                "Controller issue",
                model.firstController().filterModel.getTitle(),
                installationDateStr,
                String.valueOf(model.flowRate != null ? model.flowRate : 0d),
                String.valueOf(model.workingPressure != null ? model.workingPressure : 0d),
                model.waterSource.getEng()
        );
        netOperationManager.enqueueOperation(new ReportMessageOperation(brieferyReportObj, files));
    }
}
