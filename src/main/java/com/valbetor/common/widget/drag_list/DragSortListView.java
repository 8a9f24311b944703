package com.valbetor.common.widget.drag_list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valbetor.common.R;

/**
 * ListView whose rows are reordered by dragging. A drag starts on a touch on the row's drag handle
 * (the view named by the drag_handle_id attribute) or, without a handle id, on a long press of the
 * row. The dragged row follows the finger as a float view made by the FloatViewManager; on release
 * the DropListener gets the adapter positions it moved from and to. Header and footer rows are
 * never dragged or dropped on.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /** Makes and moves the view drawn under the finger while a row is dragged. */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point location, Point touch);

        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private int dragHandleId;

    private View floatView;
    private View hiddenRow;
    private int fromPosition = -1;
    private int toPosition = -1;
    private int touchOffsetY;
    private final Point floatLoc = new Point();
    private final Point touchLoc = new Point();
    private final GestureDetector longPress;
    private final Rect rect = new Rect();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragSortListView);
            dragHandleId = a.getResourceId(R.styleable.DragSortListView_drag_handle_id, 0);
            a.recycle();
        }
        longPress = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (dragHandleId == 0) {
                    startDrag((int) e.getX(), (int) e.getY());
                }
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /** Adapter position of the draggable row at y, or -1 over headers, footers and gaps. */
    private int dataPositionAt(int x, int y) {
        int pos = pointToPosition(x, y);
        if (pos == INVALID_POSITION) {
            return -1;
        }
        int dataPos = pos - getHeaderViewsCount();
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        return dataPos >= 0 && dataPos < dataCount ? dataPos : -1;
    }

    private boolean onHandle(int x, int y) {
        int pos = pointToPosition(x, y);
        View row = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        handle.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    private boolean startDrag(int x, int y) {
        int dataPos = dataPositionAt(x, y);
        if (dataPos < 0 || floatViewManager == null || floatView != null) {
            return false;
        }
        View row = getChildAt(dataPos + getHeaderViewsCount() - getFirstVisiblePosition());
        View fv = floatViewManager.onCreateFloatView(dataPos);
        if (row == null || fv == null) {
            return false;
        }
        fv.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        fv.layout(0, 0, fv.getMeasuredWidth(), fv.getMeasuredHeight());
        floatView = fv;
        fromPosition = toPosition = dataPos;
        touchOffsetY = y - row.getTop();
        hiddenRow = row;
        row.setVisibility(INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        // End the list's own press/scroll handling of this gesture.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        moveFloat(x, y);
        return true;
    }

    private void moveFloat(int x, int y) {
        touchLoc.set(x, y);
        floatLoc.set(0, y - touchOffsetY);
        floatViewManager.onDragFloatView(floatView, floatLoc, touchLoc);
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int pos = pointToPosition(getWidth() / 2, y);
        if (pos != INVALID_POSITION) {
            toPosition = Math.max(0, Math.min(dataCount - 1, pos - getHeaderViewsCount()));
        }
        // Scroll when the finger nears the top or bottom edge.
        int edge = getHeight() / 8;
        if (y < edge) {
            smoothScrollBy(-(edge - y), 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(y - (getHeight() - edge), 0);
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        if (hiddenRow != null) {
            hiddenRow.setVisibility(VISIBLE);
            hiddenRow = null;
        }
        View fv = floatView;
        floatView = null;
        if (fv != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(fv);
        }
        if (drop && dropListener != null && fromPosition >= 0 && toPosition >= 0 && fromPosition != toPosition) {
            dropListener.drop(fromPosition, toPosition);
        }
        fromPosition = toPosition = -1;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        longPress.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragHandleId != 0
                && onHandle((int) ev.getX(), (int) ev.getY())) {
            if (startDrag((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return floatView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            longPress.onTouchEvent(ev);
            if (floatView == null) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (floatView != null) {
            // Keep the hidden row in step with the list's recycled children.
            View row = getChildAt(fromPosition + getHeaderViewsCount() - getFirstVisiblePosition());
            if (row != hiddenRow) {
                if (hiddenRow != null) {
                    hiddenRow.setVisibility(VISIBLE);
                }
                hiddenRow = row;
                if (row != null) {
                    row.setVisibility(INVISIBLE);
                }
            }
        }
        super.dispatchDraw(canvas);
        if (floatView != null) {
            int save = canvas.save();
            canvas.translate(floatLoc.x, floatLoc.y);
            floatView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
