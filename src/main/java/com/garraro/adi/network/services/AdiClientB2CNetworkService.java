/*
 * Declares the user-account calls of a Retrofit client, covering sign-up, login, profile details
 * and password reset. Every method takes its full request URL through its @Url parameter, whatever
 * that parameter is named, so no fixed path or base URL path applies. Every call returns the raw
 * ResponseBody for the caller to parse.
 */
package com.garraro.adi.network.services;

import com.garraro.adi.network.requests.b2c.PutUserDetailsRequest;
import com.garraro.adi.network.requests.b2c.ResetPasswordRequest;
import com.garraro.adi.network.requests.b2c.UserSignUpRequest;
import com.garraro.adi.network.requests.b2c.UserVerificationRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface AdiClientB2CNetworkService {

    @GET
    Call<ResponseBody> checkIfUserExists(@Url String userEmail);

    @POST
    Call<ResponseBody> signUp(@Url String email, @Body UserSignUpRequest body);

    @GET
    Call<ResponseBody> signUpCompletion(@Url String email);

    @POST
    Call<ResponseBody> verifyCode(@Url String name, @Body UserVerificationRequest body);

    // Login api
    @POST
    Call<ResponseBody> login(@Url String email, @Body RequestBody body);

    @POST
    @FormUrlEncoded
    Call<ResponseBody> verifyResponseToken(
            @Url String email,
            @Field("secret") String secret,
            @Field("response") String response
    );

    @GET
    Call<ResponseBody> getUserDetails(@Url String email);

    @PUT
    Call<ResponseBody> putUserDetails(@Url String email, @Body PutUserDetailsRequest body);

    /**
     * There is no body parameter, so Retrofit sends this POST with an empty body and any data must
     * travel in the URL.
     */
    @POST
    Call<ResponseBody> forgotPassword(@Url String email);

    @POST
    Call<ResponseBody> resetPassword(@Url String email, @Body ResetPasswordRequest resetPasswordRequest);

    @GET
    Call<ResponseBody> resetPasswordStatus(@Url String email);

}
