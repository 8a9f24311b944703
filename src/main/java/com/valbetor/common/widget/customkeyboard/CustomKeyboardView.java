/*
 * Draws keyboard keys with per-key backgrounds, labels, text sizes and text colors taken from the
 * CustomKeyStyle of a CustomBaseKeyboard, and falls back to KeyboardView's own styling where the
 * style returns null. Styling and drawing state are read from KeyboardView's private fields by
 * name through ReflectionUtils. The style values are copied once at construction. The clip region
 * and the invalidated key are captured on every onDraw. After the stock drawing in super.onDraw,
 * onRefreshKey paints either every key or only the invalidated key on top of it, using the
 * superclass's own Paint.
 */
package com.valbetor.common.widget.customkeyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.List;

/**
 * 自定义键盘主View
 */
public class CustomKeyboardView extends KeyboardView {

    private static final String TAG = "CustomKeyboardView";

    /**
     * The Rect object held in KeyboardView's mClipRegion field; canvas.getClipBounds writes the
     * current clip into it.
     */
    private Rect rClipRegion;

    /**
     * Key that requested a redraw, captured at the start of onDraw and cleared after each
     * onRefreshKey pass.
     */
    private Keyboard.Key rInvalidatedKey;

    /**
     * Defaults copied from KeyboardView in init; each one is used whenever the CustomKeyStyle
     * returns null for a key.
     */
    private int rKeyTextColor;
    private Drawable rKeyBackground;
    private int rKeyTextSize;
    private int rLabelTextSize;
    private int rShadowColor;
    private float rShadowRadius;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run after the super constructor, so that the superclass fields it reads are
        // already set.
        init(context, attrs, 0, 0);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0, 0);
    }

    @TargetApi(21)
    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * 调整英文大小写字符
     */
    private CharSequence adjustCase(CharSequence label) {
        if (getKeyboard().isShifted() && label != null && label.length() < 3
                && Character.isLowerCase(label.charAt(0))) {
            label = label.toString().toUpperCase();
        }
        return label;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // getFieldValue returns primitive fields boxed, so each cast unboxes them into the
        // matching primitive type.
        rKeyBackground = (Drawable) ReflectionUtils.getFieldValue(this, "mKeyBackground");
        rLabelTextSize = (int) ReflectionUtils.getFieldValue(this, "mLabelTextSize");
        rKeyTextSize = (int) ReflectionUtils.getFieldValue(this, "mKeyTextSize");
        rKeyTextColor = (int) ReflectionUtils.getFieldValue(this, "mKeyTextColor");
        rShadowColor = (int) ReflectionUtils.getFieldValue(this, "mShadowColor");
        rShadowRadius = (float) ReflectionUtils.getFieldValue(this, "mShadowRadius");
    }

    /**
     * 刷新键盘View
     */
    private void onRefreshKey(Canvas canvas) {
        // This is the superclass's own Paint, so every size, typeface, color and shadow set below
        // stays on it after this method returns.
        Paint mPaint = (Paint) ReflectionUtils.getFieldValue(this, "mPaint");
        Rect mPadding = (Rect) ReflectionUtils.getFieldValue(this, "mPadding");
        // Override the default label text color.
        mPaint.setColor(rKeyTextColor);

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final List<Keyboard.Key> keys = getKeyboard().getKeys();
        final Rect clipRegion = rClipRegion;
        final Keyboard.Key invalidKey = rInvalidatedKey;
        boolean drawSingleKey = false;
        // A one-pixel tolerance applies on each side. For a key with x=10, width=50 and
        // paddingLeft=0, the clip's left must be at least 9 and its right at most 61 for only that
        // key to be drawn.
        if (invalidKey != null && canvas.getClipBounds(clipRegion)) {
            // Is clipRegion completely contained within the invalidated key?
            if (invalidKey.x + paddingLeft - 1 <= clipRegion.left &&
                    invalidKey.y + paddingTop - 1 <= clipRegion.top &&
                    invalidKey.x + invalidKey.width + paddingLeft + 1 >= clipRegion.right &&
                    invalidKey.y + invalidKey.height + paddingTop + 1 >= clipRegion.bottom) {
                drawSingleKey = true;
            }
        }
        // onRefreshKey is reached only from the onDraw branch that has checked the keyboard is a
        // CustomBaseKeyboard with a non-null style.
        EditText editText = ((CustomBaseKeyboard) getKeyboard()).getCurEditText();
        CustomBaseKeyboard.CustomKeyStyle customKeyStyle = ((CustomBaseKeyboard) getKeyboard()).getCustomKeyStyle();
        final int keyCount = keys.size();
        String label;
        for (int i = 0; i < keyCount; i++) {
            final Keyboard.Key key = keys.get(i);
            if (drawSingleKey && invalidKey != key) {
                continue;
            }
            //1.获取背景
            Drawable keyBackground = customKeyStyle.getKeyBackground(key, editText);
            if (keyBackground == null) {
                keyBackground = rKeyBackground;
            }
            // Applying the key's state (for example pressed) lets a stateful background pick the
            // matching image.
            int[] drawableState = key.getCurrentDrawableState();
            keyBackground.setState(drawableState);
            //2.获取文字内容
            CharSequence characterUpperCase = customKeyStyle.getKeyLabel(key, editText);
            if (characterUpperCase == null) {
                characterUpperCase = key.label;
            }
            label = characterUpperCase == null ? null : adjustCase(characterUpperCase).toString();
            final Rect bounds = keyBackground.getBounds();
            // The background is drawn at the origin after the translate below, so its bounds need
            // only the key's size; they are reset only when the size changes.
            if (key.width != bounds.right || key.height != bounds.bottom) {
                keyBackground.setBounds(0, 0, key.width, key.height);
            }
            // Every branch below draws relative to the key's top-left corner; the matching
            // translate at the end of the loop undoes this.
            canvas.translate(key.x + paddingLeft, key.y + paddingTop);
            keyBackground.draw(canvas);

            if (label != null) {
                //设置键盘的文本大小
                Float textSize = customKeyStyle.getKeyTextSize(key, editText);
                // Order of precedence: first the style's size (bold); then a multi-character label
                // on a key with fewer than two codes uses the label size (bold), as in "完成" with
                // one code; anything else, such as "1", uses the key text size in the normal
                // typeface.
                if (textSize != null) {
                    mPaint.setTextSize(textSize);
                    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (label.length() > 1 && key.codes.length < 2) {
                    //按键盘上文本,比如：完成
                    mPaint.setTextSize(rLabelTextSize);
                    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    //按键盘上文本,比如：1，2，3...
                    mPaint.setTextSize(rKeyTextSize);
                    mPaint.setTypeface(Typeface.DEFAULT);
                }
                //设置键盘文本颜色
                Integer colorValue = customKeyStyle.getKeyTextColor(key, editText);
                if (colorValue != null) {
                    mPaint.setColor(colorValue);
                } else {
                    mPaint.setColor(rKeyTextColor);
                }
                // Draw a drop shadow for the text
                mPaint.setShadowLayer(rShadowRadius, 0, 0, rShadowColor);
                // Draw the text
                canvas.drawText(label,
                        (key.width - mPadding.left - mPadding.right) / 2
                                + mPadding.left,
                        (key.height - mPadding.top - mPadding.bottom) / 2
                                + (mPaint.getTextSize() - mPaint.descent()) / 2 + mPadding.top,
                        mPaint);
                // Turn off drop shadow
                mPaint.setShadowLayer(0, 0, 0, 0);
            } else if (key.icon != null) {
                // Centers the icon at its intrinsic size in the padded area. For example, key
                // width 100, zero padding and icon width 40 give drawableX = 30.
                final int drawableX = (key.width - mPadding.left - mPadding.right
                        - key.icon.getIntrinsicWidth()) / 2 + mPadding.left;
                final int drawableY = (key.height - mPadding.top - mPadding.bottom
                        - key.icon.getIntrinsicHeight()) / 2 + mPadding.top;
                canvas.translate(drawableX, drawableY);
                key.icon.setBounds(0, 0,
                        key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
                canvas.translate(-drawableX, -drawableY);
            }
            canvas.translate(-key.x - paddingLeft, -key.y - paddingTop);
        }
        // Clearing this stops the next pass from being limited to a single key unless onDraw
        // captures a new one.
        rInvalidatedKey = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a CustomBaseKeyboard that has a style, the stock KeyboardView drawing is used
        // alone.
        if (null == getKeyboard() || !(getKeyboard() instanceof CustomBaseKeyboard) ||
                ((CustomBaseKeyboard) getKeyboard()).getCustomKeyStyle() == null) {
            Log.e(TAG, "");
            super.onDraw(canvas);
        } else {
            rClipRegion = (Rect) ReflectionUtils.getFieldValue(this, "mClipRegion");
            // Both fields are read before super.onDraw runs, so onRefreshKey sees the values that
            // were in place when this draw began.
            rInvalidatedKey = (Keyboard.Key) ReflectionUtils.getFieldValue(this, "mInvalidatedKey");
            super.onDraw(canvas);
            //刷新键盘View
            onRefreshKey(canvas);
        }
    }
}
