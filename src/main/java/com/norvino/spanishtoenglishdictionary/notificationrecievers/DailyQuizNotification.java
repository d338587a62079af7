/*
 * Broadcast receiver that promotes the staged quiz in the "spanish" preferences to the quiz of the
 * day, then posts a notification that opens the splash screen flagged as a quiz launch. onReceive
 * stores the context, calls SwapingTempPref.updateQuiz to copy the staged question, answer and
 * options into the QuizOfTheDayPref keys, and hands off to generateNotificaton.
 * generateNotificaton logs an analytics event and builds the notification around a back-stack
 * intent.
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
import com.norvino.spanishtoenglishdictionary.activity.QuizModel;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;
import com.norvino.spanishtoenglishdictionary.activity.SplashActivity;
import com.norvino.spanishtoenglishdictionary.preferences.SwapingTempPref;

import java.util.Date;
import java.util.Random;

public class DailyQuizNotification extends BroadcastReceiver {

    Context context;
    SharedPreferences sharedPreferences;
    QuizModel quizModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because getOption reads this field rather than taking a parameter.
        this.context = context;

        sharedPreferences = this.context.getSharedPreferences("spanish", Context.MODE_PRIVATE);


        SwapingTempPref swapingTempPref = new SwapingTempPref(this.context);
        // Runs before the notification is posted, so the quiz keys are already replaced when the
        // user can tap it. If no quiz was staged, the null copies remove those keys, and
        // QuizOfTheDayPref.getQuizOfTheDay falls back to its defaults.
        swapingTempPref.updateQuiz();

        generateNotificaton("Spanish English Dictionary", "Quiz of the Day", this.context);

    }


    public String getOption() {
        DBManager dbHelper = new DBManager(context);
        dbHelper.open();
        DictionaryData d = dbHelper.getDailyWord(getRandomNumber());
        dbHelper.close();
        String s = d.getWord();
        return s;
    }

    public int getRandomNumber() {

        Random r = new Random();
        // nextInt(9998) yields 0 to 9997, so the id falls in 2 to 9999; a draw of 0 gives row 2.
        int n = r.nextInt(9998) + 2;
        return n;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificaton(String title, String text, Context context) {

        AnalyticsClass analyticsClass = new AnalyticsClass(context);
        analyticsClass.sendEventAnalytics("Notification", "Quiz of the day");

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("isQuizNotification", true);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK,
        // which only works together with it, discards any existing task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Date d = new Date();
        // The low 32 bits of this millisecond value later serve as both the stack request code and
        // the notification id, so successive posts do not replace one another.
        long time = d.getTime();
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

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SimpleTabsActivity.class);
        stackBuilder.addNextIntent(intent);
        notificationBuilder.setContentIntent(pendingIntent);
        PendingIntent stackPendingIntent = stackBuilder.getPendingIntent((int) time, PendingIntent.FLAG_UPDATE_CURRENT);
        // The last setContentIntent call wins, so a tap launches the stacked intent, with the
        // manifest-declared parents of SimpleTabsActivity placed beneath the splash screen.
        notificationBuilder.setContentIntent(stackPendingIntent);
        Notification notification = notificationBuilder.build();
        notificationManager.notify((int) time, notification);
    }
}
