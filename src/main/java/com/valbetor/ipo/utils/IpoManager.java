/*
 * Runs the client-side IPO subscription flow: it asks the server whether an asset can be applied
 * for, offers to withdraw an existing application through two chained dialogs, loads a stock
 * profile, orders sponsor history by listing date and builds the selectable subscription tiers
 * with cash and financing figures. Results go back through callback interfaces;
 * IIpoVaildApply.putIsApply receives 1 or 0 from the check, -888 when the first dialog is
 * dismissed and -999 after a successful withdrawal. The dialog references live on the shared
 * instance so the cancel callbacks can close whichever dialog is still showing.
 */
package com.valbetor.ipo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.view.IIpoStkProfileView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class IpoManager {

    /**
     * Created on the first getInstance call and reused afterwards, so the dialog fields below
     * belong to one shared object and each new dialog replaces the reference to the previous one.
     */
    private static IpoManager instance = null;

    /**
     * First dialog, shown when the check finds an existing application; a successful withdrawal
     * dismisses it if it is still referenced.
     */
    private SimpleDialog rebackApplyDialog;
    /**
     * Withdrawal confirmation dialog; both cancel paths dismiss it before sending the request.
     */
    private SimpleDialog rebackConfirmDialog;

    public static IpoManager getInstance() {
        if (instance == null) instance = new IpoManager();
        return instance;
    }

    /**
     * Opens the first dialog for an already submitted application; its button calls
     * showRebackDialog, which swaps it for the confirmation dialog.
     */
    public void showValidApplyDialog(final Context context, IpoApplyNoteVo.ResultBean data, final IIpoVaildApply apply, int isApply) {
        rebackApplyDialog = DialogManager.showIpoRebackApply(context, data, v -> showRebackDialog(context, data, apply, v));

        // Any dismissal of this dialog reports -888 to the caller, whichever path closes it.
        rebackApplyDialog.setOnDismissListener(dialog -> apply.putIsApply(-888));

    }

    public void showValidApplyDialog2(final Context context, final IpoApplyNoteVo.ResultBean data, final IIpoVaildApply apply, int isApply) {
        // This second-dialog entry skips the first dialog, so cancelling from it only dismisses
        // rebackApplyDialog if an earlier call left one open.
        rebackConfirmDialog = DialogManager.showIpoReback(context, data, v -> cancelApplyFromSecondDialog(context, apply, data, v));

    }

    /**
     * Sends the withdrawal for data once the user confirms in the dialog opened by
     * showRebackDialog; the confirmation dialog closes before the request, and only the cancel
     * callbacks of the view act on the result.
     */
    private void cancelApply(final Context context, final IIpoVaildApply apply, final IpoApplyNoteVo.ResultBean data, View v) {
        if (rebackConfirmDialog != null) rebackConfirmDialog.dismiss();

        IpoApplyNotePresent present = new IpoApplyNotePresent(context, new IIpoNotesView() {
            @Override
            public void putData(IpoApplyNoteVo entity) {
            }

            @Override
            public void loadFeild(String code) {
            }

            @Override
            public void cancelSuccess() {

                if (rebackApplyDialog != null)
                    rebackApplyDialog.dismiss();

                // -999 tells the caller the withdrawal succeeded, after the first dialog has been
                // closed.
                apply.putIsApply(-999);

                ToastUtil.showToast(context, R.string.ipo_apply_note_back_done);
            }

            @Override
            public void cancelFeild(String code) {
                // On failure only the server's message is shown; no state code is sent to the
                // caller.
                ToastUtil.showToast(context, code);
            }
        });
        present.applyCancel(data);
    }

    /**
     * 撤销申购
     *
     * @param context
     * @param apply
     * @param data
     * @param v
     */
    private void cancelApplyFromSecondDialog(final Context context, final IIpoVaildApply apply, final IpoApplyNoteVo.ResultBean data, View v) {
        // Same steps as cancelApply: close the confirmation dialog, send the withdrawal and report
        // -999 on success; this is the target used by showValidApplyDialog2.
        if (rebackConfirmDialog != null) rebackConfirmDialog.dismiss();

        IpoApplyNotePresent present = new IpoApplyNotePresent(context, new IIpoNotesView() {
            @Override
            public void putData(IpoApplyNoteVo entity) {
            }

            @Override
            public void loadFeild(String code) {
            }

            @Override
            public void cancelSuccess() {

                if (rebackApplyDialog != null)
                    rebackApplyDialog.dismiss();

                apply.putIsApply(-999);

                ToastUtil.showToast(context, R.string.ipo_apply_note_back_done);
            }

            @Override
            public void cancelFeild(String code) {
                ToastUtil.showToast(context, code);

            }
        });
        present.applyCancel(data);
    }

    private void showRebackDialog(final Context context, final IpoApplyNoteVo.ResultBean data, final IIpoVaildApply apply, View v) {
        // Dismissing here fires rebackApplyDialog's dismiss listener, so the caller receives -888 before the
        // cancel dialog appears.
        if (rebackApplyDialog != null) rebackApplyDialog.dismiss();

        // The confirmation button routes to cancelApply with the same record and callback.
        rebackConfirmDialog = DialogManager.showIpoReback(context, data, v1 -> cancelApply(context, apply, data, v1));

    }

    /**
     * Only shows the fixed error message; no request is made and no state is reported.
     */
    public void isApplyDo(final Context context) {
        ToastUtil.showToast(context, R.string.ipo_valid_apply_err);
    }

    public void validApply(final Context context, String assetId, final IIpoVaildApply apply) {
        // Short form that passes true for isContinue.
        validApply(context, assetId, apply, true);
    }

    /**
     * Asks the trade server whether assetId can be applied for by the logged-in account; a yes
     * that carries applyInfo opens the withdrawal dialog instead of reporting, and every other yes
     * or no goes to putIsApply as 1 or 0.
     */
    public void validApply(final Context context, String assetId, final IIpoVaildApply apply, boolean isContinue) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", assetId);
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(object, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        // Lets TradeUtil add its fields to the inner object before getReqParam wraps it.
        TradeUtil.enPwdIpo(object, context);
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        // requestSrc is added to the wrapped object, not to the inner parameters.
        ReqParamUtils.putValue(reqParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl(IpoAPIConfig.API_GET_VALID_APPLY), reqParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    JSONObject dataObject = jsonObject.optJSONObject("result");
                    // If result is absent, dataObject is null and the exception from reading it is
                    // caught below, which shows its message.
                    if (jsonObject.optInt("code") == 0) {
                        if (dataObject.optBoolean("isApply")) {
                            JSONObject info = dataObject.optJSONObject("applyInfo");
                            // Without applyInfo there is nothing to show, so the yes is reported
                            // directly as 1.
                            if (info == null) {
                                apply.putIsApply(dataObject.optBoolean("isApply") ? 1 : 0);
                                return;
                            }

                            String json = info.toString();
                            if (!TextUtils.isEmpty(json)) {
                                IpoApplyNoteVo.ResultBean data = GsonManager.getInstance().fromJson(json, IpoApplyNoteVo.ResultBean.class);
                                showValidApplyDialog(context, data, apply, dataObject.optBoolean("isApply") ? 1 : 0);
                            } else {
                                apply.putIsApply(dataObject.optBoolean("isApply") ? 1 : 0);
                            }
                        } else {
                            // In this branch isApply is false, so the caller gets 0.
                            apply.putIsApply(dataObject.optBoolean("isApply") ? 1 : 0);
                        }
                    } else {

                        // A non-zero code only shows the server message; putIsApply is not called.
                        ToastUtil.showToast(context, jsonObject.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                ToastUtil.showToast(context, error.getDisplayMessage());
            }
        });
    }

    /**
     * Loads the stock profile for assetId; a code of 0 goes to putData, while a non-zero code, a
     * parse failure or a network error all go to loadFeild with a message.
     */
    public void getProfile(Context context, String id, final IIpoStkProfileView view) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", id);
        ReqParamUtils.putValue(object, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl(IpoAPIConfig.API_GET_STK_PROFILE), reqParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String obj) {
                try {
                    IpoStkProfileVo data = GsonManager.getInstance().fromJson(obj, IpoStkProfileVo.class);
                    if (data.getCode() == 0) {
                        view.putData(data);
                    } else {
                        view.loadFeild(data.getMessage());
                    }
                } catch (Exception e) {
                    view.loadFeild(e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFeild(error.getDisplayMessage());
            }
        });
    }

    /**
     * Sorts subList in place, newest listing first, in two passes: a descending string comparison
     * of listedDate, then a stable sort on the parsed time; an empty list is left untouched.
     */
    public void sortList(List<IpoRecHisVo.ResultBean> subList) {
        if (subList.size() > 0) {
            List<IpoRecHisVo.ResultBean> list = subList;
            Collections.sort(list, (o1, o2) -> compare(o1, o2));

            Collections.sort(list, (a, b) -> {
                // Empty or unparsable dates count as oldest, so those entries sort last and keep
                // their order from the first pass among themselves.
                long d1 = listedTime(a);
                long d2 = listedTime(b);
                // Long.compare avoids the overflow that subtracting Long.MIN_VALUE would cause;
                // comparing b's time first gives descending order, e.g. a at 2000 and b at 1000
                // returns -1 and a goes first.
                return Long.compare(d2, d1);
            });
        }
    }

    /**
     * Converts listedDate to epoch milliseconds with DateTimeUtils.formatFullWithSecond, logging
     * and returning Long.MIN_VALUE when the text is empty or does not parse.
     */
    private static long listedTime(IpoRecHisVo.ResultBean bean) {
        if (TextUtils.isEmpty(bean.getListedDate())) {
            return Long.MIN_VALUE;
        }
        try {
            Date d = DateTimeUtils.formatFullWithSecond.parse(bean.getListedDate());
            return d.getTime();
        } catch (ParseException e) {
            LogUtil.w("日期转换异常", e.getMessage());
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
    }

    /**
     * Builds the tiers shown to the user from list, marking each as affordable in cash and, when
     * multiple is 2 or more, filling in the self-funded and financed parts and whether financing
     * is affordable.
     */
    public List<IpoLevelVo> getLevelList(List<IpoLevelVo> list, IpoPurchaseVo dataEntity, double money, double multiple) {
        double mach = 1.0;
        List<IpoLevelVo> levelVoList = new ArrayList<>();
        double ableMoney = 0;
        // With multiple 1 the cash handling charge is deducted; any other multiple deducts the
        // financing charge.
        if (multiple == 1) {
            ableMoney = money - JFUtils.parseDouble(dataEntity.getHandlingCharge());
        } else {
            ableMoney = money - dataEntity.getFinHandlingCharge();
        }
        // Counts both ends of the subscription window, so equal begin and end dates give one day;
        // dayUse is the interest fraction for that span on a 365-day year.
        int days = IpoUtils.getDaysBetween(dataEntity.getDatebeginsSf(), dataEntity.getDateendsSf()) + 1;
        double dayUse = dataEntity.getInterestRate() * days / 365.0;
        double maxFinanceLevel = Double.MAX_VALUE;
        // With financing lots enabled, qty starts so that it reaches Integer.MAX_VALUE on the last
        // tier without overflowing and stays far above a multiple like 4 or 10, so those tiers are
        // kept; otherwise it counts tiers from 1 and the first multiple - 1 tiers are dropped,
        // e.g. multiple 4 keeps tiers from the fourth on.
        int qty = dataEntity.isEnableFinancingLot() ? (Integer.MAX_VALUE - list.size()) : 0;
        // Only multiples 4 and 10 cap the financed part; other multiples leave it unbounded.
        if (multiple == 4 || multiple == 10) {
            maxFinanceLevel = 200000;
        }
        for (IpoLevelVo vo : list) {
            qty++;
            if (multiple > qty) {
                continue;
            }
            double level = vo.getAmount();
            IpoLevelVo levelVo = new IpoLevelVo();
            levelVo.setQty(vo.getQty());
            levelVo.setAmount(level);
            //--单位：圆
            if (ableMoney >= level) {
                levelVo.setCashEnable(true);
            } else {
                levelVo.setCashEnable(false);
            }
            if (multiple < 2) {
                levelVoList.add(levelVo);
            } else {
                // rate is 1 - 1/multiple, so use works out to level / multiple and fin to the
                // rest; e.g. level 10000 at multiple 10 gives use 1000 and fin 9000.
                double rate = NumberUtils.sub(mach, NumberUtils.div(mach, multiple));
                double use = NumberUtils.mul(level, NumberUtils.sub(mach, rate));
                double fin = NumberUtils.sub(level, use);
                // Tiers whose financed part reaches the cap are left out, e.g. 200000 or more at
                // multiple 4 or 10.
                if (fin >= maxFinanceLevel) {
                    continue;
                }
                // levelVo is added before its financing fields are set; the list holds the same
                // object, so those values still appear in it.
                levelVoList.add(levelVo);
                levelVo.setUseAmount(NumberUtils.formatDouble2(use, 2));
                levelVo.setFinancingAmount(NumberUtils.formatDouble3(fin, 2));
                // Money left after the financing charge and the interest on fin, scaled by
                // multiple; e.g. money 2000, charge 100 and interest 6 give (2000 - 100 - 6) * 10
                // = 18940, enough for a 10000 tier.
                double rest = (money - dataEntity.getFinHandlingCharge() - (fin * dayUse)) * multiple;

                if (rest >= level) {
                    levelVo.setFinancingEnable(true);
                } else {
                    levelVo.setFinancingEnable(false);
                }
            }
        }
        return levelVoList;
    }

    /**
     * Variant of getLevelList that needs a non-empty list, since list.get(0) supplies the base
     * lot, and caps the financed part with minAmont instead of a fixed 200000.
     */
    public List<IpoLevelVo> getLevelListbak(List<IpoLevelVo> list, IpoPurchaseVo dataEntity, double money, double multiple, double minAmont) {
        double mach = 1.0;
        List<IpoLevelVo> levelVoList = new ArrayList<>();
        double ableMoney = 0;
        if (multiple == 1) {
            ableMoney = money - JFUtils.parseDouble(dataEntity.getHandlingCharge());
        } else {
            ableMoney = money - dataEntity.getFinHandlingCharge();
        }
        int days = IpoUtils.getDaysBetween(dataEntity.getDatebeginsSf(), dataEntity.getDateendsSf()) + 1;
        double dayUse = dataEntity.getInterestRate() * days / 365.0;
        double minCashLevel = 0;
        if (!dataEntity.isEnableFinancingLot()) {
            minCashLevel = list.get(0).getAmount();
        }

        int qty = list.get(0).getQty();
        for (IpoLevelVo vo : list) {
            // Integer division of each tier's qty by the first tier's qty gives its lot count;
            // e.g. with a base of 500 shares a 1500-share tier counts 3 and is skipped at multiple
            // 4.
            if (multiple > (vo.getQty() / qty)) {
                continue;
            }
            double level = vo.getAmount();
            IpoLevelVo levelVo = new IpoLevelVo();
            levelVo.setQty(vo.getQty());
            levelVo.setAmount(level);
            //--单位：圆
            if (ableMoney >= level) {
                levelVo.setCashEnable(true);
            } else {
                levelVo.setCashEnable(false);
            }
            if (multiple < 2) {
                levelVoList.add(levelVo);
            } else {
                double rate = NumberUtils.sub(mach, NumberUtils.div(mach, multiple));
                double use = NumberUtils.mul(level, NumberUtils.sub(mach, rate));
                double fin = NumberUtils.sub(level, use);
                // Tiers whose financed part reaches minAmont are left out.
                if (fin >= minAmont) {
                    continue;
                }
                levelVoList.add(levelVo);
                levelVo.setUseAmount(NumberUtils.formatDouble2(use, 2));
                levelVo.setFinancingAmount(NumberUtils.formatDouble3(fin, 2));
                double rest = (money - dataEntity.getFinHandlingCharge() - (fin * dayUse)) * multiple;

                if (rest >= level) {
                    levelVo.setFinancingEnable(true);
                } else {
                    levelVo.setFinancingEnable(false);
                }
            }
        }
        return levelVoList;
    }

    /**
     * Descending comparison of the raw listedDate strings, used as the first pass of sortList; it
     * follows time order only where the strings sort like the dates they hold.
     */
    private static int compare(IpoRecHisVo.ResultBean o1, IpoRecHisVo.ResultBean o2) {
        return o2.getListedDate().compareTo(o1.getListedDate());
    }
}
