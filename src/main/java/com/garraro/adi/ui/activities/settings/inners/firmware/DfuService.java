/*
 * Hooks this app into the Nordic DFU base service that runs firmware updates: tapping its
 * notification opens FirmwareNotificationActivity, and the service always reports debug mode as
 * on.
 */
package com.garraro.adi.ui.activities.settings.inners.firmware;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

import notification.FirmwareNotificationActivity;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Activity opened when the DFU notification is tapped.
        return FirmwareNotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return true;
    }
}
