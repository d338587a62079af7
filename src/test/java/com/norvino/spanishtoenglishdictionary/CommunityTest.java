/*
 * Robolectric tests of the question-and-comment screens and of the stored location: asking, My
 * Posts, discussions, comments, likes, deletion, review and logout. Each test starts from the main
 * activity that StartTest launches, signs in an account through TestSupport, opens screens from
 * drawer items, and builds each next screen from the Intent the previous one started. Server
 * replies arrive asynchronously, so the helpers poll with TestSupport.waitFor, reopening screens
 * or firing the refresh listener again until the expected text shows. Rows are found and checked
 * through texts, which flattens a view tree into one pipe-separated string.
 */
package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvino.spanishtoenglishdictionary.LocationActivity.CommentsModel;
import com.norvino.spanishtoenglishdictionary.activity.GetuseragainstcommentActivity;
import com.norvino.spanishtoenglishdictionary.activity.QuestionAgainstCommentActivity;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;
import com.norvino.spanishtoenglishdictionary.activity.UserProfileActivity;
import com.norvino.spanishtoenglishdictionary.activity.UserquestionActivity;
import com.norvino.spanishtoenglishdictionary.adapter.CommentsAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Questions, comments and likes (stand-in accounts 1-4; the server keeps them for the whole run),
 * and the location lookup. A tall screen keeps every row of a list on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommunityTest {
    /**
     * Rebuilt by setUp before every test; the drawer and started-activity lookups all go through
     * it.
     */
    SimpleTabsActivity main;

    @Before
    public void setUp() throws Exception {
        main = StartTest.launch();
        // The like buttons play R.raw.btnsound; Robolectric plays only registered sounds.
        Uri sound = Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.btnsound);
        // MediaInfo(150, 0) registers the sound as 150 ms long with no preparation delay, which is
        // why the like test idles 200 ms before checking that the player has ended.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, sound), new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    <T extends Activity> T drawer(int item, Class<T> screen) {
        // Opened without animation so the menu item can be dispatched at once. The activity that
        // dispatch starts is then built from its captured Intent and taken through setup, that is
        // create, start and resume.
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Every text a view shows, each followed by "|". */
    static String texts(View v) {
        // Pre-order walk: a TextView's text comes before its children's. A row with a name view
        // and then a comment view gives "name|comment|", and a plain ViewGroup adds nothing of its
        // own.
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child that matches wins, so the text passed in should be unique among the
            // rows.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error message includes every row's text, so a failure shows what the list actually
        // held.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static String location(Context c) throws Exception {
        // The location lookup writes to the "logindata" preferences; this waits until the
        // "location" key appears there.
        SharedPreferences login = c.getSharedPreferences("logindata", Context.MODE_PRIVATE);
        TestSupport.waitFor(() -> login.getString("location", null) != null);
        return login.getString("location", null);
    }

    UserProfileActivity ask(String question, boolean withLocation) {
        UserProfileActivity a = drawer(R.id.nav_ask_question, UserProfileActivity.class);
        if (!withLocation) {
            // The check box is turned off with a single click, so this relies on check_location
            // starting out checked.
            a.findViewById(R.id.check_location).performClick();
        }
        ((EditText) a.findViewById(R.id.edit_comments)).setText(question);
        // Posting is not awaited here; myPosts polls until the question shows up.
        a.findViewById(R.id.btnPost).performClick();
        return a;
    }

    /** My Posts from the drawer, opened again until it shows (or no longer shows) text: posts are not awaited. */
    UserquestionActivity myPosts(String text, boolean shown) throws Exception {
        // A one-element array, so the lambda can hand back the screen it built on its last
        // attempt.
        UserquestionActivity[] p = new UserquestionActivity[1];
        // Each attempt opens a new My Posts screen, because a screen loads its list only once. The
        // inner wait makes sure that load has finished before its text is checked.
        TestSupport.waitFor(() -> {
            p[0] = drawer(R.id.nav_my_posts, UserquestionActivity.class);
            TestSupport.waitFor(() -> p[0].adapter != null);
            return texts(p[0].getWindow().getDecorView()).contains(text) == shown;
        });
        return p[0];
    }

    static QuestionAgainstCommentActivity discussion(UserquestionActivity p, String question) throws Exception {
        View r = row(p.userqlv, question);
        // Clicks the row with its real list position, so the adapter's item listener starts the
        // discussion for that question.
        p.userqlv.performItemClick(r, p.userqlv.getPositionForView(r), 0);
        QuestionAgainstCommentActivity d = Robolectric.buildActivity(QuestionAgainstCommentActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> d.lv.getAdapter() != null);
        return d;
    }

    static void comment(QuestionAgainstCommentActivity d, String text) {
        ((EditText) d.findViewById(R.id.edit_comments)).setText(text);
        d.findViewById(R.id.btnPost).performClick();
    }

    /** Pulls to refresh (the listener the pull ends in) until the list shows text. */
    static void refresh(QuestionAgainstCommentActivity d, String text) throws Exception {
        // The OnRefreshListener is held in the private field mListener; reading it by reflection
        // lets the test call it directly instead of simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        TestSupport.waitFor(() -> {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(d.pullToRefresh)).onRefresh();
            // Advances the main looper by 2.5 s of simulated time so that delayed work posted by
            // the refresh runs before the list is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            TestSupport.waitFor(() -> d.lv.getAdapter() != null);
            return texts(d.lv).contains(text);
        });
    }

    /** Asks a question, opens it from My Posts, comments on it and refreshes until the comment shows. */
    QuestionAgainstCommentActivity commented(String question, String comment) throws Exception {
        // Asks with location on, then comments only after the question is listed in My Posts.
        ask(question, true);
        QuestionAgainstCommentActivity d = discussion(myPosts(question, true), question);
        comment(d, comment);
        refresh(d, comment);
        return d;
    }

    static boolean liked(View row) {
        // A row counts as liked only when the unlike icon is visible and the like icon is gone;
        // any other mix counts as not liked.
        return row.findViewById(R.id.iv_unlike).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.iv_like).getVisibility() == View.GONE;
    }

    GetuseragainstcommentActivity review(String question) throws Exception {
        UserquestionActivity p = myPosts(question, true);
        row(p.userqlv, question).findViewById(R.id.review).performClick();
        GetuseragainstcommentActivity g = Robolectric.buildActivity(GetuseragainstcommentActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // Waits for either outcome of the load: the empty message becoming visible or the list
        // getting an adapter.
        TestSupport.waitFor(() -> g.tv_empty.getVisibility() == View.VISIBLE || g.lv.getAdapter() != null);
        return g;
    }

    @Test
    public void lookupStoresCityAndCountryShownOnAskQuestion() throws Exception {
        assertEquals("Madrid/Spain", location(main));
        UserProfileActivity a = drawer(R.id.nav_ask_question, UserProfileActivity.class);
        assertEquals("Madrid/Spain", ((TextView) a.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void questionsWithAndWithoutLocationShowUnderMyPosts() throws Exception {
        TestSupport.signIn("1", "Ana García", "ana@example.com");
        location(main);
        // Three spaces count as empty text: the toast appears and the screen stays open.
        UserProfileActivity a = ask("   ", true);
        assertEquals("Write Something", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edit_comments)).setText("¿Cómo se dice perro?");
        // The question has 20 characters, so the counter reads 20 of 220.
        assertEquals("20/220", ((TextView) a.findViewById(R.id.txt_limit)).getText().toString());
        a.findViewById(R.id.btnPost).performClick();
        assertTrue(a.isFinishing());
        ask("What does libro mean?", false);

        // Waiting for the first question as well ensures both posts reached the server before the
        // rows are compared.
        myPosts("¿Cómo se dice perro?", true);
        UserquestionActivity p = myPosts("What does libro mean?", true);
        // Each row is found by a word that appears only in its own question.
        String with = texts(row(p.userqlv, "perro")), without = texts(row(p.userqlv, "libro"));
        assertTrue(with, with.startsWith("Ana García|") && with.contains("|Madrid/Spain|¿Cómo se dice perro?|0 Comments |"));
        assertTrue(without, without.startsWith("Ana García|") && !without.contains("Madrid"));
    }

    @Test
    public void deletedQuestionLeavesMyPosts() throws Exception {
        TestSupport.signIn("3", "Lucía Fernández", "lucia@example.com");
        ask("Is gato a cat?", true);
        UserquestionActivity p = myPosts("Is gato a cat?", true);
        // The row menu asks for confirmation, and its positive button confirms the delete.
        row(p.userqlv, "Is gato a cat?").findViewById(R.id.img_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Question deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The open list drops the row at once, and a freshly opened My Posts must not show it
        // either.
        assertFalse(texts(p.userqlv).contains("Is gato a cat?"));
        myPosts("Is gato a cat?", false);
    }

    @Test
    public void failedLoadCommentAndDeleteSaySoAndKeepTheirData() throws Exception {
        TestSupport.signIn("1", "Ana García", "ana@example.com");
        ask("Is agua water?", true);
        UserquestionActivity p = myPosts("Is agua water?", true);
        QuestionAgainstCommentActivity d = discussion(p, "Is agua water?");
        // Every server call after this point fails.
        TestSupport.serverDown();
        comment(d, "Yes, water");
        TestSupport.waitFor(() -> "Comment not posted".equals(ShadowToast.getTextOfLatestToast()));
        // A failed post leaves the typed comment in the field, so it can be sent again.
        assertEquals("Yes, water", ((EditText) d.findViewById(R.id.edit_comments)).getText().toString());

        // The My Posts screen opened before the outage is still alive, so its rows can still be
        // tapped.
        row(p.userqlv, "Is agua water?").findViewById(R.id.img_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Question not deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(p.userqlv).contains("Is agua water?"));

        // A load made while the server is down still ends with an adapter set, and tv_empty
        // carries the error text.
        UserquestionActivity failed = drawer(R.id.nav_my_posts, UserquestionActivity.class);
        TestSupport.waitFor(() -> failed.adapter != null);
        assertEquals("Could not load your questions", failed.tv_empty.getText().toString());
    }

    @Test
    public void rowOpensDiscussionWhereCommentsArePosted() throws Exception {
        TestSupport.signIn("2", "John Smith", "john@example.com");
        ask("How do I say house?", true);
        QuestionAgainstCommentActivity d = discussion(myPosts("How do I say house?", true), "How do I say house?");
        assertEquals("How do I say house?", ((TextView) d.findViewById(R.id.txt_info_user)).getText().toString());
        comment(d, "  ");
        assertEquals("Write any Comment", ShadowToast.getTextOfLatestToast());
        comment(d, "casa");
        // A successful post empties the field, which shows that the first comment was sent before
        // the second is typed.
        TestSupport.waitFor(() -> ((EditText) d.findViewById(R.id.edit_comments)).getText().length() == 0);
        comment(d, "Or hogar, for home");
        refresh(d, "Or hogar, for home");
        // The older comment must show too, as the poster's name followed by its text.
        refresh(d, "John Smith|casa|");
        assertTrue(texts(row(d.lv, "hogar")).startsWith("John Smith|Or hogar, for home|"));
        // My Posts now counts both comments; the count text ends with a space.
        myPosts("2 Comments ", true);
    }

    @Test
    public void likeAndUnlikeShowInCountAfterRefresh() throws Exception {
        TestSupport.signIn("2", "John Smith", "john@example.com");
        QuestionAgainstCommentActivity d = commented("What is agua?", "water");
        // A new comment starts with no likes; the count text has two spaces after "Likes".
        assertTrue(texts(d.lv).endsWith("|Likes  0|"));
        row(d.lv, "water").findViewById(R.id.iv_like).performClick();
        // The icons switch as soon as the tap lands, before any refresh.
        assertTrue(liked(row(d.lv, "water")));
        // the tap's sound player is released once it has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(d.adapter.mp).getState());
        // After the refresh the server count shows the like, and the row still shows it as this
        // user's.
        refresh(d, "Likes  1");
        assertTrue(liked(row(d.lv, "water")));
        row(d.lv, "water").findViewById(R.id.iv_unlike).performClick();
        refresh(d, "Likes  0");
        assertFalse(liked(row(d.lv, "water")));
    }

    @Test
    public void discussionRotatedDuringItsLoadListsEachCommentOnce() throws Exception {
        TestSupport.signIn("2", "John Smith", "john@example.com");
        QuestionAgainstCommentActivity d = commented("Is gato a dog?", "No, a cat");
        // the loads wait until both screens exist, then run in order
        List<Runnable> loads = new ArrayList<>();
        // Swaps AsyncTask's executor for loads::add, so each task's background work is queued
        // instead of run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<QuestionAgainstCommentActivity> screen =
                Robolectric.buildActivity(QuestionAgainstCommentActivity.class, d.getIntent()).setup();
        // Recreating keeps the first screen's queued load and adds the new screen's load, which is
        // why two loads are expected.
        screen.recreate();
        assertEquals(2, loads.size());
        for (Runnable load : loads) {
            load.run();
        }
        // Idling delivers each task's onPostExecute after both loads have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.get().lv.getAdapter().getItemCount());
    }

    /** Rebinding a row, as scrolling does, shows the status the user last tapped. */
    @Test
    public void tappedLikeStatusSurvivesRebindInBothAdapters() throws Exception {
        TestSupport.signIn("2", "John Smith", "john@example.com");
        QuestionAgainstCommentActivity d = commented("What is libro?", "book");
        // Taps like, unlike, like. After each tap, notifyDataSetChanged rebinds the row, and the
        // icons must still match that tap.
        for (String tap : new String[]{"like", "unlike", "like"}) {
            row(d.lv, "book").findViewById(tap.equals("like") ? R.id.iv_like : R.id.iv_unlike).performClick();
            d.adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            // The tap name serves as the assertion message; liked must be true after "like" and
            // false after "unlike".
            assertEquals(tap, tap.equals("like"), liked(row(d.lv, "book")));
        }
        // Like, unlike and like again by one user leave a count of one.
        refresh(d, "Likes  1");

        // mine is the loaded comment this user has liked; other is a new model with nothing set.
        CommentsModel mine = QuestionAgainstCommentActivity.commentslists.get(0), other = new CommentsModel();
        ArrayList<CommentsModel> rows = new ArrayList<>(Arrays.asList(mine, other));
        CommentsAdapter comments = new CommentsAdapter(d, rows);
        // A null convertView makes the adapter inflate a new row; the liked state comes from the
        // loaded comment.
        View row = comments.getView(0, null, d.lv);
        assertTrue(liked(row));
        // Passing position 0's row back in for position 1 makes the adapter rebind a recycled
        // view, which must drop the liked state it carried.
        row = comments.getView(1, row, d.lv);
        assertFalse(liked(row));
        row.findViewById(R.id.iv_like).performClick();
        // Rebinding the same view for position 1 after the tap must keep the new liked state.
        assertTrue(liked(comments.getView(1, row, d.lv)));
    }

    @Test
    public void reviewShowsCommentsOnMyQuestionOrAMessage() throws Exception {
        TestSupport.signIn("1", "Ana García", "ana@example.com");
        ask("Is libro a book?", true);
        GetuseragainstcommentActivity g = review("Is libro a book?");
        // With no comments yet, the review screen shows its message instead of a list.
        assertEquals("No comments on this question yet", g.tv_empty.getText().toString());

        QuestionAgainstCommentActivity d = discussion(myPosts("Is libro a book?", true), "Is libro a book?");
        comment(d, "Yes, a book");
        refresh(d, "Yes, a book");
        g = review("Is libro a book?");
        // The review row lists the commenter's name and text first.
        assertTrue(texts(g.lv), texts(g.lv).startsWith("Ana García|Yes, a book|"));
        // The count comes last, written as "0 Likes ", unlike the discussion screen's "Likes  0".
        assertTrue(texts(g.lv).endsWith("|0 Likes |"));
    }

    @Test
    public void logoutRemovesTheAccount() throws Exception {
        TestSupport.signIn("1", "Ana García", "ana@example.com");
        UserProfileActivity a = drawer(R.id.nav_ask_question, UserProfileActivity.class);
        a.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work the logout posts runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Logout must remove the Userids key from the account preferences.
        assertFalse(a.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).contains("Userids"));
    }

    @Test
    public void userWithNoPostsSeesAMessage() throws Exception {
        TestSupport.signIn("4", "Mary Jones", "mary@example.com");
        UserquestionActivity p = myPosts("You have not posted any question", true);
        // A user with no questions gets the message and the list never gets an adapter.
        assertNull(p.userqlv.getAdapter());
    }

    @Test
    public void likesOfSeveralUsersAddUpAndShowPerUser() throws Exception {
        TestSupport.signIn("3", "Lucía Fernández", "lucia@example.com");
        QuestionAgainstCommentActivity asker = commented("What is perro?", "dog");
        row(asker.lv, "dog").findViewById(R.id.iv_like).performClick();
        refresh(asker, "Likes  1");

        TestSupport.signIn("4", "Mary Jones", "mary@example.com");
        // Opens the same question as a second account, built from the first account's Intent.
        QuestionAgainstCommentActivity other = Robolectric.buildActivity(QuestionAgainstCommentActivity.class, asker.getIntent()).setup().get();
        refresh(other, "Likes  1");
        // The first account's like is counted, but it does not show as this account's own like.
        assertFalse(liked(row(other.lv, "dog")));
        row(other.lv, "dog").findViewById(R.id.iv_like).performClick();
        // Likes from different accounts add up on the server.
        refresh(other, "Likes  2");
        row(other.lv, "dog").findViewById(R.id.iv_unlike).performClick();
        refresh(other, "Likes  1");
        assertFalse(liked(row(other.lv, "dog")));

        TestSupport.signIn("3", "Lucía Fernández", "lucia@example.com");
        // Rebuilt after signing back in, so the liked state is read again for the first account.
        asker = Robolectric.buildActivity(QuestionAgainstCommentActivity.class, asker.getIntent()).setup().get();
        refresh(asker, "Likes  1");
        assertTrue(liked(row(asker.lv, "dog")));
    }
}
