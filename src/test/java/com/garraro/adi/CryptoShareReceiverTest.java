/*
 * Checks that the share broadcast carrying the sign-in client credentials is received, stored and
 * read back through Cryptor. The test makes an RSA key pair, encrypts four values with the public
 * key and sends a list whose first entry is the Base64 private key, followed by staging id,
 * staging secret, production id and production secret. Once the looper is idle it expects Cryptor
 * to return the pair that NetworkUtils.isDebug selects.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.garraro.adi.network.Cryptor;
import com.garraro.adi.network.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;

/** J11: the companion app shares the sign-in client credentials, encrypted with their own key. */
@RunWith(RobolectricTestRunner.class)
public class CryptoShareReceiverTest {

    /**
     * RSA with PKCS#1 v1.5 padding, returned as Base64 without line breaks, the form each
     * credential has in the broadcast.
     */
    private static String encrypt(PublicKey key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void sharedCredentialsAreStoredAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 2048-bit key and this padding each value must stay under 245 bytes, which these
        // short strings do.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        ArrayList<String> shared = new ArrayList<>(Arrays.asList(
                Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP),
                encrypt(pair.getPublic(), "staging-client-id"), encrypt(pair.getPublic(), "staging-secret"),
                encrypt(pair.getPublic(), "prod-client-id"), encrypt(pair.getPublic(), "prod-secret")));

        // as the companion app sends it
        app.sendBroadcast(new Intent("com.garraro.adi.ACTION_SHARE").putStringArrayListExtra(Intent.EXTRA_STREAM, shared));
        // Lets the broadcast reach its receiver before anything is checked.
        AppHost.idle();

        // No credentials.secret file may remain in the cache directory after handling.
        assertFalse(new File(app.getCacheDir(), "credentials.secret").exists());
        // The build type decides which of the two pairs Cryptor should hand back.
        boolean staging = NetworkUtils.isDebug();
        assertEquals(staging ? "staging-client-id" : "prod-client-id", Cryptor.Companion.decryptClientId(app));
        assertEquals(staging ? "staging-secret" : "prod-secret", Cryptor.Companion.decryptClientSecret(app));
    }
}
