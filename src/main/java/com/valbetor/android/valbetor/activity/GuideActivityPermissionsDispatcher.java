/*
 * Guards GuideActivity.requestLocalPermission behind both storage permissions. If both are held it
 * runs at once; otherwise the system prompt opens with request code 0 and the method is not called
 * here.
 */
package com.valbetor.android.valbetor.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GuideActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCALPERMISSION = 0;

  private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private GuideActivityPermissionsDispatcher() {
  }

  static void requestLocalPermissionWithCheck(GuideActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCALPERMISSION)) {
      target.requestLocalPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
    }
  }
}
