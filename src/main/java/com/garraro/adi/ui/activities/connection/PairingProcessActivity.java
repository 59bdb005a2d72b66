/*
 * Connects to the controller the user picked earlier and plays the logo animation while it waits,
 * then moves on to confirmation or failure. onCreate starts the connection. handleConnectionState
 * receives its events, and on connected it asks for the filter type. onFilterTypeResult then
 * registers a disconnect callback. When that callback reports disconnected, the identifier and
 * name from ControllerManager's stored connection details are sent to PairingControllerActivity. A
 * failed connection, an earlier disconnect, or Bluetooth switching off opens PairingFailedActivity
 * instead.
 */
package com.garraro.adi.ui.activities.connection;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import ui.base.DpType;

import adip.model.BleController;

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callbacks.MessageSender;

import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.events.bluetooth.SettingsHolder;

import app.log.Logger;

import app.base.PermissionBaseActivity;

public class PairingProcessActivity extends PermissionBaseActivity implements DpType {

    @BindView(R.id.v_pairing_logo)
    ScreenHeaderTitle vPairingLogo;
    /**
     * Every exit path stops this animation. It stays null when the logo drawable is not an
     * AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_process);
        ButterKnife.bind(this);


        // Any exception while reading or starting the drawable is swallowed. animationDrawable may
        // then stay null, and pairing goes on without the animation.
        try {
            final Drawable drawable = vPairingLogo.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
        } catch (Exception ignored) {
        }


        // The connection starts only after the view is bound, because the callback paths use
        // animationDrawable and activity navigation.
        BleController.getInstance().connectWithCallback(this::handleConnectionState);
    }


    @Override
    public void onBackPressed() {
        // back navigation is blocked while pairing
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder event) {
        // The isFinishing check prevents a second failure screen when a connection event has
        // already closed this activity.
        if (event.getSettings().equals(BluetoothState.STATE_OFF) && !isFinishing()) {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            startActivityOf(PairingFailedActivity.class);
            finishWithSlideOut();
        }
    }

    //--------------------- bluetooth listener

    private void registerBleListener() {
        BleController.getInstance().disconnectWithCallback(new MessageSender() {
            @Override
            public void send(ConnectionEvent... params) {
                // Only the first event is checked, and anything other than disconnected is
                // ignored. The work is posted with runOnUiThread, so the animation and navigation
                // calls run on the main thread whatever thread delivers the event.
                if (params[0].equals(ConnectionEvent.disconnected)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                            }
                            // The identifier and name are read from ControllerManager when the
                            // event arrives, not when pairing started.
                            startActivityWithData(PairingControllerActivity.class,
                                    ControllerManager.instance().getBleConnectionDetails().getIdentifier(), ControllerManager.instance().getBleConnectionDetails().getName());
                            finishWithSlideOut();

                        }
                    });
                }

            }
        });
    }

    private void onFilterTypeResult(boolean success) {
        // The result is logged at error level in both cases. A successful result also logs the
        // retry count. registerBleListener runs whether or not the query succeeded.
        Logger.logErrorMessage("getFilterType success: " + success);

                if (success) {
                    Logger.logErrorMessage("getFilterTypeValue: " + BleController.getInstance().getConnectionRetries());
                }


                registerBleListener();

    }


    private void handleConnectionState(ConnectionEvent[] params) {
        // params[0] decides the path. connected goes on to the filter-type query; connectionFailed
        // or disconnected go to the failure screen; any other event does nothing.
        if (params[0].equals(ConnectionEvent.connected)) {
            BleController.getInstance().getFilterType(
                    result -> onFilterTypeResult(result));
        } else
        if (params[0].equals(ConnectionEvent.connectionFailed) || params[0].equals(ConnectionEvent.disconnected)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This returns early when the activity is already closing, for example after
                    // onBluetoothStateChanged has already moved to the failure screen.
                    if (isFinishing()) {
                        return;
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    startActivityOf(PairingFailedActivity.class);
                    finishWithSlideOut();

                }
            });
        }

    }


}
