/*
 * First step of site setup: it collects a site name, an optional photo, a filter model and serial
 * numbers, stores them on the active SiteModel and opens SiteConfigStep2Activity. Intent extras
 * pick create or edit mode, and in edit mode loadSiteData fills the form from SiteManager's active
 * site. Photos come through GalleryOrCameraActivity's camera or gallery flow, pass through the
 * CropImage cropper and end in photoUri, which onViewClicked copies into site.imagePath. The
 * filter model comes back from DataSourcePickerActivity under request code 1. When the model is
 * already known, or only one type exists, the field is locked instead.
 */
package com.garraro.adi.ui.activities.system.id;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.subs.GalleryOrCameraActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.config2.ParameterDisplayUtils;

import java.io.IOException;

import adip.model.BleController;

import ui.base.DpType;

import com.squareup.picasso.Picasso;

public class SiteConfigStep1Activity extends GalleryOrCameraActivity implements DpType {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.iv_site_info_add_photo)
    ImageView ivSiteInfoAddPhoto;
    @BindView(R.id.tv_site_info_add_photo)
    TypeFaceTextView tvSiteInfoAddPhoto;
    @BindView(R.id.et_site_info_name)
    ValidatorEditText etSiteInfoName;
    @BindView(R.id.et_site_filter_model)
    ValidatorEditText etSiteFilterModel;
    @BindView(R.id.et_site_info_main_sn)
    ValidatorEditText etSiteInfoMainSn;
    @BindView(R.id.et_site_info_filter_sn)
    ValidatorEditText etSiteInfoFilterSn;
    @BindView(R.id.tv_required_msg)
    TypeFaceTextView tvRequiredMsg;

    private AlertDialog photoDialog;
    private SiteModel site = new SiteModel();
    /**
     * Handed to ControllerManager.buildController when a new controller is created on Next.
     */
    private String bleIdentifier;
    /**
     * Read from the "site_name" extra and, in edit mode, replaced by the active site's controller
     * serial; openFilterPicker uses it to choose the ControllerType.
     */
    private String controllerSerial;
    private boolean editMode;
    /**
     * Starts as none; onCreate or loadSiteData replaces it, and it decides whether the filter
     * field is locked.
     */
    private FilterModel filterModel = FilterModel.none;

    /**
     * Shared by both dialog buttons; the dialog is dismissed after either action, whether or not
     * the permission check let the action start.
     */
    View.OnClickListener photoActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_image_camera:
                    requestCameraCapture();
                    break;
                case R.id.action_image_gallery:
                    pickFromGallery();
                    break;
            }
            if (photoDialog.isShowing()) {
                photoDialog.dismiss();
            }
        }
    };

    /**
     * Built once in onCreate and reused, so each photo click only calls show on the same dialog.
     */
    private void buildPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.photo_actions_dialog, null);
        Button cameraButton = view.findViewById(R.id.action_image_camera);
        cameraButton.setOnClickListener(photoActionListener);
        Button galleryButton = view.findViewById(R.id.action_image_gallery);
        galleryButton.setOnClickListener(photoActionListener);
        builder.setView(view);
        photoDialog = builder.create();
    }

    /**
     * Opens the picker on press and returns true for every event, so the EditText's own touch
     * handling never runs.
     */
    private boolean onFilterTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            openFilterPicker();
        }
        return true; // consume the touch event
    }

    /**
     * When focus arrives without a touch, it is dropped at once and turned into a picker launch,
     * with the keyboard hidden.
     */
    private void onFilterFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            etSiteFilterModel.updateRequiredIcon();
            etSiteFilterModel.clearFocus();
            this.openFilterPicker();
            hideKeyboard(etSiteInfoName);
        }
    }

    private void onNameFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            etSiteInfoName.updateRequiredIcon();
        }
    }

    /**
     * One flag picks both text and color: the change-photo text in gray, or the add-photo text in
     * primary_bright.
     */
    private void updatePhotoLabel(boolean hasImage) {
        tvSiteInfoAddPhoto.setText(ParameterDisplayUtils.fromHtml(getString(hasImage ?
                R.string.systemad_1empty_change_photo : R.string.systemad_1empty_add_photo)));
        tvSiteInfoAddPhoto.setTextColor(ContextCompat.getColor(this,
                hasImage ? R.color.app_color_gray : R.color.primary_bright));
    }

    /**
     * Edit mode only: replaces the empty SiteModel with the active site, so Next later changes
     * that object in place.
     */
    private void loadSiteData() {
        if (!editMode) {
            return;
        }

        // filter model change disabled
        etSiteFilterModel.setViewEnabled(false);

        etSiteInfoName.setImeAction(EditorInfo.IME_ACTION_DONE);
        site = SiteManager.getInstance().getActiveSite();
        bleIdentifier = site.getController().bleIdentifier;

        if (site.hasImage()) {
            Picasso.with(this)
                    .load(site.imagePath)
                    .placeholder(R.drawable.adi_system_list_no_image)
                    .error(R.drawable.adi_system_list_no_image)
                    .into(ivSiteInfoAddPhoto);
            // Keeps the stored path in photoUri, so saving without a new photo keeps the old
            // image.
            photoUri = Uri.parse(site.imagePath);
        }

        etSiteInfoName.setText(site.name);

        filterModel = site.getController().getFilterModel();
        // In the netafim flavor a stored model that is not a Netafim type is reset to none and the
        // field re-enabled, so another model can be picked.
        if (MyApp.isFlavor("netafim") && !filterModel.isNetafimType()) {
            filterModel = FilterModel.none;
            etSiteFilterModel.setViewEnabled(true);
        }
        etSiteFilterModel.setText(filterModel.getTitle());
        etSiteFilterModel.setValue(filterModel.getValue());

        // Overrides the serial read from the intent extras with the one on the site's controller.
        controllerSerial = site.getController().serialNumber;
        etSiteInfoMainSn.setText(site.getController().serialNumber);
        etSiteInfoFilterSn.setText(site.getController().filterSerialNumber);
    }

    private void openFilterPicker() {
        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        FilterModel.addPredefinedItem = true;
        DataSourceType.FILTER_MODEL.attachTo(intent);
        ControllerType.get(controllerSerial).attachTo(intent);
        // Sends the current text along so the picker receives the present selection.
        intent.putExtra("activity_data_extra", etSiteFilterModel.getText());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * Checks both fields instead of stopping at the first failure, so every error shows at once.
     * The filter model is only required in create mode; for example, in edit mode an empty filter
     * field still passes when the name is valid.
     */
    private boolean validateInputs() {
        boolean valid = true;
        if (!etSiteInfoName.validateRequired()) {
            etSiteInfoName.showError();
            valid = false;
        }
        if (!etSiteFilterModel.validateRequired() && !editMode) {
            etSiteFilterModel.showError();
            valid = false;
        }
        return valid;
    }

    /**
     * Runs the capture that the permission request interrupted.
     */
    @Override
    protected void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();
        requestCameraCapture();
    }

    /**
     * Runs the gallery pick that the permission request interrupted.
     */
    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        pickFromGallery();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled before the cancel check, so resultCode is ignored here; a missing int extra
        // becomes -1.
        if (requestCode == 1) { // data source picker result
            if (data == null) return;
            etSiteFilterModel.setText(data.getStringExtra("activity_data_extra"));
            int filterModelValue = data.getIntExtra("activity_data_extra_2", -1);
            etSiteFilterModel.setValue(filterModelValue);
            etSiteFilterModel.updateRequiredIcon();
            return;
        }

        if (resultCode == RESULT_CANCELED) return; // user cancelled operation (gallery/photo)
        if (requestCode == 203) { // image cropper result
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    photoUri = result.getUri();
                    // Decodes the cropped file from its path and center-crops it to a 600 by 600
                    // thumbnail; any exception in this block is only printed.
                    Bitmap bmp = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photoUri.getPath()), 600, 600);
                    ivSiteInfoAddPhoto.setImageBitmap(bmp);
                    updatePhotoLabel(true);

                    try {
                        // The thumbnail is written to cameraFile, while photoUri keeps pointing at
                        // the cropper's own output.
                        ParameterDisplayUtils.saveBitmapAsJpeg(bmp, cameraFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == 204) {
                result.getError();
            }
            return;
        }
        // A gallery pick replaces photoUri with the picked content URI; after a camera result
        // (17), photoUri already names the capture file, so both paths reach the cropper below.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            photoUri = data.getData();
        }
        if (photoUri == null || photoUri.toString().isEmpty()) return; // no image to crop
        // Starts the cropper with a square 4:4 aspect ratio; its result comes back as request code
        // 203 and is handled by the branch above.
        CropImage.activity(photoUri)
                .setAspectRatio(4, 4)
                .setActivityMenuIconColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_bright))
                .start(this);
        MyApp.setPermissionRequested(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_config_step1);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.systemad_1empty_title, toolbar);
        toolbar.setLeftIcon(R.drawable.adi_general_x);
        toolbar.getLeftIcon().setColorFilter(ContextCompat.getColor(this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        // When extras are present, the main serial number field is filled from them and locked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bleIdentifier = extras.getString("activity_data_extra");
            controllerSerial = extras.getString("site_name");
            editMode = extras.getBoolean("activity_data_extra_2", false);
            etSiteInfoMainSn.setText(controllerSerial);
            etSiteInfoMainSn.setViewEnabled(false);
            // In edit mode this can overwrite bleIdentifier and controllerSerial with values from
            // the active site.
            this.loadSiteData();
        }

        if (!editMode) {
            // Create mode takes the model from BleController's getConnectionRetries value; when
            // only one type exists, the first entry is forced instead.
            filterModel = FilterModel.get(BleController.getInstance().getConnectionRetries());
            if (FilterModel.isOnlyOneType()) {
                filterModel = FilterModel._values()[0];
            }
            etSiteFilterModel.setTextAndState(filterModel.isUndefined() ? "" : filterModel.getTitle());
            etSiteFilterModel.setValue(filterModel.getValue());
        }

        buildPhotoDialog();
        // Only true when loadSiteData restored a stored image, since nothing else sets photoUri
        // before this point.
        updatePhotoLabel(photoUri != null && !photoUri.toString().isEmpty());

        // A known model, or a single type, locks the field; otherwise touch and focus both open
        // the picker.
        if (!filterModel.isUndefined() || FilterModel.isOnlyOneType()) {
            etSiteFilterModel.setViewEnabled(false);
        } else {
            etSiteFilterModel.setOnTouchListener((v, event) -> onFilterTouch(v, event));
            etSiteFilterModel.setOnFocusChangeListener((v, hasFocus) -> onFilterFocusChange(v, hasFocus));
        }
        etSiteInfoName.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChange(v, hasFocus));
    }

    @OnClick({R.id.iv_site_info_add_photo, R.id.tv_site_info_add_photo, R.id.ib_site_info_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_site_info_add_photo:
            case R.id.tv_site_info_add_photo:
                if (photoDialog != null) {
                    photoDialog.show();
                }
                break;
            case R.id.ib_site_info_next:
                // The required message stays visible once shown; nothing in this class hides it
                // again.
                if (!validateInputs()) {
                    tvRequiredMsg.setVisibility(View.VISIBLE);
                    return;
                }
                site.name = etSiteInfoName.getText();
                // Stores the URI string, or an empty string when there is no photo; after a crop
                // this is the cropper's output URI, and in edit mode without a new photo it is the
                // earlier path.
                site.imagePath = photoUri != null && !photoUri.toString().isEmpty() ? photoUri.toString() : "";
                String bleId = bleIdentifier;

                // A site with no controllers gets a new one built from the form; otherwise the
                // first controller's model and serials are updated in place.
                if (!site.hasControllers()) {
                    ControllerModel c = ControllerManager.buildController(bleId, FilterModel.get(etSiteFilterModel.getValue()),
                            etSiteInfoMainSn.getText(), etSiteInfoFilterSn.getText());
                    site.controllers.add(c);
                    site.needToReset = BleController.getInstance().isFilterNone();
                } else {
                    ControllerModel controller = site.firstController();
                    controller.filterModel = FilterModel.get(etSiteFilterModel.getValue());
                    controller.serialNumber = etSiteInfoMainSn.getText();
                    controller.filterSerialNumber = etSiteInfoFilterSn.getText();
                }

                SiteManager.getInstance().setActiveSite(site);

                // Step 2 receives editMode and reads the site from SiteManager, which is why
                // setActiveSite must come first.
                startActivity(new Intent(this, SiteConfigStep2Activity.class)
                        .putExtra("activity_data_extra_2", editMode));
                break;
        }
    }
}
