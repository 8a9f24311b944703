/*
 * Checks and requests READ_CALENDAR and WRITE_CALENDAR before the activity's calendar add or
 * delete may run. Each WithPermissionCheck method calls the activity at once if both are held.
 * Otherwise it stores a pending request in a static slot and asks the system. The activity's
 * onRequestPermissionsResult sends the result to handlePermissionResult, which grants that pending
 * request or shows the denial toast, then clears the slot. Request codes 0 and 1 tell the two
 * flows apart.
 */
package com.valbetor.ipo.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.valbetor.common.utils.CalendarReminderUtils;
import com.valbetor.ipo.vo.IpoWaitListingVo;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class IpoInfoCenterActivityPermissionsDispatcher {
    /**
     * These codes must match what handlePermissionResult switches on; the add and delete flows use
     * separate codes so their pending slots never mix.
     */
    private static final int REQUEST_CALENDAR = 0;
    private static final int REQUEST_CALENDARDELETE = 1;

    private static final String[] PERMISSION_CALENDAR = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    private static final String[] PERMISSION_CALENDARDELETE = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    /**
     * There is one pending slot per flow, so a second call before the result arrives replaces the
     * first bean and callback.
     */
    private static GrantableRequest PENDING_CALENDAR;
    private static GrantableRequest PENDING_CALENDARDELETE;


    private IpoInfoCenterActivityPermissionsDispatcher() {
    }

    static void calendarWithPermissionCheck(@NonNull IpoInfoCenterActivity target, IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALENDAR)) {
            target.calendar(resultBean, callBack);
        } else {
            // The arguments are saved so calendar can run with them once the user grants the
            // permissions.
            PENDING_CALENDAR = new IpoInfoCenterActivityPermissionsDispatcher.IpoInfoCenterActivityCalendarPermissionRequest(target, resultBean, callBack);
            ActivityCompat.requestPermissions(target, PERMISSION_CALENDAR, REQUEST_CALENDAR);
        }
    }

    static void calendarDeleteWithPermissionCheck(@NonNull IpoInfoCenterActivity target, IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALENDARDELETE)) {
            target.calendarDelete(resultBean, callBack);
        } else {
            PENDING_CALENDARDELETE = new IpoInfoCenterActivityPermissionsDispatcher.IpoInfoCenterActivityCalendarDeletePermissionRequest(target, resultBean, callBack);
            ActivityCompat.requestPermissions(target, PERMISSION_CALENDARDELETE, REQUEST_CALENDARDELETE);
        }
    }


    /**
     * Request codes other than 0 and 1 fall through the switch untouched.
     */
    static void handlePermissionResult(@NonNull IpoInfoCenterActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALENDAR:
                // Grants the saved request only if every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CALENDAR != null) {
                        PENDING_CALENDAR.grant();
                    }
                } else {
                    target.checkCameraPermissionDenied();
                }
                // The slot is cleared after either outcome, so an old request is never replayed by
                // a later result.
                PENDING_CALENDAR = null;
                break;
            case REQUEST_CALENDARDELETE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CALENDARDELETE != null) {
                        PENDING_CALENDARDELETE.grant();
                    }
                } else {
                    target.checkCameraPermissionDenied();
                }
                PENDING_CALENDARDELETE = null;
                break;

        }
    }

    private static final class IpoInfoCenterActivityCalendarPermissionRequest implements GrantableRequest {
        /**
         * The activity is held weakly because the request sits in a static field; if the activity
         * has been collected, each method returns without acting.
         */
        private final WeakReference<IpoInfoCenterActivity> weakTarget;
        private final IpoWaitListingVo.ResultBean resultBean;
        private final CalendarReminderUtils.CallBack callBack;

        private IpoInfoCenterActivityCalendarPermissionRequest(IpoInfoCenterActivity target, IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
            this.weakTarget = new WeakReference(target);
            this.resultBean = resultBean;
            this.callBack = callBack;
        }

        /**
         * Re-issues the same system request with the add flow's code.
         */
        public void proceed() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_CALENDAR, REQUEST_CALENDAR);
        }

        public void grant() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.calendar(resultBean, callBack);
        }

        /**
         * Cancelling shows the same denial toast as a refused permission.
         */
        public void cancel() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.checkCameraPermissionDenied();
        }
    }

    /**
     * Mirrors the add request but calls calendarDelete and uses the delete flow's code and
     * permissions.
     */
    private static final class IpoInfoCenterActivityCalendarDeletePermissionRequest implements GrantableRequest {
        private final WeakReference<IpoInfoCenterActivity> weakTarget;
        private final IpoWaitListingVo.ResultBean resultBean;
        private final CalendarReminderUtils.CallBack callBack;

        private IpoInfoCenterActivityCalendarDeletePermissionRequest(IpoInfoCenterActivity target, IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
            this.weakTarget = new WeakReference(target);
            this.resultBean = resultBean;
            this.callBack = callBack;
        }

        public void proceed() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_CALENDARDELETE, REQUEST_CALENDARDELETE);
        }

        public void grant() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.calendarDelete(resultBean, callBack);
        }

        public void cancel() {
            IpoInfoCenterActivity target = (IpoInfoCenterActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.checkCameraPermissionDenied();
        }
    }
}
