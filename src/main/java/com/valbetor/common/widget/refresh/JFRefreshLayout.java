/*
 * A SmartRefreshLayout that installs a matched header and footer pair, chosen at construction from
 * the refreshStyle attribute. Each constructor builds the superclass first and then runs init.
 * init reads the style, attaches the white, black or themed default pair, and recycles the
 * TypedArray. Only the default pair is kept in fields, so updateTheme can recolour it later; the
 * fixed-colour pairs are handed to the layout and not kept here.
 */
package com.valbetor.common.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbetor.common.R;
import com.valbetor.common.widget.refresh.footer.JFRefreshBlackFooter;
import com.valbetor.common.widget.refresh.footer.JFRefreshFooter;
import com.valbetor.common.widget.refresh.footer.JFRefreshWhiteFooter;
import com.valbetor.common.widget.refresh.header.JFRefreshBlackHeader;
import com.valbetor.common.widget.refresh.header.JFRefreshHeader;
import com.valbetor.common.widget.refresh.header.JFRefreshWhiteHeader;

public class JFRefreshLayout extends SmartRefreshLayout {
    public static final int DEFAULT = 0;
    public static final int WHILE = DEFAULT + 1;
    public static final int BLACK = WHILE + 1;

    /**
     * Selected pair. It stays 0 (DEFAULT) when the view is built from code with no attributes,
     * because init only reads it from attrs.
     */
    private int style;

    private JFRefreshHeader header;
    private JFRefreshFooter footer;

    public JFRefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.JFRefreshLayout);
            // getInt falls back to DEFAULT when the layout XML does not set refreshStyle.
            style = ta.getInt(R.styleable.JFRefreshLayout_refreshStyle, DEFAULT);
        }

        // A value outside the three constants matches no case, so no header or footer is set here,
        // the two fields stay null, and updateTheme does nothing.
        switch (style) {
            case WHILE:
                setRefreshHeader(new JFRefreshWhiteHeader(context));
                setRefreshFooter(new JFRefreshWhiteFooter(context));
                break;
            case BLACK:
                setRefreshHeader(new JFRefreshBlackHeader(context));
                setRefreshFooter(new JFRefreshBlackFooter(context));
                break;
            case DEFAULT:
                header = new JFRefreshHeader(context);
                footer = new JFRefreshFooter(context);
                setRefreshHeader(header);
                setRefreshFooter(footer);
                break;
        }

        if (ta != null) {
            ta.recycle();
        }
    }

    /**
     * Re-applies the current theme's text colour. It is a no-op for WHILE and BLACK, because their
     * colours are fixed and header and footer are only assigned in the DEFAULT case.
     */
    public void updateTheme() {
        if (style == DEFAULT) {
            header.updateTheme();
            footer.updateTheme();
        }
    }
}
