/*
 * Declares two GET calls that each take their full URL per call and return the raw response body.
 */
package com.garraro.adi.network.services;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface AdiFotaClientNetworkService {

    @GET
    Call<ResponseBody> getFotaFile(@Url String fileName);

    @GET
    Call<ResponseBody> getFotaDetails(@Url String fileName);

}
