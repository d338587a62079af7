/*
 * Robolectric tests that drive the daily word and quiz alarms on a freshly launched main screen
 * and check what they store, post and open, then exercise the quiz screen's answer handling. fire
 * finds the scheduled alarm for a receiver class, checks its timing, sends it and drains the main
 * looper so the receiver has run before any assertion. tap finds a posted notification by its text
 * and replays its intent through SplashActivity to see where the user lands. quiz opens the quiz
 * from the drawer, option picks a button by comparing its label with the stored answer, and colour
 * reads the highlight a button got after submit.
 */
package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.QuizModel;
import com.norvino.spanishtoenglishdictionary.activity.QuizOfTheDayActivity;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;
import com.norvino.spanishtoenglishdictionary.activity.SplashActivity;
import com.norvino.spanishtoenglishdictionary.notificationrecievers.DailyQuizNotification;
import com.norvino.spanishtoenglishdictionary.notificationrecievers.DailyWordNotification;
import com.norvino.spanishtoenglishdictionary.preferences.QuizOfTheDayPref;
import com.norvino.spanishtoenglishdictionary.preferences.WordOfTheDayPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    SimpleTabsActivity main;

    @Before
    public void setUp() throws Exception {
        // fire reads the alarms registered on this activity's AlarmManager, so every alarm test
        // depends on what this launch schedules.
        main = StartTest.launch();
    }

    /** Fires the main screen's alarm for receiver, after checking it is a daily broadcast at hour:00. */
    void fire(Class<?> receiver, int hour) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // An alarm is matched by the receiver class named in the component of the intent saved
            // inside its PendingIntent; the first match is used.
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(a.triggerAtTime);
                assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, at.get(Calendar.MINUTE));
                // The trigger must be the next occurrence, not a past one: at 21:00 an 8:00 alarm
                // must be about 11 hours ahead, so the wait is positive and at most a day.
                long wait = a.triggerAtTime - System.currentTimeMillis();
                assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
                assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
                assertTrue(shadowOf(a.operation).isBroadcastIntent());
                // Sending only queues the broadcast; idling the main looper runs the receiver
                // before the caller inspects preferences or notifications.
                a.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no alarm for " + receiver);
    }

    /** The posted notification with this text, tapped: where SplashActivity sends the user. */
    Intent tap(String text) {
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(shadowOf(n).getContentText().toString())) {
                // The content intent may carry a stack of activity intents; the last one is the
                // activity the tap actually opens, and it must be SplashActivity.
                Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
                Intent splash = stack[stack.length - 1];
                assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
                // setup drives the splash screen through create, start and resume, so whatever it
                // forwards to is recorded as its next started activity.
                Activity a = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no notification " + text);
    }

    /** Opens the quiz from the drawer. */
    QuizOfTheDayActivity quiz() {
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_quiz, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(QuizOfTheDayActivity.class, next).setup().get();
    }

    /**
     * Returns the first button whose label equals the stored answer when right is true, or the
     * first whose label differs when false. It compares with the raw stored answer, so it only
     * finds the right button when that answer is shown unchanged.
     */
    Button option(QuizOfTheDayActivity q, boolean right) {
        String result = new QuizOfTheDayPref(q).getQuizOfTheDay().getResult();
        for (int id : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
            Button b = q.findViewById(id);
            if (b.getText().toString().equals(result) == right) {
                return b;
            }
        }
        throw new AssertionError();
    }

    int colour(Button b) {
        // Works only while the background is a GradientDrawable; any other drawable makes the cast
        // throw.
        return ((GradientDrawable) b.getBackground()).getColor().getDefaultColor();
    }

    void submit(QuizOfTheDayActivity q) {
        q.findViewById(R.id.submit).performClick();
    }

    @Test
    public void wordAlarmStoresWordAndPostsNotification() throws Exception {
        fire(DailyWordNotification.class, 8);

        WordOfTheDayPref pref = new WordOfTheDayPref(main);
        assertTrue(pref.exist());
        DictionaryData word = pref.getWordOfTheDay();
        // The stored word must match the database row with the same id in both word and hint.
        DictionaryData row = new DBManager(main).getDailyWord(word.getId());
        assertEquals(row.getWord(), word.getWord());
        assertEquals(row.getHint(), word.getHint());
        assertEquals(SimpleTabsActivity.class.getName(), tap("Word of the Day").getComponent().getClassName());
    }

    @Test
    public void quizAlarmPromotesStagedQuizAndItsNotificationOpensQuiz() throws Exception {
        // The first word alarm's word is captured before a second word alarm fires; the quiz alarm
        // must still promote the captured one, so the quiz lags one word behind the word of the
        // day.
        fire(DailyWordNotification.class, 8);
        DictionaryData staged = new WordOfTheDayPref(main).getWordOfTheDay();
        fire(DailyWordNotification.class, 8);
        fire(DailyQuizNotification.class, 20);

        QuizModel live = new QuizOfTheDayPref(main).getQuizOfTheDay();
        // The quiz question is the staged entry's hint and its answer the staged entry's word.
        assertEquals(staged.getHint(), live.getWord());
        assertEquals(staged.getWord(), live.getResult());
        Intent next = tap("Quiz of the Day");
        assertEquals(QuizOfTheDayActivity.class.getName(), next.getComponent().getClassName());
        QuizOfTheDayActivity q = Robolectric.buildActivity(QuizOfTheDayActivity.class, next).setup().get();
        // The question text wraps the hint in escaped quotes, with a space before the question
        // mark.
        assertEquals("Do you know the meaning of word \"" + staged.getHint() + "\" ?",
                ((TextView) q.findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void quizAnsweredRight() {
        QuizOfTheDayActivity q = quiz();
        Button right = option(q, true);
        right.performClick();
        submit(q);

        assertEquals("Correct Answer: Go Back", ShadowToast.getTextOfLatestToast());
        assertEquals(q.getColor(R.color.quiz_correct), colour(right));
    }

    @Test
    public void quizAnsweredWrongMarksRightOne() {
        QuizOfTheDayActivity q = quiz();
        Button wrong = option(q, false);
        wrong.performClick();
        submit(q);

        assertEquals("Wrong Answer: Go Back", ShadowToast.getTextOfLatestToast());
        assertEquals(q.getColor(R.color.quiz_wrong), colour(wrong));
        // After a wrong pick the chosen button turns quiz_wrong and the right button is still
        // marked quiz_correct.
        assertEquals(q.getColor(R.color.quiz_correct), colour(option(q, true)));
    }

    @Test
    public void quizSubmitWithNothingPicked() {
        QuizOfTheDayActivity q = quiz();
        submit(q);

        // An empty submit only prompts; the same quiz can then be answered and scored normally.
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        Button right = option(q, true);
        right.performClick();
        submit(q);
        assertEquals("Correct Answer: Go Back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstWordAlarmSeedsQuizFromRowOneForTheFirstQuizAlarm() throws Exception {
        fire(DailyWordNotification.class, 8);
        QuizOfTheDayPref pref = new QuizOfTheDayPref(main);
        // Right after the first word alarm, before any quiz alarm, a quiz question is already
        // stored.
        assertEquals("alguien", pref.getQuizOfTheDay().getWord());

        fire(DailyQuizNotification.class, 20);
        QuizModel q = pref.getQuizOfTheDay();
        assertEquals("alguien", q.getWord());
        assertEquals("a", q.getResult());
        // Only non-null is required of the three distractors; their text is not checked.
        assertNotNull(q.getOpt1());
        assertNotNull(q.getOpt2());
        assertNotNull(q.getOpt3());
    }

    /** The stored result is shown shortened, as "house"; that button is still the right one. */
    @Test
    public void shortenedRightOptionCountsAsRight() {
        // The quiz is written straight into the "spanish" preferences file under
        // QuizOfTheDayPref's keys; commit is synchronous, so the quiz screen opened next reads
        // these values.
        main.getSharedPreferences("spanish", Context.MODE_PRIVATE).edit()
                .putString(QuizOfTheDayPref.QUESTION, "casa").putString(QuizOfTheDayPref.ANSWER, "dwelling>house")
                .putString(QuizOfTheDayPref.OPT1, "dog").putString(QuizOfTheDayPref.OPT2, "cat")
                .putString(QuizOfTheDayPref.OPT3, "water").commit();
        // Each pass opens a new quiz screen, first picking the right button and then a wrong one.
        for (boolean right : new boolean[]{true, false}) {
            QuizOfTheDayActivity q = quiz();
            Button house = null, other = null;
            for (int id : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
                Button b = q.findViewById(id);
                if (b.getText().toString().equals("house")) {
                    house = b;
                } else {
                    // other ends up as the last button not labelled "house"; any of them will do.
                    other = b;
                }
            }
            (right ? house : other).performClick();
            submit(q);
            assertEquals(right ? "Correct Answer: Go Back" : "Wrong Answer: Go Back", ShadowToast.getTextOfLatestToast());
            // In both passes the "house" button is marked correct, so the displayed text after the
            // arrow is what gets matched.
            assertEquals(q.getColor(R.color.quiz_correct), colour(house));
        }
    }

    @Test
    public void optionsShowTheTextAfterTheLastArrow() {
        // Options of one and several arrows check that only the text after the last '>' is shown,
        // as "a>b>cat" showing "cat".
        main.getSharedPreferences("spanish", Context.MODE_PRIVATE).edit()
                .putString(QuizOfTheDayPref.QUESTION, "casa").putString(QuizOfTheDayPref.ANSWER, "house")
                .putString(QuizOfTheDayPref.OPT1, "pet>dog").putString(QuizOfTheDayPref.OPT2, "a>b>cat")
                .putString(QuizOfTheDayPref.OPT3, "water").commit();
        QuizOfTheDayActivity q = quiz();

        // A sorted set gives a fixed order to compare, and four entries prove the answer and the
        // three options each appear on a different button.
        Set<String> shown = new TreeSet<>();
        for (int id : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
            shown.add(((Button) q.findViewById(id)).getText().toString());
        }
        assertEquals("[cat, dog, house, water]", shown.toString());
    }
}
