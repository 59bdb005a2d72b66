/*
 * Requests location, storage and camera runtime permissions and reacts to their results before
 * Bluetooth scanning or file and camera work. Each check either returns true when access is
 * already held, or starts a request with a fixed code (2 location, 1 storage, 3 camera) and
 * returns false. The answer arrives later in onRequestPermissionsResult, which dispatches by that
 * code to overridable hooks that by default only log. checkAllPermissions chains location
 * permission, location service and Bluetooth state, while fields track location denials and
 * rationale dialogs within one activity instance.
 */
package app.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.BTState;

import app.config2.PermissionHelper;
import app.log.Logger;
import config.AppFlags;
import ui.base.BaseActivity;

/*Searching for Bluetooth devices requires the location permission and the location service to be enabled.
Only checking the permission isn't sufficient as the service also needs to be enabled.*/
public abstract class PermissionBaseActivity extends BaseActivity {

    /**
     * Log tag for every Log.i call in this class.
     */
    private static final String TAG = "e";

    // region -- Location section --
    protected boolean locationDeniedPermanently;
    /**
     * Set when the user refuses location but can still be asked; while it is set,
     * checkLocationPermission makes no new request. onCreate clears it, and so does finding the
     * permission held.
     */
    protected boolean locationDenied;
    /**
     * Counts location rationale dialogs shown by this instance.
     */
    protected int locationRationaleShownCount;

    /*The rationale dialog is shown at most once; after that the permission
      is requested directly.*/
    protected boolean checkLocationPermission() {
        // Returns true only when location permission is held and
        // PermissionHelper.ensureBluetoothPermissions also returns true. Otherwise it may start a
        // location request with code 2, whose grant makes onRequestPermissionsResult call this
        // method again, and it returns false.
        Log.i(TAG, "checkForPermissions");
        if (PermissionHelper.hasLocationPermissions(this)) {
            Log.i(TAG, "hasLocationPermission");
            locationDenied = false;
            locationDeniedPermanently = false;
            // Both denial flags are cleared so that a later loss of the permission can be
            // requested again.
            return PermissionHelper.ensureBluetoothPermissions(this);
        } else if (!locationDeniedPermanently && !locationDenied) {
            Log.i(TAG, "!hasLocationPermission");
            // Android answers true here once the user has refused the permission without asking
            // never to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.i(TAG, "shouldShowRequest");
                if (locationRationaleShownCount < 1) {
                    Log.i(TAG, "alertUser");
                    locationRationaleShownCount++;
                    showPermissionRationale();
                } else {
                    Log.i(TAG, "!alertUser");
                    // the rationale was already shown, so go straight to the permission request dialog
                    ActivityCompat.requestPermissions(
                            this, PermissionHelper.locationPermissions, 2
                    );
                }
            } else {
                ActivityCompat.requestPermissions(
                        this, PermissionHelper.locationPermissions, 2
                );
            }
        }
        return false;
    }

    /**
     * Besides returning false when the location service is off, this shows the settings dialog as
     * a side effect, so each such call opens a new dialog.
     */
    protected boolean isLocationEnabled() {
        Log.i(TAG, "checkLocationStatus");
        if (PermissionHelper.isLocationEnabled(this)) {
            return true;
        } else {
            showLocationSettingsDialog();
            return false;
        }
    }

    private void showLocationSettingsDialog() {
        Log.i(TAG, "goToLocationSettings");
        // Not cancellable, so the dialog closes only through OK, which opens the system location
        // settings, or No; a toast appears at the same time.
        new AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.SiteDiscovery_location_provider_disabled)
                .setPositiveButton(R.string.ok, this::openLocationSettings)
                .setNegativeButton(R.string.no, PermissionBaseActivity::dismissDialog)
                .setCancelable(false)
                .create().show();
        showShortToastText("Please turn on location to scan for devices.");
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                101
        );
    }

    /**
     * Static so it can serve as a method reference for the negative button.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Hook that records the denial so checkLocationPermission stops requesting.
     */
    protected void onLocationPermissionDenied() {
        Log.i(TAG, "locationPermissionDenied >> HandleIt");

        locationDenied = true;
    }

    protected void onLocationPermissionDeniedPermanently() {
        Log.i(TAG, "locationPermissionDeniedPermanently >> HandleIt");
        // Unlike locationDenied, onCreate does not reset this flag; only finding the permission
        // held clears it.
        locationDeniedPermanently = true;
    }
    // endregion

    // region -- Storage section --
    protected boolean checkStoragePermission() {
        // The app-wide requested flag is set before the request and cleared in
        // onRequestPermissionsResult for codes 1, 4 and 5, and for 3 when storage is already held.
        if (PermissionHelper.hasStoragePermission(this)) {
            Log.i(TAG, "hasStoragePermission");
            return true;
        } else {
            MyApp.setPermissionRequested(true);
            Log.i(TAG, "!hasStoragePermission");
            // From Android 13 the media permission set is requested, and before that the external
            // storage set. Either way the code is 1, and the rationale check changes only the log
            // line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ requests READ_MEDIA_IMAGES
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    Log.i(TAG, "shouldShowRequest");
                    ActivityCompat.requestPermissions(
                            this, PermissionHelper.mediaPermissions, 1
                    );

                } else {
                    ActivityCompat.requestPermissions(
                            this, PermissionHelper.mediaPermissions, 1
                    );
                }
            } else {
                // older versions request external storage access
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Log.i(TAG, "shouldShowRequest");
                    ActivityCompat.requestPermissions(
                            this, PermissionHelper.storagePermissions, 1
                    );
                } else {
                    ActivityCompat.requestPermissions(
                            this, PermissionHelper.storagePermissions, 1
                    );
                }
            }
            // Access is not held yet; the outcome arrives in onRequestPermissionsResult case 1.
            return false;
        }
    }
    // endregion

    // region -- Camera Section --
    protected boolean checkCameraPermission() {
        // The camera check follows the same pattern with code 3, making the same request whether
        // or not a rationale is due.
        if (PermissionHelper.hasCameraPermission(this)) {
            Log.i(TAG, "hasCameraPermission");
            return true;
        } else {
            MyApp.setPermissionRequested(true);
            Log.i(TAG, "!hasCameraPermission");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Log.i(TAG, "shouldShowRequest");
                ActivityCompat.requestPermissions(
                        this, PermissionHelper.cameraPermissions, 3
                );

            } else {
                ActivityCompat.requestPermissions(
                        this, PermissionHelper.cameraPermissions, 3
                );
            }
            return false;
        }
    }

    /**
     * The default grant hooks only log; subclasses can override them to continue their work.
     */
    protected void onCameraPermissionGranted() {
        Logger.logErrorMessage("Permission >> Camera Permissions Granted");
    }

    /**
     * Called from onBluetoothActivated and from request code 4 once access is complete.
     */
    protected void onAllPermissionsGranted() {
        Log.i(TAG, "allPermissionGranted >> DoJob");
    }
    // endregion

    // region -- Activity Lifecycle --
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationRationaleShownCount = 0;
        locationDenied = false;
    }

    @Override
    protected void onBluetoothActivated() {
        super.onBluetoothActivated();
        if (checkLocationPermission()) {
            if (isLocationEnabled()) {
                onAllPermissionsGranted();
            } else {
                showShortToastText(BTState.LOCATION_OFF.getValue());
            }
        }
    }

    @Override
    protected void onBluetoothDeactivated() {
        super.onBluetoothDeactivated();
    }
    // endregion

    // region -- Dialog --
    protected void showPermissionRationale() {
        // Only OK triggers the location request with code 2. The dialog is cancellable and its
        // dismiss listener does nothing, so closing it any other way requests nothing.
        Log.i(TAG, "alertUserPermissionRequestRationale");
        new AlertDialog.Builder(this)
                .setTitle("BLE Scanning Unavailable")
                .setMessage("Marshmallow+ requires Location services to scan for BLE devices. Please enable location to continue.")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                                PermissionBaseActivity.this, PermissionHelper.locationPermissions, 2
                        );
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }
    // endregion

    protected boolean requestRequiredPermissions() {
        // Passes false, so the last step uses isBluetoothEnabled rather than
        // checkBluetoothEnabled.
        return checkAllPermissions(false);
    }

    /**
     * Returns true only if location permission, location service and Bluetooth all pass, and it
     * stops at the first failure. For example, with the permission held and location off, it
     * toasts the location-off text and returns false without reaching the Bluetooth step.
     */
    protected boolean checkAllPermissions(boolean bluetoothMandatory) {
        // the checks are skipped entirely when the flag is set
        if (!AppFlags.debugEnabled) {
            if (checkLocationPermission()) {
                if (isLocationEnabled()) {
                    if (bluetoothMandatory) {
                        return checkBluetoothEnabled();
                    } else {
                        return isBluetoothEnabled();
                    }
                } else {
                    String warning = BTState.LOCATION_OFF.getValue();
                    showShortToastText(warning);
                }
            }
            return false;
        }
        return true;
    }

    protected void onStoragePermissionGranted() {
        Logger.logErrorMessage("Permission >> Storage Permissions Granted");
    }

    protected void onConfigurationPermissionGranted() {
        Logger.logErrorMessage("Permission >> Configuration Permissions Granted");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatches by request code and checks only the first grant result. An empty result
        // array, which Android gives when the request is interrupted, counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String msg;
        // location, unknown request codes and camera results that start a storage request return without resetting the permission-requested flag
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rechecks, which also runs ensureBluetoothPermissions, and returns before the
                    // requested flag is reset.
                    checkLocationPermission();
                    return;
                } else {
                    // If neither coarse nor fine location would now show a rationale, the refusal
                    // is treated as permanent. Otherwise the rationale is shown at most once per
                    // instance, and the ordinary denial flag stops further automatic requests.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                    )) {
                        onLocationPermissionDeniedPermanently();
                    } else {
                        if (locationRationaleShownCount < 1) {
                            locationRationaleShownCount++;
                            showPermissionRationale();
                        }
                        onLocationPermissionDenied();
                    }
                }
                // Reached by both denial paths, so every location refusal shows the permission-off
                // toast.
                msg = com.garraro.adi.enums.BTState.PERMISSION_OFF.getValue();
                showShortToastText(msg);
                return;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    msg = "Access Storage: Permission denied";
                    showShortToastText(msg);
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted();
                } else {
                    msg = "Access Camera: Permission denied";
                    showShortToastText(msg);
                }
                // Camera handling chains into the storage check. If that starts a storage request,
                // the method returns so the flag stays set until case 1 answers.
                if (!checkStoragePermission()) {
                    return;
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onAllPermissionsGranted();
                } else {
                    msg = com.garraro.adi.enums.BTState.PERMISSION_OFF.getValue();
                    showShortToastText(msg);
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onConfigurationPermissionGranted();
                } else {
                    msg = "Access Configuration: Permission denied";
                    showShortToastText(msg);
                }
                break;
            default:
                return;
        }
        MyApp.setPermissionRequested(false);
    }
}
