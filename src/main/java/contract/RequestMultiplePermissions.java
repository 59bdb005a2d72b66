/*
 * Contract that requests a set of runtime permissions through an Intent and reports a map from
 * each permission name to a granted flag. createIntent packs the names array into a request Intent
 * through the shared companion. getSynchronousResult skips the launch when the array is empty or
 * every permission is already held. Otherwise the caller launches the Intent, and parseResult
 * pairs the returned names with their grant codes.
 */
package contract;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.content.Intent;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // The names array travels under the permissions extra, and parseResult reads the same
            // key back from the result Intent.
            Intent extra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(extra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return extra;
        }
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return companion.createIntent(input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        boolean isEmpty;
        SynchronousResult<Map<String, Boolean>> synchronousResult;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request returns an immediate empty map, so nothing is launched.
        if (input.length == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return new SynchronousResult<>(MapsKt.emptyMap());
        }
        boolean allGranted = true;
        for (String permission : input) {
            // A check result of 0 means granted; the first non-zero result stops the loop, because
            // one missing permission is enough to require a launch.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                allGranted = false;
            }
            if (!allGranted) {
                break;
            }
        }
        if (allGranted) {
            // Sizes the map for all the input names, with at least 16 slots; each name maps to
            // true, and LinkedHashMap keeps the request order.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
            for (String permission : input) {
                Pair pair = TuplesKt.to(permission, Boolean.TRUE);
                linkedHashMap.put(pair.getFirst(), pair.getSecond());
            }
            synchronousResult = new SynchronousResult<>(linkedHashMap);
        } else {
            // null tells the caller that no synchronous answer exists, so the request Intent must
            // be launched.
            synchronousResult = null;
        }
        return synchronousResult;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is the success result code; any other code, such as a cancelled request, yields an
        // empty map.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int i : intArrayExtra) {
            // A grant code of 0 becomes true, and any other code becomes false.
            arrayList.add(Boolean.valueOf(i == 0));
        }
        // Null names are dropped before zipping, and zip stops at the shorter list; for example,
        // names [A, null, B] with codes [0, -1] become [A, B] and pair A with true and B with
        // false. For a duplicate name, toMap keeps the last value.
        return MapsKt.toMap((Iterable) CollectionsKt.zip((Iterable) ArraysKt.filterNotNull(stringArrayExtra), arrayList));
    }
}
