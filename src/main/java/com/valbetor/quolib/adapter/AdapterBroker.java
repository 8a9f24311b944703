/*
 * Shows one row per BroItem, with a buy side on the left and a sell side on the right. Each side
 * has a name, a volume and a bar that animates from zero to a width proportional to its ratio.
 * Text colours come from the host fragment on every bind. Bar drawables depend on the row position
 * and the current theme. A side whose data is zero shows no text.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.BroItem;

public class AdapterBroker extends BaseQuickAdapter<BroItem, AdapterBroker.ViewHodler> {

    /**
     * Supplies the text colour on each bind, so it must be usable for as long as rows are bound.
     */
    private BaseFragment fragment;

    public AdapterBroker(BaseFragment fragment) {
        super(R.layout.item_broker_buy_sell_layout);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHodler helper, BroItem item) {
        helper.tvBuyName.setTextColor(fragment.getTextColor());
        helper.tvSellName.setTextColor(fragment.getTextColor());
        helper.tvBuyVolume.setTextColor(fragment.getTextColor());
        helper.tvSellVolume.setTextColor(fragment.getTextColor());

        // The first row gets its own bar drawables. Other rows choose the _3 set under the black
        // theme and the _2 set under any other theme.
        if (helper.getPosition() == 0) {
            helper.viewBuy.setBackgroundResource(R.drawable.buy_piece_color);
            helper.viewSell.setBackgroundResource(R.drawable.sell_piece_color);
        } else {
            if (UIUtils.getTheme(ThemeManager.getInstance()) == R.style.Com_Black_Theme) {
                helper.viewBuy.setBackgroundResource(R.drawable.buy_piece_color_3);
                helper.viewSell.setBackgroundResource(R.drawable.sell_piece_color_3);
            } else {
                helper.viewBuy.setBackgroundResource(R.drawable.buy_piece_color_2);
                helper.viewSell.setBackgroundResource(R.drawable.sell_piece_color_2);
            }
        }

        // The bars share a 135dp maximum. At density 2 that is 270px, and a ratio of 0.5 gives
        // 135px, with the fraction truncated.
        int leftW = (int) (UIUtils.dip2px(135) * item.getLeftRatio());
        int rightW = (int) (UIUtils.dip2px(135) * item.getRightRatio());

        // Each bind restarts the animation from zero, so recycled or refreshed rows grow their
        // bars again.
        AnimationUtils.changeViewWidthAnimatorStart(helper.viewBuy, 0, leftW);
        AnimationUtils.changeViewWidthAnimatorStart(helper.viewSell, 0, rightW);

        // A zero value blanks both the name and the volume, but the bar is still sized by the
        // ratio.
        if (item.getLeftData() == 0) {
            helper.tvBuyVolume.setText("");
            helper.tvBuyName.setText("");
        } else {
            helper.tvBuyName.setText(item.getLeftName());
            // The value is divided by 10000.0 before adding commas, so 25000 is shown as 2.5. The
            // buy side always gets "+".
            helper.tvBuyVolume.setText("+" + NumberUtils.addCommas(item.getLeftData() / 10000.0));
        }

        if (item.getRightData() == 0) {
            helper.tvSellVolume.setText("");
            helper.tvSellName.setText("");
        } else {
            helper.tvSellName.setText(item.getRightName());
            // The sell side always gets "-", whatever the sign of the value.
            helper.tvSellVolume.setText("-" + NumberUtils.addCommas(item.getRightData() / 10000.0));
        }
    }

    /**
     * This holder's name is matched exactly by its binding class, so renaming one requires
     * renaming the other.
     */
    public class ViewHodler extends BaseViewHolder {

        @BindView(R2.id.tv_buy_name)
        TextView tvBuyName;
        @BindView(R2.id.tv_sell_name)
        TextView tvSellName;
        @BindView(R2.id.tv_buy_volume)
        AppCompatTextView tvBuyVolume;
        @BindView(R2.id.view_buy)
        View viewBuy;
        @BindView(R2.id.view_sell)
        View viewSell;
        @BindView(R2.id.tv_sell_volume)
        AppCompatTextView tvSellVolume;

        public ViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
