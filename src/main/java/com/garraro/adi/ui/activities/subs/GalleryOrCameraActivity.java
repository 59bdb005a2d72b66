/*
 * Base activity for picking a photo, either by camera capture or from the gallery, with the result
 * left in the protected photoUri and cameraFile fields for a subclass's onActivityResult.
 * requestCameraCapture checks camera permission and then schedules launchCameraIntent 450 ms
 * later. launchCameraIntent fixes the output file and URI and starts capture with request code 17.
 * pickFromGallery checks storage permission and starts a pick with request code 18. Both return
 * early when their permission check fails, so the caller has to invoke them again once permission
 * arrives.
 */
package com.garraro.adi.ui.activities.subs;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.base.PermissionBaseActivity;

import com.garraro.adi.R;

import java.io.File;
import java.io.IOException;

public class GalleryOrCameraActivity extends PermissionBaseActivity {

    /**
     * Set by launchCameraIntent to the capture target; subclasses overwrite it with picked or
     * cropped image URIs.
     */
    protected Uri photoUri;
    protected File cameraFile;
    private File photoDir;
    private boolean launchingExternal;

    /**
     * Builds a file URI named photo_ plus the current millisecond count under photoDir; photoDir
     * is only assigned in launchCameraIntent, and before that the concatenated path begins with
     * "null".
     */
    private Uri createPhotoUri() {
        return Uri.fromFile(new File(photoDir + "/photo_" + System.currentTimeMillis() + ".jpg"));
    }


    /**
     * Launches only if some app handles image capture; otherwise the call does nothing. On API 23+
     * the photo goes under the internal files directory and is shared as a content URI through the
     * "com.garraro.adi.provider" authority, which must match the provider declared for the app.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Below API 23 the photo goes to the DCIM folder of the app's external files
            // directory; API 23 and up replace that with a subfolder of internal storage.
            photoDir = this.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                photoDir = new File(this.getFilesDir(), "Garraro.ADI-P");
            }
            // The file name is fixed, so each capture reuses and overwrites the same file.
            cameraFile = new File(photoDir, "CameraContentDemo.jpeg");

            // mkdirs creates photoDir when it is missing; a createNewFile failure is only printed,
            // and the launch still goes ahead.
            cameraFile.getParentFile().mkdirs();
            if (!cameraFile.exists()) {
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            photoUri = Uri.fromFile(cameraFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                photoUri = FileProvider.getUriForFile(this, "com.garraro.adi.provider", cameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, 17);
        }
    }

    protected void requestCameraCapture() {
        if (!checkCameraPermission()) return;
        // The Handler is bound to the calling thread's Looper, so launchCameraIntent runs on that
        // thread 450 ms later; launchingExternal is set before the delay starts.
        System.gc();
        launchingExternal = true;
        new Handler().postDelayed(this::launchCameraIntent, 450);
    }

    protected void pickFromGallery() {
        if (!checkStoragePermission()) return;

        //creating gallery intent
        Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launchingExternal = true;
        createPhotoUri();
        startActivityForResult(intentGallery, 18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_or_camera);
    }
}
