package com.valbetor.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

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

    /**
     * Adds an event from start to end with an alert at its start, in the first calendar of the
     * device (or a local one made for it); the callback gets true when the event was added.
     */
    public static void addCalendarEvent(Context context, String title, long start, long end, CallBack callBack) {
        boolean added = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = calendarId(resolver);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri != null) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
                reminder.put(CalendarContract.Reminders.MINUTES, 0);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                added = true;
            }
        } catch (Exception e) {
            LogUtil.w("CalendarReminderUtils", "add: " + e);
        }
        if (callBack != null) {
            callBack.onResult(added);
        }
    }

    private static long calendarId(ContentResolver resolver) {
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        String account = "valbetor";
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        return ContentUris.parseId(resolver.insert(uri, calendar));
    }
}
