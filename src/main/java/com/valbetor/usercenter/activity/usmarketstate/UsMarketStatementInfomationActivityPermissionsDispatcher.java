/*
 * Opens the statement PDF only once both storage permissions are held. openPdfChecked calls the
 * activity's openPdf at once if they are, and otherwise requests them under code 2.
 * handlePermissionsResult then calls openPdf when that request returns with the grants verified.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UsMarketStatementInfomationActivityPermissionsDispatcher {
  private static final int REQUEST_OPENPDF = 2;

  private static final String[] PERMISSION_OPENPDF = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UsMarketStatementInfomationActivityPermissionsDispatcher() {
  }

  static void handlePermissionsResult(UsMarketStatementInfomationActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
        case REQUEST_OPENPDF:
            // Other request codes and any denial are ignored, so nothing opens.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.openPdf();
            }
            break;
        default:
            break;
    }
  }

  static void openPdfChecked(UsMarketStatementInfomationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPDF)) {
      target.openPdf();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENPDF, REQUEST_OPENPDF);
    }
  }
}
