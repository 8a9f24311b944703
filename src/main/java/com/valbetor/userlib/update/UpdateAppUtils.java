/*
 * Runs the in-app update flow as one shared instance. showUpdateAppDialog shows the release notes.
 * Its positive button either installs a previously downloaded package whose MD5 matches or starts
 * a download, and the download callback checks the MD5 and launches the package installer.
 * Download state lives in fields across calls, so a dialog shown again mid-download gets its
 * progress and buttons back. A check code of 3 marks a forced update, where cancelling or
 * declining exits the app. The superclass field mShowing is cleared by reflection when a download
 * starts and set back in dismiss() just before the real dismissal.
 */
package com.valbetor.userlib.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.minigod.android.utils.EncryptUtil;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UriUtil;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.dialog.UpdateAppDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;

/**
 * app 更新
 */

public class UpdateAppUtils {
    /**
     * Set from the activity passed to showUpdateAppDialog; used for the download directory, file
     * URIs and starting the installer.
     */
    private Context context;
    private static UpdateAppUtils instance;
    private UpdateAppDialog mUpdateDialog;
    private UpdateInfo updateMsg;
    /**
     * True from startDownload until the download is cancelled or verified. downloadFailed marks a
     * failed or mismatched attempt, so the positive button retries instead of acting as background
     * or cancel.
     */
    private boolean downloadingApp = false;
    private boolean downloadFailed = false;
    /**
     * Progress shown when the dialog is rebuilt during a download; reset to 0 on a download error.
     */
    private int mProgress = 0;
    /**
     * Subscription of the running download, kept so cancelDownload can cancel it.
     */
    private Disposable disposable;

    /**
     * Double-checked lazy creation, so all callers share the same dialog and download state.
     */
    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            synchronized (UpdateAppUtils.class) {
                if (instance == null) {
                    instance = new UpdateAppUtils();
                }
            }
        }

        return instance;
    }

    private boolean isForceUpdate() {
        return updateMsg.getCheckCode() == 3;
    }

    /**
     * Stops the running download; for a forced update it also clears the session id and exits the
     * app.
     */
    private void cancelDownload() {
        downloadingApp = false;
        if (null != disposable) {
            EasyHttp.cancelSubscription(disposable);
        }
        if (isForceUpdate()) {
            STKUserInfoManager.setSessionId(context, "");
            ActivityManagerUtil.getInstance().AppExit();
        }
    }

    private void startDownload() {
        // Both flags are reset first, so a retry after a failure is treated as a fresh download.
        downloadingApp = true;
        downloadFailed = false;
        try {
            // Clears the superclass's mShowing by reflection; dismiss() sets it back to true
            // before dismissing. Failures here are only logged.
            Field mShowing = mUpdateDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowing.setAccessible(true);
            mShowing.set(mUpdateDialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File downloadDir = CommonUtils.getDownloadDir(context, "apk");
        mUpdateDialog.setProgressBarVisibility(View.VISIBLE);
        // The file is always saved under the same name, which getDownApk and onComplete both rely
        // on to find it.
        disposable = EasyHttp.downLoad(updateMsg.getUrl()).savePath(downloadDir.getAbsolutePath()).saveName("jfstock_app.apk")
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void update(long written, long total, boolean done) {
                        // Multiplying before dividing keeps the percentage in long arithmetic: 512
                        // of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) (written * 100 / total);
                        if (mUpdateDialog != null) {
                            mUpdateDialog.setProgress(progress);
                        }
                        if (done) {
                            mUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        mUpdateDialog.dismiss();
                        // The saved file is re-read and hashed; only a match with the MD5 in the
                        // update info launches the installer and exits the app.
                        File apkFile = new File(downloadDir, "jfstock_app.apk");

                        String md5 = EncryptUtil.getFileMD5String(apkFile);
                        if (TextUtils.equals(updateMsg.getMd5(), md5)) {
                            downloadingApp = false;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(UriUtil.fromFile(context, apkFile), "application/vnd.android.package-archive");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            context.startActivity(intent);
                            dismiss();
                            ActivityManagerUtil.getInstance().AppExit();
                        } else {
                            // A mismatch keeps the dialog open with a retry button, and
                            // downloadFailed lets the next positive click start again.
                            downloadFailed = true;
                            mUpdateDialog.setRightButton(R.string.app_update_try_again);
                            mUpdateDialog.setMessage(R.string.app_update_md5_failed);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mProgress = 0;
                        downloadFailed = true;
                        mUpdateDialog.setRightButton(R.string.app_update_try_again);
                        mUpdateDialog.setMessage(R.string.app_update_failed);
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDo(String responseData) {

                    }
                });

        // During a download a forced update offers only cancel; otherwise the right button sends
        // the dialog to the background and the left one cancels.
        if (isForceUpdate()) {
            mUpdateDialog.setRightButton(R.string.app_update_cancel);
        } else {
            mUpdateDialog.setRightButton(R.string.app_update_background);
            mUpdateDialog.setLeftButton(R.string.app_update_cancel);
        }
    }

    private void dismiss() {
        try {
            Field mShowing = mUpdateDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowing.setAccessible(true);
            mShowing.set(mUpdateDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUpdateDialog.dismiss();
    }

    /**
     * Returns the cached package only when it exists as a file and its MD5 matches the current
     * update info; otherwise null, which makes the caller download again.
     */
    private File getDownApk() {
        File saveDir = CommonUtils.getDownloadDir(context, "apk");
        File apk = new File(saveDir, "jfstock_app.apk");
        if (apk.exists() && apk.isFile()) {
            String md5 = EncryptUtil.getFileMD5String(apk);

            if (updateMsg != null && TextUtils.equals(updateMsg.getMd5(), md5)) {
                return apk;
            }
        }

        return null;
    }

    public void showUpdateAppDialog(final Activity activity, final UpdateInfo msg) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The check time is stored even when an already showing dialog is kept below.
            SharePreferencesUtils.putLong(activity, "sp_data", "common_app_last_check_update_date", System.currentTimeMillis());
            this.context = activity;
            this.updateMsg = msg;

            // Context and update info have already been replaced at this point, even when the
            // showing dialog is kept.
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) return;

            mUpdateDialog = new UpdateAppDialog(activity);

            // Removes CRLF pairs and turns the literal two-character sequence backslash-n into a
            // real newline, so "a\\nb" shows a and b on two lines; a null note shows as empty.
            String message = updateMsg.getNote() == null ? null : updateMsg.getNote().replace("\r\n", "").replace("\\n", "\n");

            mUpdateDialog.setMessage(message != null ? message : "");
            mUpdateDialog.setCancelable(false);
            mUpdateDialog.setVersionCode(msg.getLastVer());
            mUpdateDialog.setRightButton(R.string.app_update_ok);
            mUpdateDialog.setLeftButton(R.string.app_update_later);

            mUpdateDialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // When idle or after a failure this is install or download; during a
                        // running download it is the background or cancel button set in
                        // startDownload.
                        if (!downloadingApp || downloadFailed) {
                            File apk = getDownApk();
                            if (apk == null) {
                                startDownload();
                            } else {
                                dismiss();
                                // 安装apk
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(UriUtil.fromFile(activity, apk), "application/vnd.android.package-archive");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                activity.startActivity(intent);
                                ActivityManagerUtil.getInstance().AppExit();

                            }
                        } else {
                            // Only a forced update cancels here; otherwise the download keeps
                            // running after the dialog closes.
                            if (isForceUpdate()) { // 强制升级
                                cancelDownload();
                            }

                            dismiss();
                        }
                    } else {// 左按钮
                        // The left button is cancel during a download; when idle it is the later
                        // button, which exits the app only for a forced update.
                        if (downloadingApp) {
                            cancelDownload();
                            dismiss();
                        } else {
                            if (isForceUpdate()) { // 强制升级
                                ActivityManagerUtil.getInstance().AppExit();
                            }
                        }
                    }

                }
            });

            mUpdateDialog.show();

            // Restores the download view when the dialog is shown again while a download is still
            // running.
            if (downloadingApp) {
                mUpdateDialog.setProgressBarVisibility(View.VISIBLE);
                mUpdateDialog.setProgress(mProgress);

                if (isForceUpdate()) {
                    mUpdateDialog.setRightButton(R.string.app_update_cancel);
                } else {
                    mUpdateDialog.setRightButton(R.string.app_update_background);
                    mUpdateDialog.setLeftButton(R.string.app_update_cancel);
                }
            }
        }

    }

}
