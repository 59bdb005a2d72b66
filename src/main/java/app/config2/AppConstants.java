/*
 * Holds app-wide constants and small lookups: a debug flag, encrypted host blobs and a
 * flavor-based choice among them, the firmware version file URL, legal document URLs, preference
 * key names per controller type, and a unit system name. Several values are computed when their
 * nested class first loads, so the flavor and debug checks they depend on must already answer
 * correctly by then.
 */
package app.config2;

import com.garraro.adi.MyApp;
import com.garraro.adi.logic.controllers.enums.ControllerType;

import app.attrs.BuildInfo;

public class AppConstants
{
  /**
   * Copied from BuildInfo.DEBUG when the class loads.
   */
  public static final boolean IS_DEBUG = BuildInfo.DEBUG;
  public static String PLACEHOLDER = "- -";
  
  /**
   * Encrypted blobs that CipherUtils.decrypt turns into strings; each one is reached only through
   * BlobSelector.
   */
  public static class KeyBlobs
  {
    public static final byte[] KEY_BLOB_1 = { -103, 2, -117, 26, 96, -43, 91, 109, 68, 9, 49, 103, -2, 76, -45, -123, 59, 94, -101, 29, -13, 3, -94, -88, 91, -7, -110, 107, 54, 114, -60, -43 };
    public static final byte[] KEY_BLOB_2 = { -57, -126, -19, -124, -127, 98, -27, 80, -12, -24, -27, -127, 66, -2, 14, -62, -12, -35, 9, 94, -126, -92, -111, 22, 80, 80, 9, 40, -47, -33, 112, -65 };
    public static final byte[] KEY_BLOB_3 = { -109, 36, 49, 7, 96, 80, 82, -19, -124, -58, -31, 70, 41, -29, -113, -60, -112, 86, 10, -21, 66, 120, 123, 26, -92, -74, -21, -107, 88, -61, 31, -43 };
    public static final byte[] KEY_BLOB_4 = { -51, 34, -92, 99, 125, 118, -6, 126, -40, 4, 23, 17, -126, 124, -108, -27, -53, -111, -26, 94, -70, -117, -21, 1, -29, -106, -66, -80, 68, 108, 119, 55 };
    public static final byte[] KEY_BLOB_5 = { 102, 61, -77, 43, -61, -67, 45, -41, -67, 15, -32, -13, 81, 93, 103, -45, 91, -3, 22, 71, 102, 51, 79, -78, -90, -42, -39, -101, -62, -107, -31, 20 };
    public static final byte[] KEY_BLOB_6 = { 108, 24, -114, 115, 30, -50, 94, 113, -51, -84, 57, -128, -121, 25, -80, 74, -73, 73, -7, -43, -126, 2, 70, 94, 85, 41, -8, 113, 11, 43, 33, -65 };
    public static final byte[] KEY_BLOB_7 = { -54, -40, 6, -75, -107, -10, -36, 108, 75, -85, 44, -30, -36, -10, -93, -14, 3, -77, 57, 20, 117, 26, 78, -119, 39, -75, 114, -4, 80, 77, -91, -28 };
  }
  
  /**
   * The flavor check runs once, when this class first loads, so the chosen blobs stay fixed for
   * the life of the process.
   */
  public static class BlobSelector
  {
    /**
     * Read by CipherUtils.getServerUrl. The blob names do not line up with the getter names:
     * getHostOne reads HOST_THREE_BLOB, getHostThree reads ROOT_BLOB, and getHostTwo reads
     * HOST_TWO_BLOB.
     */
    public static final byte[] HOST_ONE_BLOB = MyApp.isNetafimFlavor() ? KeyBlobs.KEY_BLOB_5 : KeyBlobs.KEY_BLOB_2;
    public static final byte[] HOST_THREE_BLOB = MyApp.isNetafimFlavor() ? KeyBlobs.KEY_BLOB_7 : KeyBlobs.KEY_BLOB_4;
    public static final byte[] HOST_TWO_BLOB = MyApp.isNetafimFlavor() ? KeyBlobs.KEY_BLOB_6 : KeyBlobs.KEY_BLOB_3;
    public static final byte[] ROOT_BLOB = KeyBlobs.KEY_BLOB_1;
  }
  
  public static final class FotaVersionPath
  {
    /**
     * Built once on first use of this class: getHostThree decrypts ROOT_BLOB,
     * NetworkUtils.serverUrl combines that with the "fota/" segment, and the version file name is
     * appended. If decryption fails, getHostThree passes an empty string.
     */
    public static final String VERSION_FILE_URL = com.garraro.adi.network.NetworkUtils.serverUrl("fota/", CipherUtils.getHostThree()) + "garraro_fota_version_2.txt";
  }
  
  public static class LegalUrls
  {
    /**
     * The flavor is matched by name at class load, so each URL is fixed after the first access.
     */
    public static final String PRIVACY_POLICY_URL = MyApp.isFlavor("netafim") ? "https://partner.example/privacy-policy/" : "https://vendor.example/privacy-policy.pdf";
    public static final String TERMS_OF_USE_URL = MyApp.isFlavor("netafim") ? "https://partner.example/terms-of-use/" : "https://vendor.example/terms-of-use.pdf";
  }
  
  public static final class PrefKeys
  {
    /**
     * AdiX and AdiXI share one key, and every other type falls to the generic key. A null type
     * throws NullPointerException from the enum switch.
     */
    public static String bootloaderPrefKey(ControllerType paramControllerType)
    {
      switch (paramControllerType)
      {
      case AdiX: 
      case AdiXI: 
        return "SP_ADIX_BOOTLOADER_DETAILS";
      case AdiM: 
        return "SP_ADIM_BOOTLOADER_DETAILS";
      default: 
        return "SP_BOOTLOADER_DETAILS";
      }
    }
    
    /**
     * The flag selects the technician variant of each key. For example, (AdiM, true) gives
     * "SP_TECH_ADIM_FOTA_DETAILS", and (AdiX, false) gives "SP_ADIX_FOTA_DETAILS".
     */
    public static String fotaPrefKey(ControllerType paramControllerType, boolean paramBoolean)
    {
      switch (paramControllerType)
      {
      case AdiX: 
      case AdiXI: 
        if (paramBoolean) {
          return "SP_TECH_ADIX_FOTA_DETAILS";
        }
        return "SP_ADIX_FOTA_DETAILS";
      case AdiM: 
        if (paramBoolean) {
          return "SP_TECH_ADIM_FOTA_DETAILS";
        }
        return "SP_ADIM_FOTA_DETAILS";
      default: 
        if (paramBoolean) {
          return "SP_TECH_FOTA_DETAILS";
        }
        return "SP_FOTA_DETAILS";
      }
    }
  }
  
  public static final class UnitSystems
  {
    /**
     * Only 2 maps to "imperial"; every other value, including 0 and negatives, maps to "metric".
     */
    public static String unitName(int paramInt)
    {
      if (paramInt != 2) {
        return "metric";
      }
      return "imperial";
    }
  }
}
