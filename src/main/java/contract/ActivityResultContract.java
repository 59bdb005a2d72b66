package contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I,O> {
    /**
     * Default returns null, meaning no result is available without launching.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Wraps an immediate result; the wrapped value may itself be null.
     */
    public static final class SynchronousResult<T> {
        private final T value;
        public SynchronousResult(T value) {
            this.value = value;
        }
        public final T getValue() {
            return this.value;
        }
    }
}
