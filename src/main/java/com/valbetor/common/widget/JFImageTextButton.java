/*
 * Text view with an icon that switches between an unselected and a selected look. init reads the
 * icon drawables, size, side, spacing, text colors and text size from XML. setSelected then swaps
 * the icon, background color and text color together. Apart from setTxtColor and setIconSize, the
 * setters only store values, and those values take effect on the next setSelected call.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

/**
 * 带图button item
 */
public class JFImageTextButton extends AppCompatTextView {

    private Context context;
    private Drawable non_selector_drawable;
    private Drawable selector_drawable;
    private int non_selector_bg_color;
    private int selector_bg_color;
    /**
     * This class keeps its own selection flag; View's built-in selected state is never updated,
     * because setSelected does not call super.
     */
    private boolean isSelected;
    private int nonSelectedTextColor;
    private int selectedTextColor;
    /**
     * Side for the icon, one of RIGHT, LEFT, BOTTOM or TOP; any other value draws the icon on the
     * left.
     */
    private int location;
    private int iconMargin;

    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int TOP = 4;


    public JFImageTextButton(Context context) {
        super(context);
        init(context, null);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JFImageTextButton);
        int image_width = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_width, UIUtils.dip2px(context, 30));
        int image_height = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_height, UIUtils.dip2px(context, 30));
        non_selector_drawable = typedArray.getDrawable(R.styleable.JFImageTextButton_image_non_selector);
        if (non_selector_drawable==null){
            non_selector_drawable=ContextCompat.getDrawable(context,R.drawable.icon_broker_hold_non_selector);
        }
        non_selector_drawable.setBounds(0, 0, image_width, image_height);

        selector_drawable = typedArray.getDrawable(R.styleable.JFImageTextButton_image_selector);
        // Both states fall back to the same resource when their attribute is missing, so without
        // these attributes selection changes only the colors.
        if (selector_drawable==null){
            selector_drawable=ContextCompat.getDrawable(context,R.drawable.icon_broker_hold_non_selector);
        }
        selector_drawable.setBounds(0, 0, image_width, image_height);

        // Must be read before setIcon below, which places the icon by this value; the default 2
        // means LEFT.
        location = typedArray.getInteger(R.styleable.JFImageTextButton_image_location, 2);
        // Runs while iconMargin is still 0, so it sets a padding of 0; the next two lines replace
        // it with the real margin.
        setIcon(non_selector_drawable);
        iconMargin = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_margin, UIUtils.dip2px(context, 10));
        setCompoundDrawablePadding(iconMargin);
        nonSelectedTextColor = typedArray.getColor(R.styleable.JFImageTextButton_image_text_color, ContextCompat.getColor(context, R.color.main_gray_color));
        setTextColor(nonSelectedTextColor);
        selectedTextColor = typedArray.getColor(R.styleable.JFImageTextButton_selected_text_color, ContextCompat.getColor(context, R.color.main_gray_color));
        // The size attribute is already in pixels, hence COMPLEX_UNIT_PX; the 10sp default is
        // converted through UIUtils.sp2px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_text_size, UIUtils.sp2px(context, 10)));
        typedArray.recycle();
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置item底色
     *
     * @param selector_color
     * @param non_selector_color
     */
    public void setBackColor(int selector_color, int non_selector_color) {
        // Both colors default to 0, so selecting the view before this is called sets a fully
        // transparent background.
        this.selector_bg_color = selector_color;
        this.non_selector_bg_color = non_selector_color;
    }

    /**
     * 设置icon
     *
     * @param non_selector_drawable
     * @param selector_drawable
     */
    public void setIcon(Drawable non_selector_drawable, Drawable selector_drawable) {
        // The new drawables keep whatever bounds they already carry, so follow this call with
        // setIconSize; nothing changes on screen until setSelected runs.
        this.non_selector_drawable = non_selector_drawable;
        this.selector_drawable = selector_drawable;
    }

    /**
     * 设置icon位置
     *
     * @param location
     */
    public void setIconLocation(int location) {
        // Only stored; the icon moves on the next setSelected call.
        this.location = location;
    }

    /**
     * 设置icon与文字边距
     *
     * @param margin
     */
    public void setIconMargin(int margin) {
        this.iconMargin = margin;
    }

    /**
     * 设置icon大小
     *
     * @param width
     * @param height
     */
    public void setIconSize(int width, int height) {
        // Resizes both state drawables; call it after setIcon, because the drawables passed there
        // otherwise keep their own bounds.
        selector_drawable.setBounds(0, 0, width, height);
        non_selector_drawable.setBounds(0, 0, width, height);
    }

    @Override
    public void setSelected(boolean selected) {
        // Example: setSelected(true) shows selector_drawable on the stored side, paints
        // selector_bg_color and uses selectedTextColor; false restores the three unselected
        // values.
        this.isSelected = selected;
        if (isSelected) {
            setIcon(selector_drawable);
            setBackgroundColor(selector_bg_color);
            setTextColor(selectedTextColor);
        } else {
            setIcon(non_selector_drawable);
            setBackgroundColor(non_selector_bg_color);
            setTextColor(nonSelectedTextColor);
        }
    }

    /**
     * Only stored; the visible color changes on the next setSelected call.
     */
    public void setSelectedTextColor(int selected, int non_selected) {
        this.selectedTextColor =selected;
        this.nonSelectedTextColor =non_selected;
    }
    public void setTxtColor(int non_selected) {
        // Uses one color for both states and applies it at once.
        this.nonSelectedTextColor = non_selected;
        this.selectedTextColor = non_selected;
        setTextColor(nonSelectedTextColor);
    }

    private void setIcon(Drawable icon) {
        switch (location) {
            case RIGHT:
                setCompoundDrawables(null, null, icon, null);
                break;
            case LEFT:
                setCompoundDrawables(icon, null, null, null);
                break;
            case BOTTOM:
                setCompoundDrawables(null, null, null, icon);
                break;
            case TOP:
                setCompoundDrawables(null, icon, null, null);
                break;
            default:
                setCompoundDrawables(icon, null, null, null);
                break;

        }
        // Padding is reapplied on every icon change, so a margin stored by setIconMargin takes
        // effect here.
        setCompoundDrawablePadding(iconMargin);
    }
}
