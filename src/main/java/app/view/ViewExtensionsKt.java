/*
 * Stores a PutUserDetailsCallback on a view under ViewTagKey's key.
 */
package app.view;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void setTagListener(View view, PutUserDetailsCallback listener) {
        view.setTag(ViewTagKey.tagKey, listener);
    }
}
