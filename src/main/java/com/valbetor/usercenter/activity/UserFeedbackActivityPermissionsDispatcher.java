/*
 * Links the activity's permission-guarded actions to runtime requests: checkShowSelectImageDialog
 * opens the image dialog at once when camera and both storage permissions are held, and otherwise
 * requests them under code 4; dispatchPermissionResult then resumes the matching action when the
 * results return.
 */
package com.valbetor.usercenter.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserFeedbackActivityPermissionsDispatcher {
  /**
   * The request codes must differ so that dispatchPermissionResult can tell which action to
   * resume; code 3 opens the camera or reports the denial.
   */
  private static final int REQUEST_SELECTFROMCAMERA = 3;

  private static final int REQUEST_SHOWSELECTIMAGEDIALOG = 4;

  private static final String[] PERMISSION_SELECTFROMCAMERA = new String[]{"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWSELECTIMAGEDIALOG = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UserFeedbackActivityPermissionsDispatcher() {
  }

  static void dispatchPermissionResult(UserFeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTFROMCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          target.checkCameraPermissionDenied();
        }
        break;
      case REQUEST_SHOWSELECTIMAGEDIALOG:
        // Only a full grant reopens the dialog, and no denial callback is called for this code.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSelectImageDialog();
        }
        break;
      default:
        break;
    }
  }

  static void checkShowSelectImageDialog(UserFeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMAGEDIALOG)) {
      target.showSelectImageDialog();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMAGEDIALOG, REQUEST_SHOWSELECTIMAGEDIALOG);
    }
  }
}
