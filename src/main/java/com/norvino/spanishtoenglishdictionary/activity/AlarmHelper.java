/*
 * Turns a 12-hour clock time into the next matching Calendar and schedules it as a daily wake-up
 * alarm for one of two receivers. Pass the result of setAlarmTime to setAlarmEveryDay or
 * setAlarmQuizEveryDay.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvino.spanishtoenglishdictionary.notificationrecievers.DailyQuizNotification;
import com.norvino.spanishtoenglishdictionary.notificationrecievers.DailyWordNotification;

import java.util.Calendar;

/**
 * Daily alarms for the word and the quiz of the day. Setting one again replaces it.
 */
public class AlarmHelper {
    Context context;

    public AlarmHelper(Context context) {
        this.context = context;
    }

    /**
     * The next time, from now, that the clock shows hour:minute ampm ("am" or "pm"); 12 am is
     * midnight.
     */
    public Calendar setAlarmTime(int hour, int minute, String ampm) {
        Calendar calendar = Calendar.getInstance();
        // Any ampm other than "pm" counts as am. For example, 7 pm gives 7 % 12 + 12 = 19, 12 pm
        // gives 12, and 12 am gives 0.
        calendar.set(Calendar.HOUR_OF_DAY, hour % 12 + (ampm.equalsIgnoreCase("pm") ? 12 : 0));
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to tomorrow; for example, asking for 7 pm at 8 pm
        // yields 19:00 the next day.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    public void setAlarmEveryDay(Calendar calendar) {
        setDailyAlarm(calendar, DailyWordNotification.class);
    }

    public void setAlarmQuizEveryDay(Calendar calendar) {
        setDailyAlarm(calendar, DailyQuizNotification.class);
    }

    private void setDailyAlarm(Calendar calendar, Class<?> receiver) {
        // The same request code and an Intent naming only the receiver give equal PendingIntents
        // for each receiver. So each call replaces that receiver's alarm but not the other
        // receiver's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
