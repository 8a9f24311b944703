/*
 * Has no UI work of its own; it acts as a gate before an IPO subscription. It reads the offer
 * passed in under the "data" argument, and finishes the host activity at once if that is absent.
 * Otherwise it unlocks trading, asks IpoManager whether the asset can be applied for, and either
 * opens the purchase screen or calls isApplyDo. Each path ends by finishing the host activity.
 */
package com.valbetor.ipo.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

public class IpoVerificationIsApplyFragment extends BaseFragment {
    /**
     * Stays null until initData reads the arguments, and checkValidApply and handleValidResult
     * both use it. The null check in initData is what keeps them from running without it.
     */
    IpoCanPurchaseVo.ResultBean ipoResult = null;


    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_is_apply;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Assumes the fragment was created with an arguments bundle; getArguments() returning null
        // would throw here before the null check is reached.
        ipoResult = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (ipoResult == null) {
            activity.finish();
            return;
        }
        validIsApplyed();
    }

    private void validIsApplyed() {
        // 先解锁交易，再校验是否可申购
        IpoUtils.tradeUnlock(activity, () -> checkValidApply());
    }

    private void checkValidApply() {
        IpoManager.getInstance().validApply(activity, ipoResult.getAssetId(), result -> handleValidResult(result));

    }

    /**
     * The result codes 0 and -999 both open the purchase screen with the same offer, and any other
     * code calls isApplyDo. For example, a result of 5 takes the final else branch.
     */
    private void handleValidResult(int result) {
        if (result == 0) {
            IpoInfoActivity.startStkPurchase(activity, ipoResult);
            activity.finish();
            return;
        }
        if (result == -999) {
            IpoInfoActivity.startStkPurchase(activity, ipoResult);
            activity.finish();
            return;
        }
        if (result == -888) {
            IpoManager.getInstance().isApplyDo(activity);
            activity.finish();
            return;
        } else {
            IpoManager.getInstance().isApplyDo(activity);
            activity.finish();
            return;
        }

    }
}
