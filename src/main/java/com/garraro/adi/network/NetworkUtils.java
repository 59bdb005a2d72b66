/*
 * Resolves server addresses and sign-in settings. serverUrl lets one system property move every
 * server base, and the URL getters are built on it. The sign-in getters pick among partner and
 * non-partner, release and debug values; because isDebug returns false, the release value is
 * always the one chosen. For the non-partner flavour, the client secret and id come from Cryptor
 * using the current activity.
 */
package com.garraro.adi.network;

import com.garraro.adi.MyApp;

public class NetworkUtils {

    //------------------------------------------------------------------------------
    //                         Server base
    //------------------------------------------------------------------------------

    /**
     * System property that points every server address of the app at another
     * base, e.g. -Dadi.server.base=http://127.0.0.1:8080/ (the stand-in server in stubs/cloudserver).
     * Unset or empty, the built-in addresses are used unchanged.
     */
    public static final String SERVER_BASE_PROPERTY = "adi.server.base";

    /**
     * The base from SERVER_BASE_PROPERTY plus the server's prefix when the property is set, else
     * the built-in address.
     */
    public static String serverUrl(String prefix, String builtIn) {
        // The property is read on every call, so changing it affects later lookups but not the
        // services NetworkExecutor has already built; for example, base X/ with prefix b2c/unauth/
        // gives X/b2c/unauth/.
        String base = System.getProperty(SERVER_BASE_PROPERTY);
        return (base == null || base.isEmpty()) ? builtIn : base + prefix;
    }

    //------------------------------------------------------------------------------
    //                         Sign Urls
    //------------------------------------------------------------------------------

    public static boolean isDebug() {
        return false;
    }

    public static String getSignInUrl() {
        // With the server base set, its token URL stands for every flavour's.
        String tokenUrl = serverUrl("b2c/token", null);
        if (tokenUrl != null) {
            return tokenUrl;
        }
        // The partner checks come before the non-partner branch.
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
                // Release and debug make the same decrypt call, which reads from the current
                // activity.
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
                // As with the secret, release and debug make the same decrypt call.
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
        // true gives the vendor-specific tenants path, false the plain one.
        if(tenants){
           return "tenants/vendor-a";
        }
        return "tenants";
    }

    public static String getUnAuthRequestUrl(String endpoint) {
        // The base ends in a slash, so endpoint is appended exactly as given; for example,
        // endpoint e with no override gives the built-in base followed by e.
        return serverUrl("b2c/unauth/", "https://func-int.vendor-a.example/api/") + endpoint;
    }

    public static String getAuthRequestUrl(String tenantId) {
        // Same override rule, using the b2c/auth/ prefix; tenantId is appended exactly as given.
        return serverUrl("b2c/auth/", "https://api-prod.vendor-a.example/func/") + tenantId;
    }
}
