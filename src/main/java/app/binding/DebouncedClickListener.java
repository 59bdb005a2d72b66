package app.binding;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so one accepted click blocks every debounced listener until the posted runnable
     * re-enables clicks.
     */
    static boolean clickEnabled;

    static {
        clickEnabled = true;
    }

    private static final Runnable enableClicksRunnable = () -> clickEnabled = true;

    @Override
    public final void onClick(final View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // The re-enable is queued behind events already waiting, so a rapid second tap is
            // dropped.
            v.post(enableClicksRunnable);
            onSingleClick(v);
        }
    }

    /**
     * Override this method instead of
     * {@link View.OnClickListener#onClick(View)}
     *
     * @param v The view that was clicked.
     */
    public abstract void onSingleClick(View v);
}
