package com.valbetor.common.widget.drag_list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Float view of a dragged row: a snapshot of the row with the list's divider drawn along its top
 * and bottom edges, kept inside the list while it moves.
 */
public class WithDividersFloatViewManager implements DragSortListView.FloatViewManager {

    private final ListView listView;
    private Bitmap snapshot;

    public WithDividersFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateFloatView(int position) {
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        View row = listView.getChildAt(index);
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        snapshot = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        row.draw(canvas);
        Drawable divider = listView.getDivider();
        int dividerHeight = listView.getDividerHeight();
        if (divider != null && dividerHeight > 0) {
            divider.setBounds(0, 0, row.getWidth(), dividerHeight);
            divider.draw(canvas);
            divider.setBounds(0, row.getHeight() - dividerHeight, row.getWidth(), row.getHeight());
            divider.draw(canvas);
        }
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(snapshot);
        return image;
    }

    @Override
    public void onDragFloatView(View floatView, Point location, Point touch) {
        int max = listView.getHeight() - floatView.getHeight();
        location.y = Math.max(0, Math.min(max, location.y));
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
    }
}
