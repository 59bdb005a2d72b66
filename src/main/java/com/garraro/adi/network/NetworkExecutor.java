/*
 * Turns each ARequest into one Retrofit call on one of three services and delivers the reply to an
 * ICallback, either as a String or as a NetError. instance() creates the single executor on first
 * use. Its constructor builds the client, B2C and report services through
 * ServiceGenerator.createSafe; each gets a base URL from NetworkUtils.serverUrl, the hosts it pins
 * and a public-key pin. execute picks the service method from requestType() and casts the request
 * to its concrete class to read the arguments. It then enqueues the call with a listener that
 * sends each HTTP reply through handleResponse. The only state shared between calls is the
 * _callback field.
 */
package com.garraro.adi.network;

import app.config2.CipherUtils;
import com.garraro.adi.MyApp;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.requests.DeleteFCMTokenRequest;
import com.garraro.adi.network.requests.GetLastAlertLogRequest;
import com.garraro.adi.network.requests.GetLastFlushLogRequest;
import com.garraro.adi.network.requests.GetLastParamsAuditRequest;
import com.garraro.adi.network.requests.GetMessagesRequest;
import com.garraro.adi.network.requests.LoginRequest;
import com.garraro.adi.network.requests.ReportMessageRequest;
import com.garraro.adi.network.requests.StoreAlertLogsRequest;
import com.garraro.adi.network.requests.StoreClientControllersRequest;
import com.garraro.adi.network.requests.StoreClientRequest;
import com.garraro.adi.network.requests.StoreControllerRequest;
import com.garraro.adi.network.requests.StoreFlushLogsRequest;
import com.garraro.adi.network.requests.StoreParamsAuditRequest;
import com.garraro.adi.network.requests.StoreReadMessageRequest;
import com.garraro.adi.network.requests.SyncFCMTokenRequest;
import com.garraro.adi.network.requests.b2c.PutUserDetailsRequest;
import com.garraro.adi.network.requests.b2c.ResetPasswordRequest;
import com.garraro.adi.network.requests.b2c.UserSigInRequest;
import com.garraro.adi.network.requests.b2c.UserSignUpRequest;
import com.garraro.adi.network.requests.b2c.UserVerificationRequest;
import com.garraro.adi.network.requests.b2c.VerifyRecaptchaTokenRequest;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.services.AdiClientB2CNetworkService;
import com.garraro.adi.network.services.AdiClientNetworkService;
import com.garraro.adi.network.services.BrieferyNetworkService;
import com.garraro.adi.network.services.ServiceGenerator;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Maps an ARequest's type code to one service call and reports the outcome through the callback
 * passed with that execute call.
 */
public class NetworkExecutor implements retrofit2.Callback<ResponseBody> {
    
    /**
     * Single executor handed out by instance() and created the first time it is asked for.
     */
    private static NetworkExecutor mNetworkClient;
    
    /**
     * The three service proxies are built once in the constructor and reused by every execute
     * call; a request's type code alone decides which one it uses.
     */
    private final AdiClientNetworkService _clientNetworkService;
    private final AdiClientB2CNetworkService _clientB2CNetworkService;
    private final BrieferyNetworkService _brieferyNetworkService;
    
    /**
     * Holds the callback from the most recent execute call; only this class's own onResponse and
     * onFailure read it, while the calls execute enqueues report to the callback captured for that
     * call.
     */
    private NetworkClient.ICallback _callback;
    
    //------------------------------------------------------------------------------
    //                               Constructor
    //------------------------------------------------------------------------------
    
    private NetworkExecutor() {
        // A single flavour check picks both the pinned host and its public-key pin on the next
        // line, so the two values always come from the same branch.
        String baseUrl = MyApp.isFlavor("netafim") ? "ble.vendor-b.example" : "portal.vendor-a.example";
        String publicKeyPin = MyApp.isFlavor("netafim") ? "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A="
                : "x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=";
        // When the server-base property is unset, the client service's base comes from
        // CipherUtils.getServerUrl(); when it is set, the base is the property value with no
        // prefix added.
        _clientNetworkService = ServiceGenerator.createSafe(AdiClientNetworkService.class, NetworkUtils.serverUrl("", CipherUtils.getServerUrl()),
                new String[]{baseUrl}, publicKeyPin);
        // Under an overridden base the report service gets the ticket/ prefix, and it is pinned to
        // a single host.
        _brieferyNetworkService = ServiceGenerator.createSafe(BrieferyNetworkService.class,
                NetworkUtils.serverUrl("ticket/", "https://meteor.briefery.com/"), "meteor.briefery.com",
                "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=");
        // The B2C service uses the same b2c/unauth/ prefix and default as
        // NetworkUtils.getUnAuthRequestUrl, so request URLs built there match this base; it pins
        // two hosts with one key.
        _clientB2CNetworkService = ServiceGenerator.createSafe(AdiClientB2CNetworkService.class,
                NetworkUtils.serverUrl("b2c/unauth/", "https://func-int.vendor-a.example/api/"),
                new String[]{"https://api-prod.vendor-a.example/func/", "https://func-int.vendor-a.example/api/"},
                "r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=");
    }
    
    //------------------------------------------------------------------------------
    //                             Setup Networking
    //------------------------------------------------------------------------------
    
    public static NetworkExecutor instance() {
        // The first call builds the executor, and with it all three services; every later call
        // returns the same object.
        if (mNetworkClient == null) {
            mNetworkClient = new NetworkExecutor();
        }
        return mNetworkClient;
    }
    
    //------------------------------------------------------------------------------
    //                                Functions
    //------------------------------------------------------------------------------
    
    public void execute(ARequest aRequest, NetworkClient.ICallback callback) {
        // Holds the request's monitor while the callback is stored and the call is built and
        // enqueued; the reply arrives later, asynchronously, after the lock has been released.
        synchronized (aRequest) {
            _callback = callback;
            retrofit2.Call<ResponseBody> request;

            // Each case casts aRequest to the class that matches its code, so a request whose
            // requestType() disagrees with its class throws ClassCastException here before
            // anything is enqueued; for example, code 4 needs a StoreFlushLogsRequest and sends
            // only its getFlushLogs() list.
            switch (aRequest.requestType()) {
                case 0:
                    request = _clientNetworkService.login((LoginRequest) aRequest);
                    break;
                case 1:
                    request = _clientNetworkService.storeClient((StoreClientRequest) aRequest);
                    break;
                case 2:
                    request = _clientNetworkService.storeController((StoreControllerRequest) aRequest);
                    break;
                case 3:
                    request = _clientNetworkService.storeClientControllers((StoreClientControllersRequest) aRequest);
                    break;
                case 4:
                    request = _clientNetworkService.storeFlushLogs(((StoreFlushLogsRequest) aRequest).getFlushLogs());
                    break;
                case 5:
                    // The get-last cases (5, 7 and 9) send the controller id and the client id
                    // read from the request instead of the request object itself.
                    request = _clientNetworkService.getLastFlushLogs(((GetLastFlushLogRequest) aRequest).getControllerId(), ((GetLastFlushLogRequest) aRequest).getClientId());
                    break;
                case 6:
                    request = _clientNetworkService.storeAlertsLog(((StoreAlertLogsRequest) aRequest).getAlertsLogs());
                    break;
                case 7:
                    request = _clientNetworkService.getLastAlertsLog(((GetLastAlertLogRequest) aRequest).getControllerId(), ((GetLastAlertLogRequest) aRequest).getClientId());
                    break;
                case 8:
                    request = _clientNetworkService.storeParameterAudit(((StoreParamsAuditRequest) aRequest).getParamsAudit());
                    break;
                case 9:
                    request = _clientNetworkService.getLastParameterAudit(((GetLastParamsAuditRequest) aRequest).getControllerId(), ((GetLastParamsAuditRequest) aRequest).getClientId());
                    break;
                case 10:
                    request = _clientNetworkService.syncFCMToken((SyncFCMTokenRequest) aRequest);
                    break;
                case 11:
                    request = _clientNetworkService.deleteFCMToken((DeleteFCMTokenRequest) aRequest);
                    break;
                case 12:
                    request = _clientNetworkService.getMessages(((GetMessagesRequest) aRequest).getClientId(), ((GetMessagesRequest) aRequest).getMarkRead());
                    break;
                case 13:
                    request = _clientNetworkService.storeReedMessage((StoreReadMessageRequest) aRequest);
                    break;
                case 14:
                    // The report call gets a fixed form-data text part, the request's body map and
                    // six file parts read from the ReportMessageRequest.
                    RequestBody body = RequestBody.create(MultipartBody.FORM, "VendorCustomerComplaint");
                    request = _brieferyNetworkService.report(body, ((ReportMessageRequest) aRequest).getBodyMap(), ((ReportMessageRequest) aRequest).getFile1(), ((ReportMessageRequest) aRequest).getFile2(),
                            ((ReportMessageRequest) aRequest).getFile3(), ((ReportMessageRequest) aRequest).getFile4(), ((ReportMessageRequest) aRequest).getFile5(), ((ReportMessageRequest) aRequest).getFile6());
                    break;
                case 15:
                    // From this case on, every B2C call passes aRequest.endpointUrl() as its first
                    // argument, so the request supplies the address; some also send the request
                    // object, and sign-in sends its toRequestBody() form instead.
                    request = _clientB2CNetworkService.checkIfUserExists(aRequest.endpointUrl());
                    break;
                case 16:
                    request = _clientB2CNetworkService.login(aRequest.endpointUrl(), ((UserSigInRequest) aRequest).toRequestBody());
                    break;
                case 17:
                    request = _clientB2CNetworkService.signUp(aRequest.endpointUrl(), ((UserSignUpRequest) aRequest));
                    break;
                case 18:
                    request = _clientB2CNetworkService.signUpCompletion(aRequest.endpointUrl());
                    break;
                case 19:
                    request = _clientB2CNetworkService.verifyCode(aRequest.endpointUrl(), (UserVerificationRequest) aRequest);
                    break;
                case 20:
                    request = _clientB2CNetworkService.forgotPassword(aRequest.endpointUrl());
                    break;
                case 21:
                    request = _clientB2CNetworkService.resetPassword(aRequest.endpointUrl(), (ResetPasswordRequest) aRequest);
                    break;
                case 22:
                    request = _clientB2CNetworkService.resetPasswordStatus(aRequest.endpointUrl());
                    break;
                case 23:
                    request = _clientB2CNetworkService.getUserDetails(aRequest.endpointUrl());
                    break;
                case 24:
                    request = _clientB2CNetworkService.putUserDetails(aRequest.endpointUrl(), (PutUserDetailsRequest) aRequest);
                    break;
                case 26:
                    // Code 26 sends the secret key and the response token as two separate
                    // arguments.
                    request = _clientB2CNetworkService.verifyResponseToken(aRequest.endpointUrl(), ((VerifyRecaptchaTokenRequest) aRequest).getSecretKey(), ((VerifyRecaptchaTokenRequest) aRequest).getResponseToken());
                    break;
                // Unknown codes, including 25, return without enqueuing anything and without
                // calling the callback, so that caller never hears back.
                default:
                    return;
            }

            // Uses a listener bound to this request's callback, so each caller gets its own
            // outcome.
            final NetworkClient.ICallback requestCallback = callback;
            request.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // Every HTTP reply, whether 2xx or not, is sorted out by handleResponse.
                    handleResponse(requestCallback, response);
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // A failure with no HTTP reply, such as a network error, becomes
                    // NetError.exception built from the throwable's message, which may be null.
                    requestCallback.onError(NetError.exception(t.getMessage()));
                }
            });
        }
    }
    
    /**
     * These two methods run only when this executor itself is passed to a Retrofit call, which
     * execute never does; they report to whatever callback the latest execute call stored.
     */
    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        _callback.onError(NetError.exception(t.getMessage()));
    }
    
    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
        handleResponse(_callback, response);
    }
    
    /**
     * ResponseBody.string() reads the whole body into a String and consumes it, so each body is
     * read only once, here.
     */
    private static void handleResponse(NetworkClient.ICallback callback, retrofit2.Response<ResponseBody> response) {
        try {
            // A null body() goes to the error branch even when isSuccessful() is true.
            if (response.isSuccessful() && response.body() != null) {
                // A 2xx reply with a body is delivered whole through onResult; for example, a 200
                // with a text body gives onResult of that text.
                callback.onResult(response.body().string());
            } else {
                // For a non-2xx reply the status code and the error-body text go into the
                // NetError. Retrofit returns a null errorBody() for a successful response, so a
                // 2xx reply with a null body throws here and ends up in the catch.
                callback.onError(new NetError(response.code(), response.errorBody().string()));
            }
        } catch (Exception e) {
            // Any exception raised while reading, including an IOException from string(), becomes
            // NetError.exception built from its message.
            callback.onError(NetError.exception(e.getMessage()));
        }
    }
    
}
