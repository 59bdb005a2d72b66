/*
 * Shows an Ethernet screen with a DHCP switch and three address fields: gateway, IP and subnet.
 * onCreate requires the parceled settings model, fills fixed starting values, and routes taps on
 * each field to openIpEditor, which opens AdiEditIpAddressDialog with the field's current text and
 * view id. The dialog's answer comes back as an EditValueEvent carrying that id, and
 * onEditValueEventReceived writes the text into the matching field.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiEditIpAddressDialog;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.EditValueEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechEditEthernetActivity
        extends ControllerStatusActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.v_gateway)
    ValuePickerControl vGateway;
    @BindView(R.id.v_ip)
    ValuePickerControl vIp;
    @BindView(R.id.v_subnet)
    ValuePickerControl vSubnet;
    @BindView(R.id.v_switch_dhcp)
    AnimSwitchControl vSwitchDhcp;

    /**
     * Holds the last dialog opened; each openIpEditor call replaces it.
     */
    private AdiEditIpAddressDialog ipAddressDialog;
    private TechAdiXSettingsModel settingsModel;

    /**
     * Maps a view id to its field; an unknown id returns without opening anything. The id is
     * passed to the dialog so its reply can be routed back to the same field.
     */
    private void openIpEditor(int viewId) {
        ValuePickerControl valuePickerControl = null;
        switch (viewId) {
            case R.id.v_gateway:
                valuePickerControl = vGateway;
                break;
            case R.id.v_ip:
                valuePickerControl = vIp;
                break;
            case R.id.v_subnet:
                valuePickerControl = vSubnet;
                break;
            default:
                return;
        }
        ipAddressDialog =
                AdiEditIpAddressDialog.newInstance(
                        valuePickerControl.getLeftTopValue(), viewId);
        ipAddressDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Fixed starting values set on every create; nothing is read here from the controller or the
     * settings model.
     */
    private void fillDefaults() {
        vSwitchDhcp.setState(true);
        vGateway.setLeftTopValue("192.168.4.3");
        vIp.setLeftTopValue("192.168.1.1");
        vSubnet.setLeftTopValue("255.255.255.0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_ethernet);

        // ButterKnife.bind runs before the extras check. Without extras or the model the activity
        // finishes before any listener is set.
        Bundle bundle = getIntent().getExtras();
        ButterKnife.bind(this);
        if (bundle == null) {
            finish();
            return;
        }
        settingsModel = bundle.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        vIp.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIpEditor(vIp.getId());
            }
        });
        vSubnet.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIpEditor(vSubnet.getId());
            }
        });
        vGateway.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIpEditor(vGateway.getId());
            }
        });
        // The switch flips itself on click.
        vSwitchDhcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vSwitchDhcp.toggle();
            }
        });

        fillDefaults();
    }

    /**
     * Routes the edited text back by the view id the dialog was opened with; an id that matches no
     * field is ignored.
     */
    @Subscribe
    public void onEditValueEventReceived(EditValueEvent event) {
        String value = event.getValue();
        int result = event.getViewId();

        ValuePickerControl valuePickerControl = null;

        switch (result) {
            case R.id.v_gateway:
                valuePickerControl = vGateway;
                break;
            case R.id.v_ip:
                valuePickerControl = vIp;
                break;
            case R.id.v_subnet:
                valuePickerControl = vSubnet;
                break;
        }

        if (valuePickerControl != null) // Avoid NPE
            valuePickerControl.setLeftTopValue(value);
    }

    /**
     * Gateway taps open the editor and DHCP taps toggle the switch; any other id does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_gateway:
                openIpEditor(view.getId());
                break;
            case R.id.v_switch_dhcp:
                vSwitchDhcp.toggle();
                break;
        }
    }
}
