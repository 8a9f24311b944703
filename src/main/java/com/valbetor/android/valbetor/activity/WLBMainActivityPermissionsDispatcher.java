/*
 * Guards two WLBMainActivity setup methods behind runtime permissions. initGetui needs the media
 * and phone-state permissions (request 1), and initGetuiMin needs the storage and phone-state
 * permissions (request 2). Each WithCheck method runs its target at once when all permissions are
 * held, and otherwise opens the system prompt.
 */
package com.valbetor.android.valbetor.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WLBMainActivityPermissionsDispatcher {
  private static final int REQUEST_INITGETUI = 1;

  private static final String[] PERMISSION_INITGETUI = new String[] {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_INITGETUIMIN = 2;

  private static final String[] PERMISSION_INITGETUIMIN = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private WLBMainActivityPermissionsDispatcher() {
  }

  static void initGetuiMinWithCheck(WLBMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITGETUIMIN)) {
      target.initGetuiMin();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITGETUIMIN, REQUEST_INITGETUIMIN);
    }
  }

  static void initGetuiWithCheck(WLBMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITGETUI)) {
      target.initGetui();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITGETUI, REQUEST_INITGETUI);
    }
  }

  /**
   * Maps the prompt's request code back to its method and calls it only when every permission in
   * the result was granted. A denial or an unknown code does nothing.
   */
  static void handlePermissionResult(WLBMainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITGETUI:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initGetui();
      }
      break;
      case REQUEST_INITGETUIMIN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initGetuiMin();
      }
      break;
      default:
      break;
    }
  }
}
