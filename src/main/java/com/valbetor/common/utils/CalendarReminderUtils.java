package com.valbetor.common.utils;

import android.content.Context;
import android.provider.CalendarContract;

/**
 * Reminders in the system calendar (needs the calendar permissions).
 */
public class CalendarReminderUtils {

    public interface CallBack {
        /** success: whether the calendar was changed. */
        void onResult(boolean success);
    }

    /**
     * Deletes every calendar event with exactly this title; the callback gets true when at least
     * one was deleted.
     */
    public static void deleteCalendarEvent(Context context, String title, CallBack callBack) {
        boolean deleted = false;
        try {
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
            deleted = rows > 0;
        } catch (Exception e) {
            LogUtil.w("CalendarReminderUtils", "delete: " + e);
        }
        if (callBack != null) {
            callBack.onResult(deleted);
        }
    }
}
