package com.garraro.adi.network;

import com.garraro.adi.MyApp;

/**
 * Per-flavor sign-in and API settings. Each getter picks partner or non-partner, then release or
 * stage.
 */
public class NetworkUtils {

    //------------------------------------------------------------------------------
    //                         Sign Urls
    //------------------------------------------------------------------------------

    public static boolean isDebug() {
        // Returns false, so every getter below returns its release value and the stage branches
        // are never taken.
        return false;
    }

    /**
     * Partner URLs pass the policy as the p query parameter, while the others put it in the path.
     */
    public static String getSignInUrl() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "https://tenant-b-prod.example/tenant-b-prod/oauth2/v2.0/token?p=B2C_1A_ROPCSignin";
        } else if (MyApp.isPartnerFlavor()) {
            return "https://tenant-b-stage.example/tenant-b-stage/oauth2/v2.0/token?p=B2C_1A_ROPCSignin";
        } else {
            if (!isDebug()) {
                // release
                return "https://tenant-a-prod.example/tenant-a-prod/B2C_1A_ROPCSignin/oauth2/v2.0/token";
            } else {
                return "https://tenant-a-stage.example/tenant-a-stage/B2C_1A_ROPCSignin/oauth2/v2.0/token";
            }
        }
    }


    public static String getClientSecret() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "";
        } else if (MyApp.isPartnerFlavor()) {
            return "";
        } else {
            if (!isDebug()) {
                // Needs MyApp.getCurrentActivity() at call time, and both branches call the same
                // method.
                return Cryptor.Companion.decryptClientSecret(MyApp.getCurrentActivity());
            } else {
                return Cryptor.Companion.decryptClientSecret(MyApp.getCurrentActivity());
            }
        }
    }

    public static String getClient() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "YOUR_PARTNER_PROD_CLIENT_ID";
        } else if (MyApp.isPartnerFlavor()) {
            return "YOUR_PARTNER_STAGE_CLIENT_ID";
        } else {
            if (!isDebug()) {
                return "YOUR_PROD_CLIENT_ID";
            } else {
                return "YOUR_STAGE_CLIENT_ID";
            }
        }
    }

    public static String getClientId() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "";
        } else if (MyApp.isPartnerFlavor()) {
            return "";
        } else {
            if (!isDebug()) {
                return Cryptor.Companion.decryptClientId(MyApp.getCurrentActivity());
            } else {
                return Cryptor.Companion.decryptClientId(MyApp.getCurrentActivity());
            }
        }
    }

    public static String getScope() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "openid profile offline_access https://tenant-b-prod.example/api/user_impersonation";
        } else if (MyApp.isPartnerFlavor()) {
            return "openid profile offline_access https://tenant-b-stage.example/api/user_impersonation";
        } else {
            if (!isDebug()) {
                return "openid profile offline_access https://tenant-a-prod.example/api/user_impersonation";
            } else {
                return "openid profile offline_access https://tenant-a-stage.example/api/user_impersonation";
            }
        }
    }

    public static String getScopeId() {
        if (MyApp.isPartnerFlavor() && !isDebug()) {
            return "";
        } else if (MyApp.isPartnerFlavor()) {
            return "";
        } else {
            if (!isDebug()) {
                return "https://tenant-a-prod.example/YOUR_PROD_API_APP_ID/.default";
            } else {
                return "https://tenant-a-stage.example/YOUR_STAGE_API_APP_ID/.default";
            }
        }
    }

    //------------------------------------------------------------------------------
    //                         Auth Urls
    //------------------------------------------------------------------------------
    public static String isBuildTypeHaveTenants(boolean tenants) {
        // Picks the tenant-scoped or the plain tenants path segment.
        if(tenants){
           return "tenants/vendor-a";
        }
        return "tenants";
    }

    /**
     * The base already ends with '/', so an endpoint like "users" is appended directly. A leading
     * '/' in the endpoint would produce "//".
     */
    public static String getUnAuthRequestUrl(String endpoint) {
        return "https://func-int.vendor-a.example/api/" + endpoint;
    }

    /**
     * Same prefix as the second host given to the B2C service in NetworkExecutor.
     */
    public static String getAuthRequestUrl(String tenantId) {
        return "https://api-prod.vendor-a.example/func/" + tenantId;
    }
}
