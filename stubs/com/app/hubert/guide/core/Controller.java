// Stand-in for NewbieGuide (com.app.hubert.guide) Controller: shows a guide's pages one after another over the
// activity's content, each as a dim layer with its highlights cut out and its layout on top, and records the label
// as shown when the last page closes.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int DIM_COLOR = 0xb2000000;

    private final Builder builder;
    private FrameLayout guideLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        if (builder.guidePages.isEmpty()) {
            return;
        }
        if (!builder.alwaysShow && prefs().getBoolean(String.valueOf(builder.label), false)) {
            return;
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.post(() -> {
            guideLayout = new FrameLayout(builder.activity);
            content.addView(guideLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showPage(0);
        });
    }

    /** Moves to the next page, or closes the guide after the last one. */
    public void showNext() {
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Closes the guide and records its label as shown. */
    public void remove() {
        if (guideLayout != null && guideLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        }
        guideLayout = null;
        prefs().edit().putBoolean(String.valueOf(builder.label), true).apply();
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.guidePages.get(index);
        guideLayout.removeAllViews();
        PageView pageView = new PageView(builder.activity, page, guideLayout);
        guideLayout.addView(pageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageView.setClickable(true);
        if (page.isEverywhereCancelable()) {
            pageView.setOnClickListener(v -> showNext());
        }
        if (page.getLayoutResId() != 0) {
            View layout = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), guideLayout, false);
            guideLayout.addView(layout);
            for (int id : page.getClickToDismissIds()) {
                View button = layout.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(v -> showNext());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(layout, this);
            }
        }
        for (HighLight highLight : page.getHighLights()) {
            if (highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                highLight.getOptions().relativeGuide.addTo(guideLayout, highLight.getRectF(guideLayout));
            }
        }
    }

    /** Draws the dim layer with the page's highlights cut out. */
    @SuppressLint("ViewConstructor")
    private static class PageView extends View {
        private final GuidePage page;
        private final View target;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, GuidePage page, View target) {
            super(context);
            this.page = page;
            this.target = target;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(DIM_COLOR);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(target);
                if (highLight.getShape() == HighLight.Shape.ROUND_RECTANGLE) {
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                } else {
                    canvas.drawRect(rect, clearPaint);
                }
                if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                    highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
