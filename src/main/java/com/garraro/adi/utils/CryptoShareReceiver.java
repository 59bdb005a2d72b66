/*
 * Receives five credential strings from a share broadcast and writes them as key=value lines to
 * credentials.secret in the cache directory. It then calls Cryptor.Companion.storeEncryptedData.
 * Any other action is logged and ignored.
 */
package com.garraro.adi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garraro.adi.network.Cryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class CryptoShareReceiver extends BroadcastReceiver {

    private final String logTag = CryptoShareReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent passes this check and is then skipped by the null test below, so only a
        // matching action reaches the file write.
        if (intent != null && ! intent.getAction().equals("com.garraro.adi.ACTION_SHARE")) {
            Log.d(logTag, "*** onReceive from App UNKNOWN Action ***");
            return;
        }
        Log.d(logTag, "*** onReceive from Cryptor App encrypted data ***");

        if(intent!=null){
            ArrayList<String> returnEncryptedData = intent.getStringArrayListExtra(Intent.EXTRA_STREAM);
            // only the item count is logged, the values are credentials
            Log.w(logTag, ">>>>> returnEncryptedData: "
                    + (returnEncryptedData == null ? "null" : returnEncryptedData.size() + " items"));
            try {
                // The file is overwritten on each broadcast, since the stream below opens without
                // append.
                File file = new File(context.getCacheDir().getPath() + "/" + "credentials.secret");
                if (!file.exists()) {
                    file.createNewFile();
                }

                // The list must hold five items in this order: private key, staging id and secret,
                // production id and secret. A null or shorter list throws inside the try and is
                // only logged.
                String pk = returnEncryptedData.get(0);

                String idStaging = returnEncryptedData.get(1);
                String secretStaging = returnEncryptedData.get(2);

                String idProd= returnEncryptedData.get(3);
                String secretProd = returnEncryptedData.get(4);

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(fileOutputStream);
                try {
                    out.write("privateKey=" + pk +
                            "\nclientIdStaging=" + idStaging +
                            "\nclientSecretStaging=" + secretStaging +
                            "\nclientIdProd=" + idProd +
                            "\nclientSecretProd=" + secretProd);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even when the write fails.
                    out.close();
                    fileOutputStream.close();
                }
                Cryptor.Companion.storeEncryptedData(context);
            } catch (Exception e) {
                // Only the exception class name is logged, not its message.
                Log.e(logTag, "Failed to store encrypted credentials: " + e.getClass().getSimpleName());
            }
        }
    }


}
