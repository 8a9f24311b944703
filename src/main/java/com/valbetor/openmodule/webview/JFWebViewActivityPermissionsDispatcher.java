/*
 * Gates six camera-related actions of JFWebViewActivity behind Android runtime permissions. Each
 * WithPermissionCheck method runs its action at once when every listed permission is held;
 * otherwise it stores the call's arguments in a pending request and asks the system, using a
 * request code tied to that action. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches the code, runs the stored action only when all results
 * were granted, and then clears the pending slot. Pending requests sit in static fields shared by
 * all activity instances and hold the activity only weakly.
 */
package com.valbetor.openmodule.webview;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class JFWebViewActivityPermissionsDispatcher {
  /**
   * Request codes 0 to 5 must stay distinct, because onRequestPermissionsResult picks the action
   * to resume purely by this number.
   */
  private static final int REQUEST_GETSTBANKCARDMODULE2 = 0;

  private static final int REQUEST_GETSTIDCARDMODULE2 = 1;

  private static final int REQUEST_GETSTLIVENESSMODULE2 = 2;

  private static final int REQUEST_STARTCUSTOMERCAMERA = 3;

  private static final int REQUEST_STARTSYSTEMCAMERA = 4;

  private static final int REQUEST_USERTAKEPHOTOS2 = 5;

  /**
   * Each array lists every permission that must be held before its action runs; hasSelfPermissions
   * checks all of them, so their order does not matter.
   */
  private static final String[] PERMISSION_GETSTBANKCARDMODULE2 = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_GETSTIDCARDMODULE2 = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_GETSTLIVENESSMODULE2 = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTCUSTOMERCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTSYSTEMCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Taking photos needs only the camera, unlike the other actions, which also need storage read
   * and write.
   */
  private static final String[] PERMISSION_USERTAKEPHOTOS2 = new String[] {"android.permission.CAMERA"};

  /**
   * One slot per action and none for the system camera, which takes no arguments. A second call
   * before its result arrives overwrites the slot, so only the latest arguments run on grant.
   */
  private static GrantableRequest PENDING_GETSTIDCARDMODULE2;

  private static GrantableRequest PENDING_GETSTBANKCARDMODULE2;

  private static GrantableRequest PENDING_GETSTLIVENESSMODULE2;

  private static GrantableRequest PENDING_STARTCUSTOMERCAMERA;

  private static GrantableRequest PENDING_USERTAKEPHOTOS2;

  /**
   * Private constructor: every member is static.
   */
  private JFWebViewActivityPermissionsDispatcher() {
  }

  /**
   * Example: with camera and both storage permissions held, this calls target.getSTBankCardModule2
   * now; if any one is missing, the parameter is stored and the result arrives later under code 0.
   */
  static void getSTBankCardModule2WithPermissionCheck(@NonNull JFWebViewActivity target,
      String parameter) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTBANKCARDMODULE2)) {
      target.getSTBankCardModule2(parameter);
    } else {
      // The pending request is stored before the system dialog opens so the result handler can
      // find it.
      PENDING_GETSTBANKCARDMODULE2 = new JFWebViewActivityGetSTBankCardModule2PermissionRequest(target, parameter);
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE2, REQUEST_GETSTBANKCARDMODULE2);
    }
  }

  static void getSTIDCardModule2WithPermissionCheck(@NonNull JFWebViewActivity target,
      String parameter) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTIDCARDMODULE2)) {
      target.getSTIDCardModule2(parameter);
    } else {
      PENDING_GETSTIDCARDMODULE2 = new JFWebViewActivityGetSTIDCardModule2PermissionRequest(target, parameter);
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE2, REQUEST_GETSTIDCARDMODULE2);
    }
  }

  static void getSTLivenessModule2WithPermissionCheck(@NonNull JFWebViewActivity target,
      String parameter) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTLIVENESSMODULE2)) {
      target.getSTLivenessModule2(parameter);
    } else {
      PENDING_GETSTLIVENESSMODULE2 = new JFWebViewActivityGetSTLivenessModule2PermissionRequest(target, parameter);
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE2, REQUEST_GETSTLIVENESSMODULE2);
    }
  }

  static void startCustomerCameraWithPermissionCheck(@NonNull JFWebViewActivity target,
      String hint, int idCardFace) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCUSTOMERCAMERA)) {
      target.startCustomerCamera(hint, idCardFace);
    } else {
      PENDING_STARTCUSTOMERCAMERA = new JFWebViewActivityStartCustomerCameraPermissionRequest(target, hint, idCardFace);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA, REQUEST_STARTCUSTOMERCAMERA);
    }
  }

  /**
   * No pending object is kept; on a grant the result handler calls startSystemCamera on the
   * activity passed to it.
   */
  static void startSystemCameraWithPermissionCheck(@NonNull JFWebViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSYSTEMCAMERA)) {
      target.startSystemCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSYSTEMCAMERA, REQUEST_STARTSYSTEMCAMERA);
    }
  }

  static void userTakePhotos2WithPermissionCheck(@NonNull JFWebViewActivity target,
      String parameter) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_USERTAKEPHOTOS2)) {
      target.userTakePhotos2(parameter);
    } else {
      PENDING_USERTAKEPHOTOS2 = new JFWebViewActivityUserTakePhotos2PermissionRequest(target, parameter);
      ActivityCompat.requestPermissions(target, PERMISSION_USERTAKEPHOTOS2, REQUEST_USERTAKEPHOTOS2);
    }
  }

  /**
   * verifyPermissions is true only when every entry in grantResults is granted; a single denial
   * skips the action.
   */
  static void onRequestPermissionsResult(@NonNull JFWebViewActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSTBANKCARDMODULE2:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GETSTBANKCARDMODULE2 != null) {
          PENDING_GETSTBANKCARDMODULE2.grant();
        }
      }
      // The slot is cleared whether or not permission was granted, so a denial drops the stored
      // arguments and a later result for code 0 finds nothing to replay.
      PENDING_GETSTBANKCARDMODULE2 = null;
        break;
      case REQUEST_GETSTIDCARDMODULE2:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GETSTIDCARDMODULE2 != null) {
          PENDING_GETSTIDCARDMODULE2.grant();
        }
      }
      PENDING_GETSTIDCARDMODULE2 = null;
        break;
      case REQUEST_GETSTLIVENESSMODULE2:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GETSTLIVENESSMODULE2 != null) {
          PENDING_GETSTLIVENESSMODULE2.grant();
        }
      }
      PENDING_GETSTLIVENESSMODULE2 = null;
        break;
      case REQUEST_STARTCUSTOMERCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_STARTCUSTOMERCAMERA != null) {
          PENDING_STARTCUSTOMERCAMERA.grant();
        }
      }
      PENDING_STARTCUSTOMERCAMERA = null;
        break;
      // Uses the target argument of this call rather than a stored reference.
      case REQUEST_STARTSYSTEMCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startSystemCamera();
      }
        break;
      // This is the only case with a denial branch: the activity is told through
      // checkCameraPermissionDenied.
      case REQUEST_USERTAKEPHOTOS2:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_USERTAKEPHOTOS2 != null) {
          PENDING_USERTAKEPHOTOS2.grant();
        }
      } else {
        target.checkCameraPermissionDenied();
      }
      PENDING_USERTAKEPHOTOS2 = null;
        break;
      // Codes that belong to other requests of the activity are ignored.
      default:
        break;
    }
  }

  /**
   * Holds the activity through a WeakReference so a pending request does not keep a destroyed
   * activity alive; each method returns silently once the reference is cleared.
   */
  private static final class JFWebViewActivityGetSTBankCardModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFWebViewActivity> weakTarget;

    private final String parameter;

    private JFWebViewActivityGetSTBankCardModule2PermissionRequest(JFWebViewActivity target,
        String parameter) {
      this.weakTarget = new WeakReference<JFWebViewActivity>(target);
      this.parameter = parameter;
    }

    /**
     * Replays the original call with the stored parameter; it does not check permissions again.
     */
    @Override
    public void grant() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTBankCardModule2(parameter);
    }

    /**
     * Cancelling this request does nothing.
     */
    @Override
    public void cancel() {
    }

    /**
     * Asks again with the same code, so the result is routed back to the bank-card case.
     */
    @Override
    public void proceed() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE2, REQUEST_GETSTBANKCARDMODULE2);
    }
  }

  /**
   * Same pattern as the bank-card request, resuming getSTIDCardModule2 under code 1.
   */
  private static final class JFWebViewActivityGetSTIDCardModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFWebViewActivity> weakTarget;

    private final String parameter;

    private JFWebViewActivityGetSTIDCardModule2PermissionRequest(JFWebViewActivity target,
        String parameter) {
      this.weakTarget = new WeakReference<JFWebViewActivity>(target);
      this.parameter = parameter;
    }

    @Override
    public void grant() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTIDCardModule2(parameter);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void proceed() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE2, REQUEST_GETSTIDCARDMODULE2);
    }
  }

  /**
   * Same pattern, resuming getSTLivenessModule2 under code 2.
   */
  private static final class JFWebViewActivityGetSTLivenessModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFWebViewActivity> weakTarget;

    private final String parameter;

    private JFWebViewActivityGetSTLivenessModule2PermissionRequest(JFWebViewActivity target,
        String parameter) {
      this.weakTarget = new WeakReference<JFWebViewActivity>(target);
      this.parameter = parameter;
    }

    @Override
    public void grant() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTLivenessModule2(parameter);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void proceed() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE2, REQUEST_GETSTLIVENESSMODULE2);
    }
  }

  /**
   * Resumes userTakePhotos2 under code 5.
   */
  private static final class JFWebViewActivityUserTakePhotos2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFWebViewActivity> weakTarget;

    private final String parameter;

    private JFWebViewActivityUserTakePhotos2PermissionRequest(JFWebViewActivity target,
        String parameter) {
      this.weakTarget = new WeakReference<JFWebViewActivity>(target);
      this.parameter = parameter;
    }

    @Override
    public void grant() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.userTakePhotos2(parameter);
    }

    /**
     * Unlike the other requests, cancel reports the denial to the activity through the same method
     * the denied-result branch calls.
     */
    @Override
    public void cancel() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    @Override
    public void proceed() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_USERTAKEPHOTOS2, REQUEST_USERTAKEPHOTOS2);
    }
  }

  /**
   * Stores both hint and idCardFace so startCustomerCamera can be replayed with its exact
   * arguments under code 3.
   */
  private static final class JFWebViewActivityStartCustomerCameraPermissionRequest implements GrantableRequest {
    private final WeakReference<JFWebViewActivity> weakTarget;

    private final String hint;

    private final int idCardFace;

    private JFWebViewActivityStartCustomerCameraPermissionRequest(JFWebViewActivity target,
        String hint, int idCardFace) {
      this.weakTarget = new WeakReference<JFWebViewActivity>(target);
      this.hint = hint;
      this.idCardFace = idCardFace;
    }

    @Override
    public void grant() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.startCustomerCamera(hint, idCardFace);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void proceed() {
      JFWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA, REQUEST_STARTCUSTOMERCAMERA);
    }
  }
}
