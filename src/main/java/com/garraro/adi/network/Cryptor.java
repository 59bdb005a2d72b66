package com.garraro.adi.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import app.log.Logger;

/**
 * Store of the B2C client
 * credentials. A companion app sends them to utils.CryptoShareReceiver, which writes
 * cacheDir/credentials.secret as lines "key=value": privateKey, clientIdStaging,
 * clientSecretStaging, clientIdProd, clientSecretProd. storeEncryptedData moves these (still
 * encrypted) into the app's private preferences; decryptClientId / decryptClientSecret decrypt the
 * value for the current build type (NetworkUtils.isDebug: staging, else prod) with the key that came
 * with them. Format: privateKey is a Base64 PKCS#8 RSA private key (PEM armour allowed), each value
 * Base64 RSA/ECB/PKCS1Padding cipher text. Nothing stored, or anything that does not decrypt, gives "".
 * Kotlin-companion shape (Cryptor.Companion.x) as the callers use it.
 */
public class Cryptor {

    public static final Companion Companion = new Companion();

    private static final String FILE_NAME = "credentials.secret";
    private static final String PREFS_NAME = "cryptor_credentials";
    private static final String[] KEYS = {"privateKey", "clientIdStaging", "clientSecretStaging", "clientIdProd", "clientSecretProd"};

    public static final class Companion {

        private Companion() {
        }

        /**
         * Moves cacheDir/credentials.secret, when present, into the private store and deletes it.
         */
        public void storeEncryptedData(Context context) {
            if (context == null) {
                return;
            }
            File file = new File(context.getCacheDir(), FILE_NAME);
            if (!file.exists()) {
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Split at the first '=' only: Base64 values end with '=' padding.
                    int eq = line.indexOf('=');
                    if (eq <= 0) {
                        continue;
                    }
                    String key = line.substring(0, eq).trim();
                    for (String known : KEYS) {
                        if (known.equals(key)) {
                            editor.putString(key, line.substring(eq + 1).trim());
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError("Cryptor >> credentials not stored: " + e);
                return;
            }
            editor.apply();
            file.delete();
        }

        public String decryptClientId(Context context) {
            return decryptValue(context, NetworkUtils.isDebug() ? "clientIdStaging" : "clientIdProd");
        }

        public String decryptClientSecret(Context context) {
            return decryptValue(context, NetworkUtils.isDebug() ? "clientSecretStaging" : "clientSecretProd");
        }

        private String decryptValue(Context context, String key) {
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String privateKey = prefs.getString("privateKey", null);
            String value = prefs.getString(key, null);
            if (privateKey == null || value == null || value.isEmpty()) {
                return "";
            }
            try {
                String der = privateKey
                        .replaceAll("-----(BEGIN|END)[A-Z ]*-----", "")
                        .replaceAll("\\s", "");
                PrivateKey pk = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(der, Base64.DEFAULT)));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pk);
                return new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                Logger.logError("Cryptor >> " + key + " does not decrypt: " + e);
                return "";
            }
        }
    }
}
