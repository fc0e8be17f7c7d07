/*
 * Checks and requests Android runtime permissions for contacts and external storage on behalf of
 * one Activity. Checks run only on API 23 and above; if any permission in a group is denied, the
 * whole group is requested again under one shared request code. onResult takes the arguments of
 * the Activity's permission callback and acts only on that request code.
 */
package com.bravenix.mail.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionModule {

    private static final int PERMISSION_REQUEST_CODE = 1;
    private final Activity activity;

    public PermissionModule(Activity activity) {
        this.activity = activity;
    }

    public void checkMultiplePermissions() {
        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install, so nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission1 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS);
            int permission2 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_CONTACTS);

            int permission3 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission4 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // One denied permission is enough to re-request all four.
            if (permission1 == PackageManager.PERMISSION_DENIED ||
                    permission2 == PackageManager.PERMISSION_DENIED ||
                    permission3 == PackageManager.PERMISSION_DENIED ||
                    permission4 == PackageManager.PERMISSION_DENIED) {
                requestMultiplePermissions();
            }
        }
    }

    public void checkExternalStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission3 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission4 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission3 == PackageManager.PERMISSION_DENIED ||
                    permission4 == PackageManager.PERMISSION_DENIED) {
                requestExternalStoragePermissions();
            }
        }
    }

    private void requestMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives later through the Activity's permission callback; result entries
            // follow this array's order, and request code 1 marks it.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            android.Manifest.permission.READ_CONTACTS,
                            android.Manifest.permission.WRITE_CONTACTS,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , PERMISSION_REQUEST_CODE);
        }
    }

    private void requestExternalStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , PERMISSION_REQUEST_CODE);
        }
    }

    public void onResult(final int requestCode,
                         final String[] permissions, final int[] grantResults) {
        // Both request methods use the same code, so the code alone cannot tell which request
        // produced the result.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // Only a two-entry result, as from the storage request, is handled: index 0 is
            // READ_EXTERNAL_STORAGE and index 1 is WRITE_EXTERNAL_STORAGE. Four-entry results from
            // the full request, and empty results from a cancelled dialog, pass through.
            if (grantResults.length == 2) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }

                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                }

            }
        }
    }
}
