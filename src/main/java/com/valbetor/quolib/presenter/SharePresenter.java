/*
 * Builds a share image and opens the share sheet, and also forwards a stock summary to a chat
 * screen. The two fetchUserQrcode overloads ask the user API for a QR code URL, and the response's
 * status sets userType. The QR image is then loaded on a background thread, and back on the main
 * thread a QR area is drawn under either a list of views or a cover bitmap. setIcon skips the
 * network and encodes its text into a QR code locally. share compresses the result, dismisses the
 * progress dialog and hands it to ShareUtils, whose friend and circle choices go back to
 * IShareView.
 */
package com.valbetor.quolib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.vo.StockAnalysisShareInfo;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.camera.ImageUtility;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IShareView2;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SharePresenter {
    /**
     * Gets every failure message and the friend and circle share actions; if it also implements
     * IShareView2, it is told of success just before the share sheet opens.
     */
    private IShareView view;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Channel keys handed to ShareUtils.share; the first constructor fills six in a fixed order,
     * the second uses the caller's list as given.
     */
    private List<String> shareChannels;
    /**
     * Layout switch read by getQrcodeBmp and createBitmap: 1 gives a 100dp QR area with the split
     * line and user info hidden, any other value gives a 180dp area showing avatar, name and job
     * position.
     */
    private int userType;
    /**
     * Views stacked top to bottom by createBitmap; only the list overload of fetchUserQrcode sets
     * it, so createBitmap relies on that call having run first.
     */
    private List<View> shareView;

    public SharePresenter(Context context, IShareView view) {
        this.view = view;
        shareChannels = new ArrayList<>();
        shareChannels.add("circle");
        shareChannels.add("wechat");
        shareChannels.add("timeline");
        shareChannels.add("qq");
        shareChannels.add("weibo");
        shareChannels.add("twitter");
        // Starts fetching open-account info when none is cached; the QR layouts read it later and
        // leave the job position unset while it is still null.
        if (STKUserInfoManager.getOpenUserInfoVo() == null) {
            STKUserInfoManager.fetchOpenUserInfo(context);
        }
    }

    public SharePresenter(Context context, IShareView view, List<String> shareChannels) {
        this.view = view;
        this.shareChannels = shareChannels;
        // Same lazy fetch as the default constructor, since either constructor may be the only one
        // used.
        if (STKUserInfoManager.getOpenUserInfoVo() == null) {
            STKUserInfoManager.fetchOpenUserInfo(context);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 分享
     */
    public void fetchUserQrcode(BaseActivity activity, List<View> shareView) {
        // Every exit below (HTTP error, non-zero code, parse exception, null composite, or share)
        // cancels this dialog.
        activity.showProgressDialog();
        // Kept in a field because createBitmap reads it later from a main-thread task, not from
        // this call.
        this.shareView = shareView;
        JSONObject reqContent = new JSONObject();
        // The request body carries only the session id, wrapped into the common envelope by
        // ReqParamUtils.
        ReqParamUtils.putValue(reqContent, "sessionId", STKUserInfoManager.getSessionId(activity));

        JSONObject jsonObject = ReqParamUtils.getReqParam(reqContent);

        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                activity.cancelProgressDialog();
                view.shareFailed(activity.getString(R.string.share_error));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "code" is missing, so a body with no code is treated as
                    // success.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");

                    if (code != 0) {
                        activity.cancelProgressDialog();
                        view.shareFailed(msg);
                        return;
                    }

                    // If "result" is absent this is null and the next line throws; the catch below
                    // turns that into the generic share_error message.
                    JSONObject jsonResult = jsonObject.optJSONObject("result");

                    String qrCode = jsonResult.optString("qrCode");

                    // A missing status defaults to 1, giving the compact QR area with no user
                    // info.
                    userType = jsonResult.optInt("status", 1);

                    // 加载 Qcode图片
                    loadShareIcon(activity, qrCode);

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.cancelProgressDialog();
                    view.shareFailed(activity.getString(R.string.share_error));
                }
            }
        });
    }

    /**
     * 分享（内容图片下方拼接二维码区域）
     */
    public void fetchUserQrcode(BaseActivity activity, Bitmap covertBitmap) {
        // Checked before the dialog is shown, so a null cover gives only a toast and no view
        // callback.
        if (covertBitmap == null) {
            ToastUtil.showToast(activity, R.string.share_error);
            return;
        }
        activity.showProgressDialog();
        JSONObject reqContent = new JSONObject();
        ReqParamUtils.putValue(reqContent, "sessionId", STKUserInfoManager.getSessionId(activity));

        JSONObject jsonObject = ReqParamUtils.getReqParam(reqContent);

        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                activity.cancelProgressDialog();
                view.shareFailed(activity.getString(R.string.share_error));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");

                    if (code != 0) {
                        activity.cancelProgressDialog();
                        view.shareFailed(msg);
                        return;
                    }

                    JSONObject jsonResult = jsonObject.optJSONObject("result");

                    // Parsed the same way as the list overload; only the final compositing step
                    // differs.
                    String qrCode = jsonResult.optString("qrCode");

                    userType = jsonResult.optInt("status", 1);

                    // 加载 Qcode图片
                    loadShareIcon(activity, qrCode, covertBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.cancelProgressDialog();
                    view.shareFailed(activity.getString(R.string.share_error));
                }
            }
        });
    }

    public int getUserType() {
        return userType;
    }

    public void setIcon(BaseActivity activity, String stkVoInfo, Bitmap bitmap) {
        // Forces the compact 100dp layout without user info, since no server status exists on this
        // path.
        userType = 1;
        loadShareIconForText(activity, stkVoInfo, bitmap);
    }

    private void loadShareIcon(BaseActivity activity, String qrCode) {
        // Glide's blocking load runs off the main thread; compositing then moves back to the main
        // thread because it inflates and draws views. A null QR bitmap still yields a composite,
        // just without the QR image.
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
            // 加载QCode图片Bitmap
            Bitmap qCodeBitmap = GlideUtil.loadImageBitmap(activity, qrCode);
            ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                Bitmap shareBitmap = createBitmap(activity, qCodeBitmap);
                if (shareBitmap != null) {
                    share(activity, shareBitmap);
                } else {
                    activity.cancelProgressDialog();
                    view.shareFailed(activity.getString(R.string.share_error));
                }
            });
        });
    }

    private void loadShareIcon(BaseActivity activity, String qrCode, Bitmap covertBitmap) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
            // 加载QCode图片Bitmap
            loadImageThenShare(activity, qrCode, covertBitmap);
        });
    }

    private void loadImageThenShare(BaseActivity activity, String qrCode, Bitmap covertBitmap) {
        Bitmap qCodeBitmap = GlideUtil.loadImageBitmap(activity, qrCode);
        // shareMergedQrcode inflates views and touches the activity, so it is posted to the main
        // thread.
        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
            shareMergedQrcode(activity, qCodeBitmap, covertBitmap);
        });
    }

    /**
     * 根据文本生成二维码并分享
     */
    private void loadShareIconForText(BaseActivity activity, String stkVoInfo, Bitmap covertBitmap) {
        // Encoded locally at 200 px on the caller's thread, with no network call and no progress
        // dialog.
        Bitmap qCodeBitmap = QRCodeEncoder.syncEncodeQRCode(stkVoInfo, 200);

        Bitmap resultBitmap = mergeQrcodeBmp(activity, qCodeBitmap, covertBitmap);
        if (resultBitmap != null) {
            // The same text that went into the QR code is also set as the share URL.
            share(activity, resultBitmap, stkVoInfo);
        } else {
            // No cancelProgressDialog here because this path never shows one.
            view.shareFailed(activity.getString(R.string.share_error));
        }
    }

    private void shareMergedQrcode(BaseActivity activity, Bitmap qrcodeIcon, Bitmap covertBitmap) {
        Bitmap resultBitmap = mergeQrcodeBmp(activity, qrcodeIcon, covertBitmap);
        if (resultBitmap != null) {
            share(activity, resultBitmap);
        } else {
            activity.cancelProgressDialog();
            view.shareFailed(activity.getString(R.string.share_error));
        }
    }

    private Bitmap mergeQrcodeBmp(BaseActivity activity, Bitmap qrcodeIcon, Bitmap covertBitmap) {
        // The QR area takes the cover's width so both parts line up when merged.
        Bitmap qrcodeBmp = getQrcodeBmp(activity, qrcodeIcon, covertBitmap.getWidth());
        if (qrcodeBmp != null) {
            // 合并 内容Bitmap和QRCode区域的Bitmap
            return JFUtils.mergeBitmap_TB(covertBitmap, qrcodeBmp, true);
        } else {
            return null;
        }
    }

    /**
     * 根据规则和宽度创建二维码区域的Bitmap对象
     */
    private Bitmap getQrcodeBmp(Activity activity, Bitmap qrcodeBitmap, int width) {
        try {
            // Converted from dp to pixels: at a density of 2.0, 100dp is 200 px and 180dp is 360
            // px.
            int qrcodeAreaHeight = 0;
            if (getUserType() == 1) {
                qrcodeAreaHeight = UIUtils.dip2px(activity, 100);
            } else {
                qrcodeAreaHeight = UIUtils.dip2px(activity, 180);
            }
            // Inflated with no parent, so it gets no size until the exact measure and layout
            // below; without them it would draw nothing.
            View shareLayout = LayoutInflater.from(activity).inflate(R.layout.quo_stock_share_qrcode_view, null);
            ImageView qCode = shareLayout.findViewById(R.id.share_qcode_icon);
            // With no QR bitmap the ImageView keeps whatever the layout supplies, and the rest
            // still renders.
            if (qrcodeBitmap != null) {
                qCode.setImageBitmap(qrcodeBitmap);
            }
            View splitLine = shareLayout.findViewById(R.id.share_splite_line);
            View userInfoArea = shareLayout.findViewById(R.id.user_info_area);
            if (getUserType() == 1) {
                splitLine.setVisibility(View.GONE);
                userInfoArea.setVisibility(View.GONE);
            } else {
                RoundedImageView userMainIcon = shareLayout.findViewById(R.id.user_main_icon);
                if (BaseApplication.USER_BITMAP != null) {
                    userMainIcon.setImageBitmap(BaseApplication.USER_BITMAP);
                }
                TextView userName = shareLayout.findViewById(R.id.user_name);
                JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(activity);
                // The name falls back from username to nickname, then to the user code when both
                // are empty.
                String nickName = TextUtils.isEmpty(userInfoVo.getUsername()) ? userInfoVo.getNickname() : userInfoVo.getUsername();
                userName.setText(TextUtils.isEmpty(nickName) ? userInfoVo.getUserCode() : nickName);
                // 有开户信息时显示职位
                JFOpenUserInfoVo openUserInfoVo = STKUserInfoManager.getOpenUserInfoVo();
                // The job position appears only once the constructor's fetch has filled the
                // open-account info.
                if (openUserInfoVo != null) {
                    TextView userPosition = shareLayout.findViewById(R.id.user_position);
                    userPosition.setText(openUserInfoVo.getJobPosition());
                }
            }

            // EXACTLY specs force the layout to the cover's width and the chosen QR area height.
            shareLayout.measure(View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(qrcodeAreaHeight,
                    View.MeasureSpec.EXACTLY));

            shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(),
                    shareLayout.getMeasuredHeight());
            ThemeManager TM = ThemeManager.getInstance();
            int mCurrentTheme = UIUtils.getTheme(TM);
            int com_forground_color = TM
                    .getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, mCurrentTheme);
            // RGB_565 has no alpha channel, so the canvas is filled with the theme foreground
            // color before the layout is drawn.
            Bitmap bitmap = Bitmap.createBitmap(width, qrcodeAreaHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(com_forground_color);// 填充整个Canvas
            canvas.save();
            canvas.translate(0, 0);
            shareLayout.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将分享视图与二维码区域合成为一个Bitmap
     */
    private Bitmap createBitmap(Activity activity, Bitmap qrcodeBitmap) {
        try {
            Bitmap shareBitmap = null;
            //  1、计算出合成后Bitmap的宽、高
            int qrcodeAreaHeight = 0;
            if (getUserType() == 1) {
                qrcodeAreaHeight = UIUtils.dip2px(activity, 100);
            } else {
                qrcodeAreaHeight = UIUtils.dip2px(activity, 180);
            }
            // Width comes from the first view; an empty list throws here and the catch returns
            // null. Height adds every view's measured height to the QR area: views of 400 and 300
            // px at density 2.0 with userType 1 give 200+400+300 = 900 px.
            int shareBitmapWidth = shareView.get(0).getMeasuredWidth();
            int shareBitmapHeight = qrcodeAreaHeight;
            for (int i = 0; i < shareView.size(); i++) {
                shareBitmapHeight += shareView.get(i).getMeasuredHeight();
            }

            // 二维码区域
            View shareLayout = LayoutInflater.from(activity).inflate(R.layout.quo_stock_share_qrcode_view, null);
            ImageView qCode = shareLayout.findViewById(R.id.share_qcode_icon);
            if (qrcodeBitmap != null) {
                qCode.setImageBitmap(qrcodeBitmap);
            }
            View splitLine = shareLayout.findViewById(R.id.share_splite_line);
            View userInfoArea = shareLayout.findViewById(R.id.user_info_area);
            if (getUserType() == 1) {
                splitLine.setVisibility(View.GONE);
                userInfoArea.setVisibility(View.GONE);
            } else {
                RoundedImageView userMainIcon = shareLayout.findViewById(R.id.user_main_icon);
                if (BaseApplication.USER_BITMAP != null) {
                    userMainIcon.setImageBitmap(BaseApplication.USER_BITMAP);
                }
                TextView userName = shareLayout.findViewById(R.id.user_name);
                JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(activity);
                String nickName = TextUtils.isEmpty(userInfoVo.getUsername()) ? userInfoVo.getNickname() : userInfoVo.getUsername();
                userName.setText(TextUtils.isEmpty(nickName) ? userInfoVo.getUserCode() : nickName);
                // 有开户信息时显示职位
                JFOpenUserInfoVo openUserInfoVo = STKUserInfoManager.getOpenUserInfoVo();
                if (openUserInfoVo != null) {
                    TextView userPosition = shareLayout.findViewById(R.id.user_position);
                    userPosition.setText(openUserInfoVo.getJobPosition());
                }
            }

            shareLayout.measure(View.MeasureSpec.makeMeasureSpec(shareBitmapWidth,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(qrcodeAreaHeight,
                    View.MeasureSpec.EXACTLY));

            shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(),
                    shareLayout.getMeasuredHeight());

            ThemeManager TM = ThemeManager.getInstance();
            int mCurrentTheme = UIUtils.getTheme(TM);
            int com_forground_color = TM
                    .getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, mCurrentTheme);
            //  2.创建一个空白的Bitmap对象
            shareBitmap = Bitmap.createBitmap(shareBitmapWidth, shareBitmapHeight,
                    Bitmap.Config.RGB_565);
            // 3.初始化Canvas
            Canvas canvas = new Canvas(shareBitmap);

            // 填充整个Canvas
            canvas.drawColor(com_forground_color);
            //4.合并Bitmap
            int top = 0;
            // Each view is drawn at a running offset; with heights 400 and 300 they sit at 0 and
            // 400, and the QR area is drawn at 700.
            for (int i = 0; i < shareView.size(); i++) {
                View view = shareView.get(i);
                // save and restore undo each translate, so every offset is measured from the
                // bitmap's top edge.
                canvas.save();
                canvas.translate(0, top);
                view.draw(canvas);
                canvas.restore();
                top += view.getHeight();
            }
            canvas.save();
            canvas.translate(0, top);
            shareLayout.draw(canvas);
            canvas.restore();

            return shareBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分享弹框
     */
    private void share(BaseActivity activity, Bitmap shareBitmap) {
        // An empty URL fails the isEmpty check in the full overload, so no share URL is set.
        share(activity, shareBitmap, "");
    }

    /**
     * 分享
     */
    private void share(final BaseActivity activity, Bitmap shareBitmap, String url) {
        // Compressed with a value of 30 before the null check; IShareView2 success and dialog
        // dismissal happen before the bitmap is validated, so shareFailed can follow them.
        shareBitmap = ImageUtility.compressBitmap(shareBitmap, 30);
        if (view instanceof IShareView2) {
            IShareView2 iShareView2 = (IShareView2) view;
            iShareView2.shareSuccess();
        }
        activity.cancelProgressDialog();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            // 分享
            final ShareInfo shareInfo = new ShareInfo(1);
            shareInfo.setShareBitmap(shareBitmap);
            if (!JFUtils.isEmpty(url)) {
                shareInfo.setShareUrl(url);
            }
            // friend and circle go to the view and return true. Any other platform returns false,
            // unless the bitmap is missing, in which case it shows a toast and returns true.
            ShareUtils.share(activity, shareInfo, shareChannels, new ShareUtils.OnShareListener() {
                @Override
                public boolean onShare(DialogInterface dialog, String platform) {
                    switch (platform) {
                        case "friend": {
                            view.shareFriends();
                            return true;
                        }
                        case "circle": {
                            view.shareCircle();
                            return true;
                        }
                        default: {
                            // The switch has no break, but this branch is last, so control passes
                            // to return false when the bitmap exists.
                            if (shareInfo.getShareBitmap() == null) {
                                ToastUtil.showToast(activity, R.string.quo_get_stock_share_bitmap_failed);
                                return true;
                            }
                        }
                    }

                    return false;
                }
            });
        } else {
            view.shareFailed(activity.getString(R.string.quo_get_stock_share_bitmap_failed));
        }
    }

    /**
     * 分享给好友或群组
     */
    public void shareToJFFriends(Activity activtiy, boolean isGroup, String userInfo, String stockShortSelling, String brokerHoldNum, String isShowBrokerHold,
                                 String isShowBeforeTenBroker, JFBaseStkVo mBaseStkVo) {
        // Group and friend targets set different chat type values; if parsing gives null, or a
        // friend has no IM id, no user or title extras are set, yet navigation still happens.
        Postcard postcard = ARouter.getInstance().build("/find/ChatGroupActivity");
        if (isGroup) {
            ImGroup group = GsonManager.getInstance().fromJson(userInfo, ImGroup.class);
            postcard.withInt("extra_chat_type", 2);
            if (group != null) {
                postcard.withString("extra_user", group.getGroupId());
                postcard.withString("title", group.getGroupName());
            }
        } else {
            UserFriends friends = GsonManager.getInstance().fromJson(userInfo, UserFriends.class);
            postcard.withInt("extra_chat_type", 1);
            if (friends != null && !TextUtils.isEmpty(friends.getImId())) {
                postcard.withString("extra_user", friends.getImId());
                postcard.withString("title", friends.getNickname());
            }
        }
        // The same from value is set for both group and friend targets.
        postcard.withInt("extra_from", 9);

        long ts = mBaseStkVo.getTs();
        String price = mBaseStkVo.getPrice();
        double stkChgPct = mBaseStkVo.getStkChgPct();
        String rate = "";
        // Only a positive change gets a plus sign; for zero or a negative change none is added
        // here.
        if (stkChgPct > 0) {
            rate += "+";
        }
        // The ratio is scaled to percent and formatted to two decimals, so 0.0123 becomes 1.23,
        // shown as "+1.23%".
        rate += NumberUtils.format(stkChgPct * 100, 2, false) + "%";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        // The long timestamp is formatted as epoch milliseconds in the default time zone, for
        // example "2024.01.05 09:30".
        String time = dateFormat.format(ts);
        StockAnalysisShareInfo shareInfo = new StockAnalysisShareInfo();
        shareInfo.setAssetId(mBaseStkVo.getAssetId());
        shareInfo.setType(mBaseStkVo.getStkType());
        shareInfo.setCode(mBaseStkVo.getStkCode());
        shareInfo.setMarket(mBaseStkVo.getStkMarket());
        shareInfo.setName(mBaseStkVo.getStkName());
        shareInfo.setChangePercent(rate);
        // The price string is formatted per stock type by MarketUtils before it is stored.
        shareInfo.setPrice(MarketUtils.format(price, mBaseStkVo.getStkType()));
        shareInfo.setTime(time);
        shareInfo.setHoldRatio(brokerHoldNum);
        shareInfo.setStockShortSelling(stockShortSelling);
        shareInfo.setIsShowBrokerHold(isShowBrokerHold);
        shareInfo.setIsShowBeforeTenBroker(isShowBeforeTenBroker);
        // The whole summary travels as one Serializable extra, so the receiving screen must read
        // the same key.
        postcard.withSerializable("extra_share_stock_analysis", shareInfo);
        postcard.navigation(activtiy);
    }
}
