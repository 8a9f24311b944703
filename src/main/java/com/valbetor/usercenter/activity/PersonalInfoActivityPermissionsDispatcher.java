/*
 * Guards PersonalInfoActivity's album and camera launches with runtime permission checks. Each
 * show method calls its target method at once if every permission in its array is already held;
 * otherwise it requests them under its own request code. onPermissionsResult is called from the
 * activity's onRequestPermissionsResult. It matches that code and calls the method only if all
 * results are granted, so a denial does nothing.
 */
package com.valbetor.usercenter.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {
    /**
     * Request code 0 pairs with the album permissions and 1 with the camera set, which adds
     * CAMERA. onPermissionsResult relies on this pairing.
     */
    private static final int REQUEST_REQUESTALBUM = 0;

    private static final String[] PERMISSION_REQUESTALBUM = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_REQUESTCAMERA = 1;

    private static final String[] PERMISSION_REQUESTCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PersonalInfoActivityPermissionsDispatcher() {
    }

    static void showAlbumWithPermissionCheck(PersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTALBUM)) {
            target.requestAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTALBUM, REQUEST_REQUESTALBUM);
        }
    }

    static void showCameraWithPermissionCheck(PersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
            target.requestCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
        }
    }

    static void onPermissionsResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTALBUM:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestAlbum();
                }
                break;
            case REQUEST_REQUESTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCamera();
                }
                break;
            default:
                break;
        }
    }
}
