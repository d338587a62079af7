/*
 * Broadcast receiver that picks a random dictionary row as the word of the day, saves it through
 * WordOfTheDayPref, and posts a notification that opens the splash screen flagged as a word
 * launch. When the shared "spanish" preferences lack an "English" key, getReady first seeds the
 * staged next quiz pair and the current quiz of the day from row 1. The notification path matches
 * the quiz receiver's: an analytics event, then a content intent built on a back stack with an id
 * derived from the clock.
 */
package com.norvino.spanishtoenglishdictionary.notificationrecievers;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;
import com.norvino.spanishtoenglishdictionary.activity.SplashActivity;
import com.norvino.spanishtoenglishdictionary.preferences.QuizOfTheDayPref;
import com.norvino.spanishtoenglishdictionary.preferences.SwapingTempPref;
import com.norvino.spanishtoenglishdictionary.preferences.WordOfTheDayPref;

import java.util.Date;
import java.util.Random;

public class DailyWordNotification extends BroadcastReceiver {

    Context context;
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Kept in a field because getReady reads it instead of taking a parameter.
        this.context = context;

        sharedPreferences = this.context.getSharedPreferences("spanish", Context.MODE_PRIVATE);

        // getReady itself never writes "English", so it runs on each broadcast until other code
        // stores that key.
        if (!sharedPreferences.contains("English")) {
            getReady();
        }

        int id = getRandomNumber();

        DBManager dbManager = new DBManager(this.context);
        DictionaryData dictionaryData = dbManager.getDailyWord(id);
        WordOfTheDayPref wordOfTheDayPref = new WordOfTheDayPref(this.context);
        wordOfTheDayPref.setWordOfTheDay(dictionaryData);

        generateNotificaton("Spanish English Dictionary", "Word of the Day", this.context);

    }

    public int getRandomNumber() {

        Random r = new Random();
        // nextInt(85899) yields 0 to 85898, so ids run from 1 to 85899; a draw of 85898 gives row
        // 85899.
        int n = r.nextInt(85899) + 1;
        return n;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificaton(String title, String text, Context context) {

        AnalyticsClass analyticsClass = new AnalyticsClass(context);
        analyticsClass.sendEventAnalytics("Notification", "Word of the day");

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("isWordNotification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Uses request code 1 with CANCEL_CURRENT. It is set as the content intent here and in the
        // builder, but the stacked intent later replaces it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap remote_picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.notification)
                .setLargeIcon(remote_picture)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true);

        Date d = new Date();
        // The low 32 bits of the millisecond clock become the request code and notification id, so
        // each post gets its own id instead of updating the last one.
        long time = d.getTime();

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SimpleTabsActivity.class);
        stackBuilder.addNextIntent(intent);
        notificationBuilder.setContentIntent(pendingIntent);
        PendingIntent stackPendingIntent = stackBuilder.getPendingIntent((int) time, PendingIntent.FLAG_UPDATE_CURRENT);
        // This is the final content intent, so Back from the splash screen leads to the manifest
        // parents of SimpleTabsActivity.
        notificationBuilder.setContentIntent(stackPendingIntent);
        Notification notification = notificationBuilder.build();
        notificationManager.notify((int) time, notification);

    }

    /**
     * Seeds from row 1: its hint and word become the staged next pair in SwapingTempPref and, with
     * three random options, the current quiz of the day.
     */
    public void getReady() {
        DBManager dbManager = new DBManager(context);
        dbManager.open();
        DictionaryData d = dbManager.getDailyWord(1);
        SwapingTempPref pref = new SwapingTempPref(context);
        pref.setTempPref(d);
        // setQuizPref opens its own database connection for each of the three options.
        new QuizOfTheDayPref(context).setQuizPref(d);

    }
}
