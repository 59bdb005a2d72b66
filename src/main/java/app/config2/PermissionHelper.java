/*
 * Groups Android runtime permissions into named arrays and answers whether they are granted on the
 * running API level. The Bluetooth check also starts a permission request when needed, with the
 * answer arriving in the activity's permission callback under request code 4.
 */
package app.config2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    /**
     * InlinedApi is suppressed because these constants come from newer API levels than some
     * supported devices have; ensureBluetoothPermissions uses its copy only on API 31 and later.
     */
    @SuppressLint("InlinedApi")
    public static final String bluetoothPermissions[] = {
            Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,
    };
    @SuppressLint("InlinedApi")
    private static final String bluetoothPermissionsInternal[] = {
            Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,
    };
    public static String storagePermissions[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    @SuppressLint("InlinedApi")
    public static String mediaPermissions[] = {
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    public static String configPermissions[] = {
            "android.permission.CHANGE_CONFIGURATION",
    };
    public static String locationPermissions[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static String cameraPermissions[] = {
            Manifest.permission.CAMERA,
    };

    public static boolean hasCameraPermission(Context context){
        return hasPermission(context, Manifest.permission.CAMERA);
    }
 
   
    public static boolean hasLocationPermissions(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Below API 23 permissions are granted at install time, so the check always passes there.
     */
    public static boolean hasPermission(Context context, String permission) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * From API 33 image access is governed by READ_MEDIA_IMAGES; on older levels both legacy
     * storage permissions must be granted.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * True if any one of the GPS, network or passive providers is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
    }

    public static boolean ensureBluetoothPermissions(Activity activity) {
        // Before API 31 scan and connect are not runtime permissions, so it returns true without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;

        boolean hasPermissions =
                hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) &&
                hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN);

        if (!hasPermissions)
            ActivityCompat.requestPermissions(activity, bluetoothPermissionsInternal, 4);

        // A false return means both permissions were just requested and the answer comes later
        // through the activity.
        return hasPermissions;
    }
}
