/*
 * A CreationExtras that starts from a copy of another extras' entries, or from none, and accepts
 * more entries through set.
 */
package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // The null argument here is never used, because mask 1 replaces it with the empty extras.
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.getMap().putAll(initialExtras.getMap());
    }

    // Bit 1 of the mask selects the empty extras as default
    public MutableCreationExtras(CreationExtras initialExtras, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }

    public final <T> void set(CreationExtras.Key<T> key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        // put replaces any value already stored under the same key.
        this.getMap().put(key, t);
    }

}
