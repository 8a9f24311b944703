package com.valbetor.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortViewTest {

    @Test
    public void sortCodesMapToStatesAndOthersResetToDefault() {
        SortView view = new SortView(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(SortView.SORT_DEFAULT, view.getSortState());
        view.updateSortIcon(4);
        assertEquals(SortView.SORT_DESC, view.getSortState());
        view.updateSortIcon(3);
        assertEquals(SortView.SORT_ASC, view.getSortState());
        view.updateSortIcon(7);
        assertEquals(SortView.SORT_DEFAULT, view.getSortState());
        view.updateSortIcon(4);
        view.setDefualtIcon();
        assertEquals(SortView.SORT_DEFAULT, view.getSortState());
    }

    @Test
    public void syncScrollMovesRegisteredRowsOnceEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyncScrollView header = new SyncScrollView(activity);
        HorizontalScrollView row = new HorizontalScrollView(activity);
        header.addView(row);
        header.addView(row);
        header.addView(header);
        assertEquals(1, header.getPeerCount());
        header.scrollTo(40, 0);
        header.notifyScrollSync();
        assertTrue(row.getScrollX() == header.getScrollX());
    }
}
