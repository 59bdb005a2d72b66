/*
 * Counts taps on a view toward six, reporting progress and final success through ResultCallback.
 * The counter and first-tap time are static, so all attached views share one sequence until it
 * completes, fails or reset runs.
 */
package app.config2;

import android.view.View;

public class ClickSequenceGuard {

    private static int clickCount = 0;
    private static long firstClickTime = 0;
    private static int timeLimitMs = 200;
    private static int requiredClicks = 6;

    private static void onGuardClick(ResultCallback callback, View view){


        if(clickCount==0){
            firstClickTime = System.currentTimeMillis();
        }

        // Only the gap between the first and second tap is timed against 200 ms; a slower second
        // tap reports failure and restarts the count from zero.
        if(clickCount==1){
            int elapsedTimeMs = (int) (System.currentTimeMillis() - firstClickTime);
            if(elapsedTimeMs > timeLimitMs){
                callback.onStatus(false, "You need to be faster, Try again.");
                clickCount = 0;
                return;
            }
        }

        clickCount++;

        if(clickCount > 1){
            view.setEnabled(false);
        }

        callback.onStatus(false, "You almost there >> "+clickCount+"/"+requiredClicks);

        // After the sixth tap the view is left disabled, and reset(view) is what enables it again.
        if(clickCount == requiredClicks){
            view.setEnabled(false);
            clickCount = 0;
            callback.onStatus(true, "");
        } else {
            view.setEnabled(true);
        }
    }

    public static void reset(View view){
        clickCount = 0;
        view.setEnabled(true);
    }

    public static void attach(View view,ResultCallback callback){
        view.setOnClickListener(v -> onGuardClick(callback, v));
    }

    public interface ResultCallback{
        void onStatus(boolean reachedTo, String message);
    }
}
