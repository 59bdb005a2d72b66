/*
 * Declares the Retrofit calls for controller and client records, alert, flush and parameter-audit
 * logs, push tokens and client messages. Each path is relative and resolves against the base URL
 * of the Retrofit instance that builds it, such as the endpoint passed to ServiceGenerator. That
 * instance's converter turns request objects and lists into bodies; ServiceGenerator sets it to
 * Gson. Every call returns the raw ResponseBody for the caller to parse.
 */
package com.garraro.adi.network.services;

import com.garraro.adi.network.objects.AlertLogObj;
import com.garraro.adi.network.objects.FlushLogObj;
import com.garraro.adi.network.objects.ParamAuditObj;
import com.garraro.adi.network.requests.DeleteFCMTokenRequest;
import com.garraro.adi.network.requests.LoginRequest;
import com.garraro.adi.network.requests.StoreClientControllersRequest;
import com.garraro.adi.network.requests.StoreClientRequest;
import com.garraro.adi.network.requests.StoreControllerRequest;
import com.garraro.adi.network.requests.StoreReadMessageRequest;
import com.garraro.adi.network.requests.SyncFCMTokenRequest;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface AdiClientNetworkService {

    @POST("api/Controllers/StoreController")
    Call<ResponseBody> storeController(@Body StoreControllerRequest body);

    @POST("api/Clients/StoreClientControllers")
    Call<ResponseBody> storeClientControllers(@Body StoreClientControllersRequest body);

    @POST("api/AccountAPI/Login")
    Call<ResponseBody> login(@Body LoginRequest body);

    @POST("api/Clients/StoreClient")
    Call<ResponseBody> storeClient(@Body StoreClientRequest body);

    /**
     * The whole list becomes one JSON array body, so many alerts go in a single request; the flush
     * and audit store calls below work the same way.
     */
    @POST("api/Data/AddAlerts")
    Call<ResponseBody> storeAlertsLog(@Body List<AlertLogObj> alerts);

    /**
     * Both ids go into the query string, so controllerId "7" and clientId "3" give
     * api/Data/GetLastAlert?ControllerId=7&ClientId=3. Retrofit drops a query parameter whose
     * value is null.
     */
    @GET("api/Data/GetLastAlert")
    Call<ResponseBody> getLastAlertsLog(@Query("ControllerId") String controllerId, @Query("ClientId") String clientId);

    @GET("api/Data/GetLastFlush")
    Call<ResponseBody> getLastFlushLogs(@Query("ControllerId") String controllerId, @Query("ClientId") String clientId);

    @GET("api/Data/GetLastParameterAudit")
    Call<ResponseBody> getLastParameterAudit(@Query("ControllerId") String controllerId, @Query("ClientId") String clientId);

    @POST("api/Data/AddFlushes")
    Call<ResponseBody> storeFlushLogs(@Body List<FlushLogObj> flushLogs);

    @POST("api/Data/AddParametersAudit")
    Call<ResponseBody> storeParameterAudit(@Body List<ParamAuditObj> parameterAudits);

    @POST("api/PushTokens/StorePushToken")
    Call<ResponseBody> syncFCMToken(@Body SyncFCMTokenRequest body);

    //messages
    @POST("api/Clients/Messages/MarkRead")
    Call<ResponseBody> storeReedMessage(@Body StoreReadMessageRequest body);

    // delete fcm token api
    // Retrofit refuses @Body on @DELETE; @HTTP sends the same DELETE with its body.
    @HTTP(method = "DELETE", path = "api/PushTokens/DeletePushToken", hasBody = true)
    Call<ResponseBody> deleteFCMToken(@Body DeleteFCMTokenRequest body);

    /**
     * Both path segments are filled from the arguments, with the boolean written as text, so
     * clientId "3" and unreadOnly true request api/Clients/Messages/3/true. A null clientId makes
     * Retrofit throw instead of sending.
     */
    @GET("api/Clients/Messages/{clientId}/{unreadOnly}")
    Call<ResponseBody> getMessages(@Path("clientId") String clientId, @Path("unreadOnly") boolean unreadOnly);

}
