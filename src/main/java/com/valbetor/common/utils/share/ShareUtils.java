/*
 * Maps share channel keys to icons, labels and backend channel tokens, and drives the share
 * dialogs that let a user pick a channel. A caller builds a ShareInfo, usually gets the channel
 * list from getShareChannels or one of the preset lists, and calls share or shareImg. share checks
 * that the payload for the ShareInfo type is present and then opens showShareDialog (or
 * showShareDialog2 for type 3 without a bitmap). The dialog turns a clicked position back into a
 * lowercase channel key and hands it to a listener. That listener runs the caller's
 * OnShareListener, the friend callback or the per-type share routine, and for URL shares may
 * report a finished task through ComPresenter.
 */
package com.valbetor.common.utils.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valbetor.common.R;
import com.valbetor.common.presenter.ComPresenter;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UrlUtil;
import com.valbetor.common.widget.dialog.share.ShareImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    /**
     * Keys used as channel identifiers throughout; FRIEND is special-cased in share, where it goes
     * to OnFriendShareListener instead of a per-type share routine.
     */
    public static final String FRIEND = "friend";

    public static final String CIRCLE = "circle";

    /**
     * 微信
     */
    public static final String WECHAT = "wechat";
    /**
     * 微信朋友圈
     */
    public static final String TIMELINE = "timeline";

    /**
     * QQ
     */
    public static final String QQ = "qq";

    /**
     * Facebook
     */
    public static final String FACEBOOK = "facebook";

    /**
     * Twitter
     */
    public static final String TWITTER = "twitter";

    /**
     * 微博
     */
    public static final String WEIBO = "weibo";
    /**
     * 复制到剪切板
     */
    public static final String CLIPBOARD = "clipboard";
    /**
     * 保存图片
     */
    public static final String SAVE_IMG = "save_img";

    //默认展示4个
    public static final List<String> DEFAULT_CHANNEL = new ArrayList<>(4);
    /**
     * Preset channel lists; IPO_CHANNEL_PIC holds the same channels as IPO_CHANNEL in the same
     * order but without CLIPBOARD.
     */
    public static final List<String> ALL_CHANNEL = new ArrayList<>(6);
    public static final List<String> IPO_CHANNEL = new ArrayList<>(6);
    public static final List<String> IPO_CHANNEL_PIC = new ArrayList<>(5);

    /**
     * Keyed by the lowercase channel constants; a channel missing from either map gets resource id
     * 0 and is not shown by showShareDialog.
     */
    private static final Map<String, Integer> SHARE_ICONS = new HashMap<>();

    private static final Map<String, Integer> SHARE_LABEL = new HashMap<>();

    static {
        // Every constant above, FRIEND and CIRCLE included, gets both an icon and a label, so any
        // of them passes the resource check in showShareDialog.
        SHARE_ICONS.put(FRIEND, R.drawable.ic_share_friend);
        SHARE_LABEL.put(FRIEND, R.string.com_friend_label);
        SHARE_ICONS.put(CIRCLE, R.drawable.ic_share_circle);
        SHARE_LABEL.put(CIRCLE, R.string.com_circles_label);
        SHARE_ICONS.put(WECHAT, R.drawable.ic_share_wx);
        SHARE_LABEL.put(WECHAT, R.string.com_wx_label);
        SHARE_ICONS.put(TIMELINE, R.drawable.ic_share_wx_moments);
        SHARE_LABEL.put(TIMELINE, R.string.com_wx_moments_label);
        SHARE_ICONS.put(QQ, R.drawable.ic_share_qq);
        SHARE_LABEL.put(QQ, R.string.com_qq_label);
        SHARE_ICONS.put(CLIPBOARD, R.drawable.ic_share_copy);
        SHARE_LABEL.put(CLIPBOARD, R.string.com_copy_label);
        SHARE_ICONS.put(TWITTER, R.drawable.ic_share_twitter);
        SHARE_LABEL.put(TWITTER, R.string.com_twitter_label);
        SHARE_ICONS.put(WEIBO, R.drawable.ic_share_sina);
        SHARE_LABEL.put(WEIBO, R.string.com_sina_label);
        SHARE_ICONS.put(FACEBOOK, R.drawable.ic_share_facebook);
        SHARE_LABEL.put(FACEBOOK, R.string.com_facebook_label);
        SHARE_ICONS.put(SAVE_IMG, R.drawable.com_share_save);
        SHARE_LABEL.put(SAVE_IMG, R.string.com_save_img);

        // 默认四个
        DEFAULT_CHANNEL.add(WECHAT);
        DEFAULT_CHANNEL.add(TIMELINE);
        DEFAULT_CHANNEL.add(QQ);
        DEFAULT_CHANNEL.add(CLIPBOARD);

        // ALL_CHANNEL includes CIRCLE but not QQ, unlike DEFAULT_CHANNEL and the IPO lists.
        ALL_CHANNEL.add(CIRCLE);
        ALL_CHANNEL.add(WECHAT);
        ALL_CHANNEL.add(TIMELINE);
        ALL_CHANNEL.add(TWITTER);
        ALL_CHANNEL.add(CLIPBOARD);
        ALL_CHANNEL.add(WEIBO);

        IPO_CHANNEL.add(WECHAT);
        IPO_CHANNEL.add(TIMELINE);
        IPO_CHANNEL.add(QQ);
        IPO_CHANNEL.add(WEIBO);
        IPO_CHANNEL.add(CLIPBOARD);
        IPO_CHANNEL.add(TWITTER);

        // Like IPO_CHANNEL minus CLIPBOARD.
        IPO_CHANNEL_PIC.add(WECHAT);
        IPO_CHANNEL_PIC.add(TIMELINE);
        IPO_CHANNEL_PIC.add(QQ);
        IPO_CHANNEL_PIC.add(WEIBO);
        IPO_CHANNEL_PIC.add(TWITTER);
    }

    /**
     * Returns a fresh map that is filled only for WECHAT; every other value, null included, yields
     * an empty map.
     */
    public static HashMap<String,Object> geDveInfo(String shareChannel){
        HashMap<String,Object> amp = new HashMap<>();
        if(TextUtils.equals(WECHAT, shareChannel)){//微信
            amp.put("Id","2");
            amp.put("SortId","2");
            amp.put("AppId","YOUR_WECHAT_APP_ID");
            amp.put("AppSecret","YOUR_WECHAT_APP_SECRET");
            amp.put("Enable","true");
        }else if(TextUtils.equals(WEIBO, shareChannel)){
        }else if(TextUtils.equals(QQ, shareChannel)){//QQ
        }else if(TextUtils.equals(TWITTER, shareChannel)){
        }else if(TextUtils.equals(FACEBOOK, shareChannel)){
        }
        return amp;
    }

    /**
     * 获取支持分享的平台列表
     *
     * @param ary ary
     * @return list
     */
    public static List<String> getShareChannels(JSONArray ary) {
        // Null or empty input gives null rather than an empty list, so callers must null-check
        // before passing the result on.
        if (ary == null || ary.length() == 0) {
            return null;
        }
        List<String> shareChannels = new ArrayList<>();

        List<String> dpz = new ArrayList<>();
        // A JSONException ends the copy at the failing element; entries read before it are still
        // matched below.
        try {
            for (int i = 0; i < ary.length(); i++) {
                dpz.add(ary.getString(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Output order follows these checks, not the input order: ["appCopy","shareWXTimeline"]
        // gives [timeline, clipboard]. Repeated tokens add a channel once, and unknown tokens are
        // dropped.
        if (dpz.contains("shareWXTimeline")) {
            shareChannels.add(TIMELINE);
        }
        if (dpz.contains("appWXMessage")) {
            shareChannels.add(WECHAT);
        }
        if (dpz.contains("appQQMessage")) {
            shareChannels.add(QQ);
        }
        if (dpz.contains("appFacebook")) {
            shareChannels.add(FACEBOOK);
        }
        if (dpz.contains("appSinaWB")) {
            shareChannels.add(WEIBO);
        }
        if (dpz.contains("appTwitter")) {
            shareChannels.add(TWITTER);
        }
        if (dpz.contains("appCopy")) {
            shareChannels.add(CLIPBOARD);
        }
        if (dpz.contains("appSaveImage")) {
            shareChannels.add(SAVE_IMG);
        }
        return shareChannels;
    }

    @DrawableRes
    public static int getShareDrawableResId(@NonNull String shareItem) {
        // Icon lookup lowercases the key, so "QQ" finds the qq icon.
        String key = shareItem.toLowerCase();
        int res = 0;
        if (SHARE_ICONS.containsKey(key)) {
            res = SHARE_ICONS.get(key);
        }
        return res;
    }

    @StringRes
    public static int getShareLabelResId(@NonNull String shareItem) {
        int res = 0;
        // Label lookup uses the key as given, with no lowercasing.
        if (SHARE_LABEL.containsKey(shareItem)) {
            res = SHARE_LABEL.get(shareItem);
        }
        return res;
    }

    /**
     * 分享，弹出分享窗口，并处理分享结果
     *
     * @param activity         activity
     * @param shareInfo        shareInfo
     * @param shareChannelList shareChannelList
     * @param listener         listener
     */
    public static void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, List<String> shareChannelList, OnShareListener listener) {
        // No friend callback and task type -1; shareFinish ignores -1, so no task is reported.
        share(activity, shareInfo, shareChannelList, listener, null, -1);
    }

    public static void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, List<String> shareChannelList, OnShareListener listener, int taskType) {
        share(activity, shareInfo, shareChannelList, listener, null, taskType);
    }

    public static void shareByClipboard(@NonNull Context activity, @NonNull String url) {
        // The clip label is the app name string, and a confirmation toast follows the copy.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.com_app_name), url));
        ToastUtil.showToast(activity, activity.getString(R.string.com_copy_done));
    }

    public static void shareImage(Context activity, String path, Bitmap bitmap, String channel) {

    }

    public static void shareImageByPaths(String path, String channel) {

    }

    public static void shareImageByPath(String path, String channel) {

    }

    public static void shareImageByUrl(String url, String channel) {

    }

    public static void shareUrlToWeChat(Context activity, String title, String shareUrl, String url, Bitmap bmp) {
        if (bmp == null) {
            ToastUtil.showToast(activity, R.string.com_share_image_no);
            return;
        }

    }

    public static void shareUrlToQQ(Context activity, String title, String shareUrl, String url, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // With no image given, falls back to the local path of the launcher icon.
            imageUrl = ShareParametersUtils.getImageLocalPath(activity, R.drawable.ic_launcher);
        }
        // Still empty means the fallback path could not be produced either; a toast is shown and
        // the share stops.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.showToast(activity, R.string.com_share_image_no);
            return;
        }

    }

    public static void shareUrlToWeChat(Context activity, String title, String shareUrl, String url, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = ShareParametersUtils.getImageLocalPath(activity, R.drawable.ic_launcher);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.showToast(activity, R.string.com_share_image_no);
            return;
        }
    }

    public static void shareUrlToWeChatTimeline(Context activity, String title, String shareUrl, String url, Bitmap bmp) {
        if (bmp == null) {
            ToastUtil.showToast(activity, R.string.com_share_image_no);
            return;
        }
    }

    private static void shareFinish(int taskid, String shareUrl, Context context) {
        ComPresenter comPresenter = new ComPresenter();
        // Only task ids 6 and 10 report completion. Id 6 sends the "newid" query parameter of the
        // share URL and id 10 sends "noteId"; any other id, such as the default -1, does nothing.
        switch (taskid) {
            case 6:
                //咨询分享完成后是调用完成任务的接口
                comPresenter.fetchFinishTask(context, 6, UrlUtil.getParamByUrl(shareUrl, "newid"));
                break;
            case 10:
                comPresenter.fetchFinishTask(context, 10, UrlUtil.getParamByUrl(shareUrl, "noteId"));
                break;
        }
    }

    public static void shareByUrl(Context context, ShareInfo shareInfo, String shareItem) {
        // Every item except the literal "clipboard" counts as an image share.
        boolean isShareImg = !"clipboard".equals(shareItem);
        String description = shareInfo.getShareTitle();
        if (isShareImg && TextUtils.isEmpty(description)) {
        }

    }

    public static void shareText(String text, String url, String channel) {

    }

    private static void shareByText() {
    }

    /**
     * Called by share when the FRIEND channel is picked; its return value is not read there.
     */
    public interface OnFriendShareListener {
        boolean onFriendShareListener();
    }

    public static void shareUrl(String text, ShareInfo shareInfo, String channel) {

    }

    /**
     * Variant used for type 3 payloads. It returns early on an empty channel list, and otherwise
     * shows the share dialog of these channels, whose picks go to the listener.
     */
    public static void showShareDialog2(@NonNull Activity activity, List<String> shareChannelList, final OnShareListener listener, ShareInfo shareInfo) {
        final SparseArray<String> channelMap = new SparseArray<>(5);
        if (JFUtils.isListEmpty(shareChannelList)) {
            return;
        }
        showShareDialog(activity, shareChannelList, listener, shareInfo);
    }


    public static void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, List<String> shareChannelList,
                             final OnShareListener listener, OnFriendShareListener onFriendShareListener, int taskType) {
        // 0: url, 1: image, 2: text, 3: share info
        final int type = shareInfo.getType();
        // Each type must carry its payload, or share returns without showing anything: text for 2,
        // a bitmap for 1, a URL for 0. Type 3 passes this check unconditionally.
        if (type == 2) {
            if (TextUtils.isEmpty(shareInfo.getShareText())) {
                return;
            }
        } else if (type == 1) {
            if (shareInfo.getShareBitmap() == null) {
                return;
            }
        } else if (type == 0) {
            if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                return;
            }
        }
        // Type 3 without a bitmap is switched to type 1 on the ShareInfo before the dialog opens.
        // The local type below still holds the value read above.
        if (type == 3 && shareInfo.getShareBitmap() ==null ) {
            shareInfo.setType(1);
            showShareDialog2(activity, shareChannelList, (dialog, which) -> {
                dialog.dismiss();
                if (listener != null) {
                    // A true return from the caller's listener skips the friend handling and
                    // per-type dispatch below; the dialog itself does not read this return value.
                    boolean cancel = listener.onShare(dialog, which);
                    if (cancel) {
                        return true;
                    }
                }
                // FRIEND bypasses the per-type routines regardless of payload type.
                if (TextUtils.equals(FRIEND, which)) {
                    if (onFriendShareListener != null) {
                        onFriendShareListener.onFriendShareListener();
                    }
                } else {
                    if (type == 2) {
                        // 原生分享文字，暂未提供
                        LogUtil.d("Tim", "Not implemented yet");
                    } else if (type == 0) {
                        shareByUrl(activity, shareInfo, which);
                        ShareUtils.shareFinish(taskType, shareInfo.getShareUrl(), activity);
                    } else if (type == 1) {
                        shareByImage(activity, shareInfo, which);
                    }
                }
                return false;
            }, shareInfo);
            return;
        }
        //弹出分享选择框
        showShareDialog(activity, shareChannelList, (dialog, which) -> {
            // Same dispatch as the type 3 branch above, used for every other case, including type
            // 3 when a bitmap is present.
            dialog.dismiss();
            if (listener != null) {
                boolean cancel = listener.onShare(dialog, which);
                if (cancel) {
                    return true;
                }
            }
            if (TextUtils.equals(FRIEND, which)) {
                if (onFriendShareListener != null) {
                    onFriendShareListener.onFriendShareListener();
                }
            } else {
                // Types other than 0, 1 and 2 reach only the listener and the friend handling.
                if (type == 2) {
                    // 原生分享文字，暂未提供
                    LogUtil.d("Tim", "Not implemented yet");
                } else if (type == 0) {
                    // The share routine runs first, then the task report uses the URL query
                    // parameters chosen by taskType.
                    shareByUrl(activity, shareInfo, which);
                    ShareUtils.shareFinish(taskType, shareInfo.getShareUrl(), activity);
                } else if (type == 1) {
                    shareByImage(activity, shareInfo, which);
                }
            }

            return false;
        }, shareInfo);
    }

    public static void shareByImage(Context context, ShareInfo shareInfo, String shareItem) {
    }

    /**
     * Receives the dialog and the lowercase channel key picked by the user.
     */
    public interface OnShareListener {
        boolean onShare(DialogInterface dialog, String which);
    }

    public static void shareImg(@NonNull Activity activity, @NonNull ShareInfo shareInfo, List<String> shareChannelList) {
        final int type = shareInfo.getType();
        // Image sharing requires a bitmap; without one only an error is logged.
        if (shareInfo.getShareBitmap() == null) {
            LogUtil.e("ShareUtils", "Share image but bitmap is null");
            return;
        }
        // ShareImgDialog shows the bitmap with the channel list. A pick is dispatched only when
        // the ShareInfo type is 1; other types just close the dialog.
        Dialog shareDlg = new ShareImgDialog(activity, shareChannelList, shareInfo.getShareBitmap(), (dialog, which) -> {
            dialog.dismiss();
            if (type == 1) {
                shareByImage(activity, shareInfo, which);
            }
            return false;
        });
        shareDlg.setCancelable(true);
        shareDlg.show();
    }

    //自定义分享dialog
    public static void showShareDialog(@NonNull Activity activity, List<String> shareChannelList, final OnShareListener listener) {
        showShareDialog(activity, shareChannelList, listener, null);
    }

    //自定义分享dialog
    public static void showShareDialog(@NonNull Activity activity, List<String> shareChannelList, final OnShareListener listener, ShareInfo shareInfo) {
        // Maps the position in shareChannelList to its channel key so a click index can be turned
        // back into a channel.
        final SparseArray<String> channelMap = new SparseArray<>(5);
        ShareDialog shareDlg = new ShareDialog(activity);
        // The dialog is built before this check, but an empty or null list returns before it is
        // shown.
        if (JFUtils.isListEmpty(shareChannelList)) {
            return;
        }
        // Only type 1 payloads get a bitmap preview in the dialog.
        if (shareInfo != null && shareInfo.getType() == 1) {
            shareDlg.setPreviewBitmap(shareInfo.getShareBitmap());
        }
        int idx = 0;
        // idx counts every entry of shareChannelList, whether or not that entry is added to the
        // dialog.
        for (String shareChannel : shareChannelList) {
            channelMap.put(idx, shareChannel);
            int shareIconDrawable = getShareDrawableResId(shareChannel);
            int shareLabelString = getShareLabelResId(shareChannel);
            // A channel is shown only when both an icon and a label resolve, which requires a key
            // in the maps; because the label lookup is case sensitive, a mixed-case key is
            // skipped.
            if ((shareIconDrawable != 0) && (shareLabelString != 0)) {
                channelMap.put(idx, shareChannel);
                shareDlg.addItem(shareIconDrawable, activity.getString(shareLabelString));
            }
            idx++;
        }
        // The listener is set before show, so a click can never arrive without it.
        shareDlg.setOnItemClickListener((dialog, which) -> {
            dialog.dismiss();
            // A position with no mapped channel closes the dialog and does nothing else.
            String channel = channelMap.get(which);
            if (channel == null) {
                return;
            }
            // The listener always gets a lowercase key, matching the constants compared in share.
            channel = channel.toLowerCase();
            if (listener != null) {
                listener.onShare(dialog, channel);
            }
        }).show();
    }
}
