package notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garraro.adi.ui.activities.AppStartActivity;

/**
 * The activity the DFU service's notification opens
 * (DfuService.getNotificationTarget). It shows nothing: when the app is already running, finishing
 * brings its task with the update screen back to the front; otherwise the app is started first.
 */
public class FirmwareNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Alone in its task means the app was closed meanwhile, so it is started from its launch screen.
        if (isTaskRoot()) {
            Intent startApp = new Intent(this, AppStartActivity.class);
            startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startApp);
        }

        finish();
    }
}
