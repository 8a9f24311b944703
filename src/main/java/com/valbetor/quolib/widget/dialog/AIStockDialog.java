/*
 * Shows a dialog holding a stack of stock cards that the user swipes away one by one. A left swipe
 * adds that card's asset to the "ALL" optional group through OptionalGroupView, unless
 * OptionalGroupManager reports it is already added. A right swipe only removes the card. The
 * card-stack callbacks share two fields with the scroll listener: cardPosition, the index addStk
 * reads, and isDismiss, which closes the dialog once the list goes idle after the last card. Data
 * arrives through setStkList after construction.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AIStkAdapter;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.vo.AIStkVO;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public class AIStockDialog extends Dialog {

    private Context context;
    /**
     * Shared singleton used both to check whether an asset is already in a group and to look up
     * the target group.
     */
    private OptionalGroupManager groupManager;
    private OptionalGroupView groupView;
    /**
     * Built in initView during construction, so setStkList can be called any time after the
     * constructor returns.
     */
    private AIStkAdapter adapter;
    private CardStackView stkList;

    public AIStockDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AIStockDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Index of the card last reported by onCardDisappeared; onCardSwiped passes it to addStk as
     * the swiped card's adapter position.
     */
    private int cardPosition;
    /**
     * Once set it is never cleared, so the next idle scroll state closes the dialog.
     */
    private boolean isDismiss;
    private CardStackListener listener = new CardStackListener() {
        @Override
        public void onCardSwiped(Direction direction) {
            addStk(direction, cardPosition);
        }

        @Override
        public void onCardCanceled() {
        }

        @Override
        public void onCardRewound() {
        }

        @Override
        public void onCardDisappeared(View view, int position) {
            cardPosition = position;
            // the last card has gone, close the dialog once scrolling stops
            if ((adapter.getItemCount() - 1) == position) {
                // For example, with 5 items this becomes true only when position 4 disappears.
                isDismiss = true;
            }
        }

        @Override
        public void onCardAppeared(View view, int position) {
        }

        @Override
        public void onCardDragging(Direction direction, float v) {
        }
    };

    private void addStk(Direction direction, int position) {
        // Only horizontal directions are enabled, so a right swipe reaches this return and just
        // discards the card.
        if (direction != Direction.Left) {
            return;
        }
        AIStkVO.AIStkVOItem item = adapter.getStkItem(position);
        String assetId = item.assetId;
        // An asset already in a group gets a toast and is not added twice.
        if (groupManager.isAddOptional(assetId)) {
            ToastUtil.showToast(context, R.string.quo_added_to_option);
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(assetId);
        List<OptionalGroupItem> groups = new ArrayList<>();
        OptionalGroupItem item1 = groupManager.getGroupByType("ALL");
        groups.add(item1);
        // A single asset is added to a single group, wrapped in one-element lists because the call
        // takes lists.
        groupView.addStkToGroup(list, groups);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void initView(Context context) {
        this.context = context;
        groupView = new OptionalGroupView(context);
        groupManager = OptionalGroupManager.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.quo_dialog_ai_stk, null);
        stkList = view.findViewById(R.id.stkList);
        stkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Waiting for idle lets the last card's swipe animation finish before the dialog
                // closes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDismiss) {
                        dismiss();
                    }
                }
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(v -> onCloseClick(v));
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The listener field is already set here, because field initializers run after super() and
        // before the rest of the constructor body.
        CardStackLayoutManager layoutManager = new CardStackLayoutManager(context, listener);
        adapter = new AIStkAdapter(context);
        layoutManager.setStackFrom(StackFrom.Top);
        // Three cards are drawn at once, each offset by 8 and scaled by 0.95 from the one above
        // it.
        layoutManager.setVisibleCount(3);
        layoutManager.setTranslationInterval(8.0f);
        layoutManager.setScaleInterval(0.95f);
        // A drag must pass 30% of the swipe distance to count; a max degree of 0 keeps cards from
        // rotating while dragged.
        layoutManager.setSwipeThreshold(0.3f);
        layoutManager.setMaxDegree(0.0f);
        layoutManager.setDirections(Direction.HORIZONTAL);
        layoutManager.setCanScrollHorizontal(true);
        layoutManager.setCanScrollVertical(true);
        layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        layoutManager.setOverlayInterpolator(new LinearInterpolator());
        stkList.setLayoutManager(layoutManager);
        stkList.setAdapter(adapter);
    }

    public void setStkList(List<AIStkVO.AIStkVOItem> list) {
        adapter.setData(list);
    }
}
