/*
 * Builds, once at class load, a nested map from controller id (0, 1, 3) to the role keys USER,
 * TECH and BTL. Each role maps to the name of the first file found in the matching assets folder
 * under "fota/". In debug builds every folder path gets a "/debug" suffix.
 */
package app.config2;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.MyApp;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public class FotaPaths
{
  /**
   * For example, controller 1 with key "TECH" in a debug build lists "fota/adi-x/technician/debug"
   * and stores the first name found. No entry exists for key 2.
   */
  public static Map<Integer, Map<String, String>> FOLDERS = ControllerFolders.of(0, AdiPFolders.of("USER", firstAssetIn(new StringBuilder().append("adi-p").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "TECH", firstAssetIn(new StringBuilder().append("adi-p/technician").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "BTL", firstAssetIn(new StringBuilder().append("adi-p/bootloader").append(NetworkUtils.isDebug() ? "/debug" : "").toString())), 1, AdiXFolders.of("USER", firstAssetIn(new StringBuilder().append("adi-x").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "TECH", firstAssetIn(new StringBuilder().append("adi-x/technician").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "BTL", firstAssetIn(new StringBuilder().append("adi-x/bootloader").append(NetworkUtils.isDebug() ? "/debug" : "").toString())), 3, AdiMFolders.of("USER", firstAssetIn(new StringBuilder().append("adi-m").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "TECH", firstAssetIn(new StringBuilder().append("adi-m/technician").append(NetworkUtils.isDebug() ? "/debug" : "").toString()), "BTL", firstAssetIn(new StringBuilder().append("adi-m/bootloader").append(NetworkUtils.isDebug() ? "/debug" : "").toString())));
  
  /**
   * Returns the first name in the listing, in array order. It returns "" when the folder is empty
   * or absent, or when listing fails.
   */
  private static String firstAssetIn(String paramString)
  {
    try
    {
      String[] arrayOfString = MyApp.getAppContext().getAssets().list(new StringBuilder().append("fota/").append(paramString).toString());
      // Turns a null listing into a NullPointerException, which the catch below absorbs, so null
      // also yields "".
      Objects.requireNonNull(arrayOfString);
      if (arrayOfString.length > 0) {
        return arrayOfString[0];
      }
    }
    catch (IOException|NullPointerException localException) {}
    return "";
  }
}
