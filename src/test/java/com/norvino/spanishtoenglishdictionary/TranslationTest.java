/*
 * Tests translation on three screens: the TRANSLATE tab of the main screen (FourFragment),
 * TranslationActivity opened from the drawer, and the spell checker's suggestions that add words.
 * Replies normally come from the local server that StartTest.launch starts. Some tests point the
 * JVM-wide "server" property at their own HttpServer, clear the property or remove the network,
 * and restore the server in finally so that later tests are not affected. FourFragment's etword,
 * ethini and rsult_word are static, so they are reached through the class.
 */
package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;
import com.norvino.spanishtoenglishdictionary.activity.SpellcheckerActivity;
import com.norvino.spanishtoenglishdictionary.activity.TranslationActivity;
import com.norvino.spanishtoenglishdictionary.fragments.FourFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    /** The main screen, from the launcher, on its TRANSLATE tab. */
    static FourFragment tab(SimpleTabsActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 shows TRANSLATE; the fragment is then taken from the pager adapter at
        // the same position.
        return (FourFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
    }

    /** Opens a drawer item of the main screen and follows it into the screen it starts. */
    static <T extends Activity> T drawer(SimpleTabsActivity main, int item, Class<T> screen) {
        // Opening without animation lets the menu action run at once, with no animation frames to
        // wait for.
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        // performIdentifierAction runs the navigation listener as a tap on that item would, and
        // the started intent is then built into the screen.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the keys of the app's keyboard; '\n' is its search key. */
    static void type(Activity a, String keys) {
        KeyboardView kv = a.findViewById(R.id.keyboardview);
        for (char ch : keys.toCharArray()) {
            for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
                // '\n' is matched to code -4, Keyboard.KEYCODE_DONE; any other character is
                // matched by its own char value. Every key with that code is tapped.
                if (k.codes[0] == (ch == '\n' ? -4 : ch)) {
                    // Key positions are relative to the keyboard's padded area, so the padding is
                    // added to reach the centre of the key.
                    float x = k.x + k.width / 2f + kv.getPaddingLeft(), y = k.y + k.height / 2f + kv.getPaddingTop();
                    kv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    // A down event followed by an up event 10 ms later registers as one tap.
                    kv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        }
    }

    static String result(TextView view) throws Exception {
        // Translations arrive asynchronously, so the looper is run until text appears;
        // lower-casing makes the checks ignore the reply's capitalisation.
        TestSupport.waitFor(() -> view.getText().length() > 0);
        return view.getText().toString().toLowerCase();
    }

    @Test
    public void translateTabTranslatesBothWaysAndCopies() throws Exception {
        FourFragment f = tab(StartTest.launch());
        FourFragment.etword.setText("house");
        f.btntrans.performClick();
        assertEquals("casa", result(FourFragment.rsult_word));
        // Copying must put the shown result on the clipboard unchanged.
        f.copytxt.performClick();
        ClipboardManager clip = (ClipboardManager) f.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FourFragment.rsult_word.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        FourFragment.etword.setText("dog");
        // The search key on etword translates just as the button does.
        FourFragment.etword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("perro", result(FourFragment.rsult_word));

        // After eng_to_hindi is clicked, input goes to ethini and runs Spanish to English, so
        // "niño" gives "boy".
        f.eng_to_hindi.performClick();
        FourFragment.ethini.requestFocus();
        // "ñ" is typed through the app's own keyboard, and the final search key starts the
        // translation.
        type(f.getActivity(), "niño\n");
        assertEquals("niño", FourFragment.ethini.getText().toString());
        assertEquals("boy", result(FourFragment.rsult_word));
        FourFragment.ethini.setText("");
        type(f.getActivity(), "libro");
        f.btntrans.performClick();
        assertEquals("book", result(FourFragment.rsult_word));
    }

    @Test
    public void translationScreenTranslatesBothWaysAndUnsetServerKeepsOwnAddress() throws Exception {
        TranslationActivity t = drawer(StartTest.launch(), R.id.nav_home, TranslationActivity.class);
        t.etword.setText("water");
        t.btntrans.performClick();
        assertEquals("agua", result(t.txt));
        // The switch sets Spanish to English; ettamil takes the input.
        t.switch_compat2.performClick();
        t.ettamil.requestFocus();
        type(t, "perro");
        t.btntrans.performClick();
        assertEquals("dog", result(t.txt));

        List<URI> asked = new ArrayList<>();
        ProxySelector direct = ProxySelector.getDefault();
        // This selector records each requested URI and throws, so the request never leaves the
        // machine while its address can still be checked.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                throw new IllegalStateException("offline");
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        // With the property cleared, the screen falls back to its own built-in address, as the
        // later assertion shows.
        System.clearProperty("server");
        try {
            t.btntrans.performClick();
            TestSupport.waitFor(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ProxySelector.setDefault(direct);
            // Restoring the default selector and the server here keeps the JVM-wide changes from
            // leaking into other tests, even if the wait fails.
            TestSupport.startServer();
        }
        // The request must carry source es, target en and the query word perro.
        assertTrue(asked.toString(), asked.toString().contains("https://translate.googleapis.com/translate_a/single?client=gtx&sl=es&tl=en&dt=t&q=perro"));
        // A failed request leaves the old result cleared, not stale.
        assertEquals("", t.txt.getText().toString());
    }

    @Test
    public void tappedSuggestionExistsOrIsAddedAndFound() throws Exception {
        SpellcheckerActivity s = drawer(StartTest.launch(), R.id.nav_spellchecker, SpellcheckerActivity.class);
        s.etword.setText("hou");
        s.btnspellcheck.performClick();
        ListView lv = s.findViewById(R.id.lv);
        // For "hou", "hour" is the first suggestion, and it already exists in the table.
        assertEquals("hour", lv.getItemAtPosition(0));
        lv.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> "Word Already Exist".equals(ShadowToast.getTextOfLatestToast()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(s.getDatabasePath("SpanishDic").getPath(), null, 0);
        // Removing "hour" from tblDictionary makes the second tap take the adding path.
        db.delete("tblDictionary", "Word=?", new String[]{"hour"});
        db.close();
        lv.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> "Word added in Dictionary".equals(ShadowToast.getTextOfLatestToast()));
        s.etword.setText("hour");
        s.btnspellcheck.performClick();
        assertEquals("The spellings of the word is correct", s.word.getText().toString());
        // The word added from the suggestion gets its Spanish hint from the translation, "hora".
        assertEquals("hora", s.dictionaryData.getHint().toLowerCase());
    }

    @Test
    public void blankInputAsksForWordOnEveryTranslateKey() throws Exception {
        FourFragment f = tab(StartTest.launch());
        FourFragment.etword.setText("   ");
        f.btntrans.performClick();
        assertEquals("Please enter word", ShadowToast.getTextOfLatestToast());
        FourFragment.etword.setText(" \n ");
        // Resetting clears the earlier toast, so the assertion below can only pass if this action
        // showed its own.
        ShadowToast.reset();
        FourFragment.etword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter word", ShadowToast.getTextOfLatestToast());
        f.eng_to_hindi.performClick();
        FourFragment.ethini.requestFocus();
        ShadowToast.reset();
        type(f.getActivity(), "\n");
        assertEquals("Please enter word", ShadowToast.getTextOfLatestToast());
        // Blank input never starts a request, so the progress bar stays hidden.
        assertEquals(View.GONE, f.progress_bar.getVisibility());
    }

    @Test
    public void noNetworkSaysSoAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes both screens report no internet.
        shadowOf(cm).setActiveNetworkInfo(null);
        SimpleTabsActivity main = StartTest.launch();
        FourFragment f = tab(main);
        FourFragment.etword.setText("house");
        f.btntrans.performClick();
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.progress_bar.getVisibility());

        TranslationActivity t = drawer(main, R.id.nav_home, TranslationActivity.class);
        // TranslationActivity shows its iv view when there is no network.
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv).getVisibility());
        ShadowToast.reset();
        t.etword.setText("house");
        t.btntrans.performClick();
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        assertEquals("", t.txt.getText().toString());
    }

    /** A reply that comes slowly, with a translation in two sentences as the service sends them. */
    @Test
    public void slowReplyLeavesScreenFreeAndShowsEverySentence() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The reply holds one entry per sentence; the result must join the translated parts,
        // "Hola. " and "Adiós.", into "hola. adiós.".
        byte[] two = "[[[\"Hola. \",\"Hello. \",null,null],[\"Adiós.\",\"Bye.\",null,null]],null,\"en\"]".getBytes("UTF-8");
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService threads = Executors.newCachedThreadPool();
        slow.setExecutor(threads);
        slow.createContext("/", ex -> {
            try {
                // The handler holds its answer until the latch opens, for up to 10 s.
                reply.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answered.set(true);
            ex.sendResponseHeaders(200, two.length);
            ex.getResponseBody().write(two);
            ex.close();
        });
        slow.start();
        SimpleTabsActivity main = StartTest.launch();
        FourFragment f = tab(main);
        TranslationActivity t = drawer(main, R.id.nav_home, TranslationActivity.class);
        System.setProperty("server", "http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            t.etword.setText("Hello. Bye.");
            t.btntrans.performClick();
            // The click returns before the server answers, so the request runs off the main
            // thread.
            assertFalse(answered.get());
            reply.countDown();
            // Both sentences appear in the result, joined in the order the reply lists them.
            assertEquals("hola. adiós.", result(t.txt));
            FourFragment.etword.setText("Hello. Bye.");
            f.btntrans.performClick();
            assertEquals("hola. adiós.", result(FourFragment.rsult_word));
        } finally {
            slow.stop(0);
            threads.shutdownNow();
            TestSupport.startServer();
        }
    }

    @Test
    public void unreadableReplyLeavesEmptyResult() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            // 13 is the byte length of "<html></html>".
            ex.sendResponseHeaders(200, 13);
            ex.getResponseBody().write("<html></html>".getBytes());
            ex.close();
        });
        other.start();
        SimpleTabsActivity main = StartTest.launch();
        FourFragment f = tab(main);
        TranslationActivity t = drawer(main, R.id.nav_home, TranslationActivity.class);
        System.setProperty("server", "http://127.0.0.1:" + other.getAddress().getPort());
        try {
            FourFragment.etword.setText("house");
            f.btntrans.performClick();
            // A visible copy button marks that the tab has handled the reply, even though the
            // result stays empty.
            TestSupport.waitFor(() -> f.copytxt.getVisibility() == View.VISIBLE);
            assertEquals("", FourFragment.rsult_word.getText().toString());
            t.etword.setText("house");
            t.btntrans.performClick();
            // TranslationActivity reports the unreadable reply with a toast and leaves its result
            // empty.
            TestSupport.waitFor(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", t.txt.getText().toString());
        } finally {
            other.stop(0);
            TestSupport.startServer();
        }
    }
}
