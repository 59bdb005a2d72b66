/*
 * Builds the rows of an about screen, each pairing a string resource id for the label with the
 * value passed to the constructor. getModelAsList packs the seven common rows, in display order,
 * into an unmodifiable list through ListFactory.ofSeven. Only when AdiController.isAdiX() is true
 * does it copy that list to insert the ICCID row. The values are set once in the constructor and
 * never change, so repeated calls give equal lists.
 */
package com.garraro.adi.models;

import com.garraro.adi.R;
import com.garraro.adi.models.subs.IntegerAndString;

import java.util.ArrayList;
import java.util.List;

import app.ble2.AdiController;

public class AboutModel {
    /**
     * Label resource ids, fixed per row; the matching *_info field below holds the value shown
     * beside each.
     */
    private final int device_id_title = R.string.about_deviceid;
    private final int device_iccid_title = R.string.about_deviceiccid;
    private final int app_version_title = R.string.about_appversion;
    private final int fw_version_title = R.string.about_firmware;
    private final int hdw_id_title = R.string.about_hardware;
    private final int btl_id_title = R.string.about_bootloader;
    private final int controller_inst_date_title = R.string.about_controllerdate;
    private final int last_ota_files_downloaded_title = R.string.about_last_ota_downloaded_title;
    private String device_id_info;
    private String device_iccid_info;
    private String app_version_info;
    private String fw_version_info;
    private String hdw_version_info;
    private String btl_version_info;
    private String controller_inst_date_info;
    private String last_ota_files_downloaded_info;

    public AboutModel(String deviceId, String deviceIccid, String appVersion, String fwVersion, String hdwVersion, String btlVersion,
                      String controllerInstallationDate, String last_ota_files_downloaded_info) {
        device_id_info = deviceId;
        device_iccid_info = deviceIccid;
        app_version_info = appVersion;
        fw_version_info = fwVersion;
        hdw_version_info = hdwVersion;
        btl_version_info = btlVersion;
        controller_inst_date_info = controllerInstallationDate;
        this.last_ota_files_downloaded_info = last_ota_files_downloaded_info;
    }

    public List<IntegerAndString> getModelAsList(){
        // ofSeven rejects a null element, but the rows themselves are always built here, so a null
        // value string is still allowed.
        final List<IntegerAndString> about = ListFactory.ofSeven(
                new IntegerAndString(device_id_title, device_id_info),
                new IntegerAndString(app_version_title, app_version_info),
                new IntegerAndString(fw_version_title, fw_version_info),
                new IntegerAndString(hdw_id_title, hdw_version_info),
                new IntegerAndString(btl_id_title, btl_version_info),
                new IntegerAndString(controller_inst_date_title, controller_inst_date_info),
                new IntegerAndString(last_ota_files_downloaded_title, last_ota_files_downloaded_info)
        );

        // the ICCID row goes right after the device id
        if (AdiController.isAdiX()) {
            // The list from ofSeven is unmodifiable, so the insert has to go into a copy;
            // inserting at index 1 gives eight rows, and app version moves from index 1 to 2.
            final List<IntegerAndString> withIccid = new ArrayList<>(about);
            withIccid.add(1, new IntegerAndString(device_iccid_title, device_iccid_info));
            return withIccid;
        }
        return about;
    }
}
