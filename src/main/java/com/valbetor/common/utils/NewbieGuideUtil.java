/*
 * Builds guide pages that highlight a view with a dashed border, and shows one to three of them as
 * a guide over an Activity through the com.app.hubert.guide library. Each createGuidePage overload
 * returns a GuidePage, or null when the view is null, has no parent, or building throws. Each
 * newGuideWithOptions overload returns early when any page it receives is null, so one missing
 * target view cancels the whole sequence. Pages are added in argument order, and
 * setEverywhereCancelable(true) lets a tap anywhere on the overlay dismiss a page.
 */
package com.valbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.valbetor.common.R;
import com.valbetor.common.widget.JFRelativeGuide;

public class NewbieGuideUtil {

    /**
     * 创建指引页
     */
    public static GuidePage createGuidePage(Context context, View view, int layoutResID) {
        // The listener receives the highlight bounds in rectF and strokes a dashed rectangle in
        // the guide_highlight colour around them; options is only used if a page is actually built
        // below.
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // A new Paint is made on every draw call, and the anonymous listener
                        // captures context, so context stays referenced for as long as a page
                        // holds these options.
                        Paint paint = new Paint();
                        paint.setColor(ContextCompat.getColor(context, R.color.guide_highlight));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(UIUtils.dip2px(context, 1.0F));
                        //        setPathEffect用来使绘制的虚线可实现线段的绘制长度以及线段与线段直接的间隔大小
                        PathEffect effect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
                        //        线段长度10个像素点，线段与线段之间的间隔为10个像素点
                        paint.setPathEffect(effect);
                        canvas.drawRect(rectF, paint);
                    }
                }).build();
        GuidePage guidePage = null;
        // A null view, or one without a parent, yields null, and the newGuideWithOptions overloads
        // then show nothing.
        if (view != null) {
            // Any exception while building the page is swallowed and leaves guidePage null.
            try {
                if (view.getParent() != null) {
                    guidePage = GuidePage.newInstance()
                            .addHighLightWithOptions(
                                    view, HighLight.Shape.ROUND_RECTANGLE, 9, 1, options)
                            .setLayoutRes(layoutResID)
                            .setEverywhereCancelable(true);
                }
            } catch (Exception e) {
            }
        }
        return guidePage;
    }

    /**
     * Passes the tip layout, gravity and offsets unchanged to a new JFRelativeGuide and returns
     * it.
     */
    public static JFRelativeGuide createRelativeGuide(Context context, int layoutId, int gravity, int xOffset, int yOffset) {
        JFRelativeGuide relativeGuide = new JFRelativeGuide(context, layoutId,
                gravity, xOffset, yOffset);
        return relativeGuide;
    }

    /**
     * Shows the three pages in order, or nothing at all; with alwaysShow(false) the library checks
     * its own record for label before showing, so each distinct guide needs its own label.
     */
    public static void newGuideWithOptions(Activity activity, String label, GuidePage pageOne, GuidePage pageTwo, GuidePage pageThree) {
        Builder mNewbieGuide = null;
        if (pageOne == null || pageTwo == null || pageThree == null)
            return;
        mNewbieGuide = NewbieGuide.with(activity)
                .setLabel(label)
                .alwaysShow(false)
                .addGuidePage(pageOne)
                .addGuidePage(pageTwo)
                .addGuidePage(pageThree);
        mNewbieGuide.show();
    }

    /**
     * Here the tip comes from relativeGuide rather than a layout id, and the view is registered
     * twice: once with relativeGuide to place the tip and once with options to draw the dashed
     * border.
     */
    public static GuidePage createGuidePage(Context context, View view, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(ContextCompat.getColor(context, R.color.guide_highlight));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(UIUtils.dip2px(context, 1.0F));
                        //        setPathEffect用来使绘制的虚线可实现线段的绘制长度以及线段与线段直接的间隔大小
                        PathEffect effect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
                        //        线段长度10个像素点，线段与线段之间的间隔为10个像素点
                        paint.setPathEffect(effect);
                        canvas.drawRect(rectF, paint);
                    }
                }).build();
        if (view != null) {
            try {
                if (view.getParent() != null) {
                    return GuidePage.newInstance()
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 9, 1, relativeGuide)
                            .addHighLightWithOptions(view, options)
                            .setEverywhereCancelable(true);
                }
            } catch (Exception e) {
            }
        }
        // Reached when the view is null, has no parent, or building threw, with the same effect on
        // newGuideWithOptions as in the overload above.
        return null;
    }

    /**
     * Two-page form of the sequence above; a null in either page suppresses the whole guide.
     */
    public static void newGuideWithOptions(Activity activity, String label, GuidePage pageOne, GuidePage pageTwo) {
        Builder mNewbieGuide = null;
        if (pageOne == null || pageTwo == null)
            return;
        mNewbieGuide = NewbieGuide.with(activity)
                .setLabel(label)
                .alwaysShow(false)
                .addGuidePage(pageOne)
                .addGuidePage(pageTwo);
        mNewbieGuide.show();
    }

    /**
     * Single-page form; only a null page stops it.
     */
    public static void newGuideWithOptions(Activity activity, String label, GuidePage pageOne) {
        if (pageOne == null)
            return;
        Builder mNewbieGuide = NewbieGuide.with(activity)
                .setLabel(label)
                .alwaysShow(false)
                .addGuidePage(pageOne);
        mNewbieGuide.show();
    }
}
