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
    public static String createKey(PowerManager.WakeLock wakeLock, String suffix) {
        // A null or empty suffix adds nothing to the key.
        String keySuffix = String.valueOf(TextUtils.isEmpty(suffix) ? "" : suffix);
        // For example, pid 1234 with hash 5 gives 1234 << 32 | 5 = 5299989643269, followed by the
        // suffix.
        return String.valueOf((((long) android.os.Process.myPid()) << 32) | ((long) System.identityHashCode(wakeLock))) + keySuffix;
    }

    static String filterGmsPackage(String packageName) {
        if ("com.google.android.gms".equals(packageName)) {
            return null;
        }
        return packageName;
    }
}
