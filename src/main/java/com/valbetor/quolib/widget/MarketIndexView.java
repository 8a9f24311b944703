package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.vo.JFHotStkVo;

import java.util.List;

/**
 * Index row of a market page: one card per index; a tap opens the index's detail.
 */
public class MarketIndexView extends LinearLayout {

    public MarketIndexView(Context context) {
        this(context, null);
    }

    public MarketIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param isSync true for a pushed update of the same indexes: the cards are refreshed in place
     */
    public void updateViews(List<JFHotStkVo> data, boolean isSync) {
        if (data == null) {
            return;
        }
        if (!isSync || getChildCount() != data.size()) {
            removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                MarketIndexItem item = new MarketIndexItem(getContext());
                item.setOnClickListener(v -> open(((MarketIndexItem) v)));
                addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                item.updateTheme2();
            }
        }
        for (int i = 0; i < data.size(); i++) {
            ((MarketIndexItem) getChildAt(i)).setData(data.get(i), true);
        }
    }

    private void open(MarketIndexItem item) {
        if (item.getStkVo() != null) {
            StockDetailActivity.start(getContext(), item.getStkVo().getAssetId(),
                    item.getStkVo().getStkName(), item.getStkVo().getStkType());
        }
    }

    public void updateTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            ((MarketIndexItem) getChildAt(i)).updateTheme2();
        }
    }
}
