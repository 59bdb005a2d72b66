/*
 * Declares one multipart POST to api/web with a fixed apiToken header. It sends an apiKey part,
 * any extra named text parts from the map, and six file parts.
 */
package com.garraro.adi.network.services;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface BrieferyNetworkService {

    @Multipart
    @POST("api/web")
    @Headers("apiToken: YOUR_API_TOKEN")
    Call<ResponseBody> report(
            @Part("apiKey") RequestBody apiKey,
            @PartMap Map<String, RequestBody> requestFields,
            @Part MultipartBody.Part clientXmlPart,
            @Part MultipartBody.Part processParamsFilePart,
            @Part MultipartBody.Part processExtendedParamsFilePart,
            @Part MultipartBody.Part deviceParamsFilePart,
            @Part MultipartBody.Part eventLogFilePart,
            @Part MultipartBody.Part appLogFilePart
    );
}
