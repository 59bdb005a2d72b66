/*
 * Turns the encrypted blobs chosen in AppConstants.BlobSelector into host strings by AES
 * decryption with a key built from a literal. Each getter decrypts again on every call, and any
 * failure yields an empty string rather than an exception.
 */
package app.config2;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.NetworkUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils
{
  public static String decrypt(byte[] paramArrayOfByte)
  {
    try
    {
      Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE, so the cipher is used for decryption.
      localCipher.init(2, createSecretKey());
      return new String(localCipher.doFinal(paramArrayOfByte), StandardCharsets.UTF_8);
    }
    catch (Exception localException) {}
    // Reached after any exception, such as bad padding or a wrong blob length. Callers therefore
    // receive "" and must treat it as no host.
    return "";
  }
  
  private static SecretKey createSecretKey()
  {
    // getBytes() with no argument uses the platform default charset.
    return new SecretKeySpec("XSjQ9IAnH984sUeeTa2JGm==".getBytes(), "AES");
  }
  
  public static String getHostOne()
  {
    return decrypt(AppConstants.BlobSelector.HOST_THREE_BLOB);
  }
  
  public static String getHostThree()
  {
    return decrypt(AppConstants.BlobSelector.ROOT_BLOB);
  }
  
  public static String getHostTwo()
  {
    return decrypt(AppConstants.BlobSelector.HOST_TWO_BLOB);
  }
  
  public static String getServerUrl()
  {
    // A debug build outside the partner flavor returns a fixed development URL and never decrypts
    // the blob.
    if ((NetworkUtils.isDebug()) && (!MyApp.isNetafimFlavor())) {
      return "https://dev.vendor.example/";
    }
    return decrypt(AppConstants.BlobSelector.HOST_ONE_BLOB);
  }
}
