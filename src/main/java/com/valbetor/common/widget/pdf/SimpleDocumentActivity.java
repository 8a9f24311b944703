package com.valbetor.common.widget.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shows a local PDF (the intent's file Uri) page by page, with the "pdf_title" extra as title.
 * Pages are rendered to the screen width when they scroll into view.
 */
public class SimpleDocumentActivity extends Activity {
    private static final String TAG = "SimpleDocumentActivity";
    public static final String EXTRA_TITLE = "pdf_title";

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private TextView titleView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int barHeight = UIUtils.dip2px(this, 44);
        ImageView back = new ImageView(this);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setImageResource(R.drawable.btn_back_black);
        back.setOnClickListener(v -> finish());
        bar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.common_pdf_open_failed);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView pages = new ListView(this);
        pages.setDividerHeight(UIUtils.dip2px(this, 4));
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        if (open(getIntent().getData())) {
            pages.setAdapter(new PageAdapter());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private boolean open(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        try {
            descriptor = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + uri, e);
            close();
            return false;
        }
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    private Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = (int) ((float) width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
        renderer = null;
        descriptor = null;
    }

    @Override
    protected void onDestroy() {
        close();
        super.onDestroy();
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            imageView.setAdjustViewBounds(true);
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            imageView.setImageBitmap(renderer == null ? null : renderPage(position, width));
            return imageView;
        }
    }
}
