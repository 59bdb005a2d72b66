package app.wakelock;

import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

public class WakeLockUtils {

    static List<String> filterGmsPackages(List<String> list) {
        // Returns null only for a list holding exactly that one package. Longer lists pass through
        // unchanged, and a null list stays null.
        if (list != null && list.size() == 1 && "com.google.android.gms".equals(list.get(0))) {
            return null;
        }
        return list;
    }

    // Key is the process id in the high bits, the lock's identity hash in the low bits, then the optional suffix
    public static String createKey(PowerManager.WakeLock wakeLock, String str) {
        // A null or empty suffix adds nothing to the key.
        String str2 = String.valueOf(TextUtils.isEmpty(str) ? "" : str);
        // For example, pid 1234 with hash 5 gives 1234 << 32 | 5 = 5299989643269, followed by the
        // suffix.
        return String.valueOf((((long) android.os.Process.myPid()) << 32) | ((long) System.identityHashCode(wakeLock))) + str2;
    }

    static String filterGmsPackage(String str) {
        if ("com.google.android.gms".equals(str)) {
            return null;
        }
        return str;
    }
}
