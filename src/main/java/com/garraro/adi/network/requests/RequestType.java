/*
 * Int codes that identify each kind of request, returned by ARequest.requestType(). Because of
 * source retention, the compiler discards the annotation itself. The codes run from 0 to 26 with
 * no gaps and no repeats, so a new kind of request needs a value that is not already taken.
 */
package com.garraro.adi.network.requests;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestType {

    int AccountLogin = 0;
    int StoreClient = 1;
    int StoreController = 2;
    int StoreClientControllers = 3;
    int StoreFlushLogs = 4;
    int GetLastFlushLogs = 5;
    int StoreAlertsLogs = 6;
    int GetLastAlertsLogs = 7;
    int StoreParameterAudit = 8;
    int GetLastParameterAudit = 9;
    int SendFCMToken = 10;
    int DeleteFCMToken = 11;
    int GetMessages = 12;
    int StoreReedMessage = 13;
    int ReportMessage = 14;
    int CheckUserExists = 15;
    int UserSignIn = 16;
    int UserSignUp = 17;
    int UserSignUpCompletion = 18;
    int UserVerification = 19;
    int UserForgotPassword = 20;
    int UserResetPassword = 21;
    int UserResetPasswordStatus = 22;

    int GetUserDetails = 23;
    int PutUserDetails = 24;
    int StartInitialSync = 25;

    int VerifyRecaptcha = 26;

}
