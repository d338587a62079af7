/*
 * Robolectric tests of the main screen: English and Spanish lookups, the detail screen's favourite
 * toggle, drawer navigation, the home tab's word of the day, the connectivity receiver, the error
 * toasts and the recent-word lists. launch starts the test server and follows the splash screen to
 * the main screen, and follow builds whichever activity another one started last. Spanish input is
 * typed by touching keys on the app's own keyboard view through press and tap, while English input
 * is set on the field and sent with the search action. db reads the same application's database,
 * so assertions check what the screens stored.
 */
package com.norvino.spanishtoenglishdictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.NetworkConnection.NetworkChangeReceiver;
import com.norvino.spanishtoenglishdictionary.activity.*;
import com.norvino.spanishtoenglishdictionary.fragments.FavoritesFragment;
import com.norvino.spanishtoenglishdictionary.fragments.OneFragment;
import com.norvino.spanishtoenglishdictionary.preferences.WordOfTheDayPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own DBManager over the
     * application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DBManager db = new DBManager(app);

    private static SimpleTabsActivity launch() throws Exception {
        TestSupport.startServer();
        // The splash screen is started with ACTION_MAIN, as a launcher would start it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return (SimpleTabsActivity) follow(splash);
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws Exception {
        // The next activity is instantiated by reflection from the recorded component's class
        // name; if nothing was started, next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static void searchEnglish(String text) {
        SimpleTabsActivity.editTextEng.setText(text);
        // Firing the search editor action stands in for pressing the search key on the soft
        // keyboard.
        SimpleTabsActivity.editTextEng.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks "Spanish To English", taps the field, types text ('\b' is the delete key) and the search key on the app's keyboard. */
    private static void searchSpanish(SimpleTabsActivity main, String text) {
        main.findViewById(R.id.rb_spanish).performClick();
        // Touching the Spanish field must raise the app's custom keyboard rather than the system
        // one, which the next assertion checks.
        tap(SimpleTabsActivity.editTextSpanish, 5, 5);
        KeyboardView kv = main.findViewById(R.id.keyboardview);
        assertTrue(SimpleTabsActivity.mCustomKeyboard.isCustomKeyboardVisible());
        for (char ch : text.toCharArray()) {
            // '\b' becomes -5, the value of Keyboard.KEYCODE_DELETE; every other character is
            // looked up by its own code, so each letter typed must exist on the keyboard.
            press(kv, ch == '\b' ? -5 : ch);
        }
        // -4 is Keyboard.KEYCODE_DONE, used here as the search key.
        press(kv, -4);
    }

    private static void press(KeyboardView kv, int code) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (k.codes[0] == code) {
                // Key positions are relative to the keyboard, so padding is added and the key's
                // centre is touched: a key at x 0 and width 100 with left padding 10 is touched at
                // x 60.
                tap(kv, kv.getPaddingLeft() + k.x + k.width / 2f, kv.getPaddingTop() + k.y + k.height / 2f);
                return;
            }
        }
        // A character with no key on the layout fails the test rather than being skipped.
        fail("no key " + code);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point 20 ms apart, which reads as a click; idling
        // afterwards lets click handlers and posted work run.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> column(Cursor c, String name) {
        List<String> l = new ArrayList<>();
        while (c.moveToNext()) {
            // Reads every remaining row and closes the cursor afterwards, so the caller must pass
            // a fresh cursor.
            l.add(c.getString(c.getColumnIndex(name)));
        }
        c.close();
        return l;
    }

    private static List<String> words(List<DictionaryData> rows) {
        List<String> l = new ArrayList<>();
        for (DictionaryData d : rows) {
            l.add(d.getWord());
        }
        return l;
    }

    private DictionaryDetailActivity detail(String word, boolean english) {
        // The detail screen is opened directly with the word and a language flag, true for
        // English, without going through a search.
        Intent i = new Intent(app, DictionaryDetailActivity.class).putExtra("record_word", word).putExtra(SingletonClass.LANGUAGE, english);
        return Robolectric.buildActivity(DictionaryDetailActivity.class, i).setup().get();
    }

    @Test
    public void englishLookupBySearchKeyAndSuggestionOpensDetailAndRecent() throws Exception {
        SimpleTabsActivity main = launch();
        SimpleTabsActivity.editTextEng.setText("brea");
        ListAdapter list = SimpleTabsActivity.editTextEng.getAdapter();
        // The adapter starts with the full word list; waiting until it holds fewer than 100 items
        // lets the filter for "brea" finish.
        TestSupport.waitFor(() -> list.getCount() < 100);
        // Robolectric keeps the window's visibility GONE, so the filter does not open the list itself.
        SimpleTabsActivity.editTextEng.showDropDown();
        int i = 0;
        // Scans the filtered suggestions for "bread"; if it were missing the index would run past
        // the end and getItem would throw.
        while (!"bread".equals(list.getItem(i))) {
            i++;
        }
        ListView rows = shadowOf(app).getLatestListPopupWindow().getListView();
        // Clicking the popup row at that index stands in for the user choosing the suggestion.
        rows.performItemClick(null, i, i);
        DictionaryDetailActivity d = (DictionaryDetailActivity) follow(main);
        assertEquals("bread", d.word.getText().toString());
        assertEquals("pan", d.meaning.getText().toString());
        searchEnglish("acorn");
        d = (DictionaryDetailActivity) follow(main);
        assertEquals("acorn", d.word.getText().toString());
        assertEquals("bellota", d.meaning.getText().toString());
        // The recent list is newest first: acorn, looked up last, precedes bread.
        assertEquals(asList("acorn", "bread"), column(db.GetAllRecentEng(), "Word"));
    }

    @Test
    public void spanishLookupTypedOnAppKeyboardOpensDetailAndSpanishRecent() throws Exception {
        SimpleTabsActivity main = launch();
        // Types "códigx", deletes the x and types o, so the search runs on "código" and also
        // exercises the delete key.
        searchSpanish(main, "códigx\bo");
        DictionaryDetailActivity d = (DictionaryDetailActivity) follow(main);
        assertEquals("código", d.word.getText().toString());
        assertEquals("code", d.meaning.getText().toString());
        // A Spanish lookup is stored in the Spanish recent table under the Meaning column and
        // leaves the English recent table empty.
        assertEquals(asList("código"), column(db.GetAllRecentSpanish(), "Meaning"));
        assertTrue(column(db.GetAllRecentEng(), "Word").isEmpty());
    }

    @Test
    public void detailMarksAndUnmarksFavourites() throws Exception {
        // No main screen is launched here, so the database is created before opening detail
        // screens.
        db.createDataBase();
        DictionaryDetailActivity en = detail("dog", true);
        DictionaryDetailActivity es = detail("casa", false);
        en.favorite.performClick();
        es.favorite.performClick();
        assertEquals(asList("dog"), words(db.getFavorites()));
        // Favouriting "casa" from the Spanish side lists its English side, "house", in the Spanish
        // favourites.
        assertEquals(asList("house"), words(db.getFavoritesSpanish()));
        // A newly opened detail screen for the same word shows the box already checked, so the
        // state comes from the database.
        assertTrue(detail("dog", true).favorite.isChecked());

        // A second click on each open screen removes the favourite again.
        en.favorite.performClick();
        es.favorite.performClick();
        assertTrue(db.getFavorites().isEmpty());
        assertTrue(db.getFavoritesSpanish().isEmpty());
        assertFalse(detail("dog", true).favorite.isChecked());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        SimpleTabsActivity main = launch();
        int[] items = {R.id.nav_home, R.id.nav_recent_words, R.id.nav_favorites, R.id.nav_thesaurus, R.id.nav_spellchecker,
                R.id.nav_quiz, R.id.nav_ask_question, R.id.nav_my_posts, R.id.nav_about, R.id.nav_privacy_policy};
        // There are ten drawer items but nine screens; the remaining item, privacy policy, is
        // expected to open a web page instead.
        Class<?>[] screens = {TranslationActivity.class, RecentActivity.class, FavoritesFragment.class, ThesaurusActivity.class,
                SpellcheckerActivity.class, QuizOfTheDayActivity.class, UserProfileActivity.class, UserquestionActivity.class,
                AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened without animation before each item, since picking an item may
            // close it.
            main.mDrawerLayout.openDrawer(GravityCompat.START, false);
            main.navigationView.getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                // Resolving the intent checks the target is a declared activity.
                assertNotNull(app.getPackageManager().resolveActivity(next, 0));
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString().startsWith("http"));
            }
        }
    }

    @Test
    public void homeTabShowsStoredWordOfTheDay() throws Exception {
        db.createDataBase();
        // The word of the day is stored before launch so the home tab shows it when it is first
        // created.
        new WordOfTheDayPref(app).setWordOfTheDay(db.getDailyWord(db.getRecordEnglish("dog").getId()));
        ViewPager pager = launch().findViewById(R.id.viewpager);
        OneFragment home = (OneFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals("dog", home.word.getText().toString());
        assertEquals("perro", home.meaning.getText().toString());
    }

    @Test
    public void networkReceiverFollowsConnectivity() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Going off, on, off proves the static flag follows each broadcast both ways rather than
        // keeping its first value.
        for (boolean on : new boolean[]{false, true, false}) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(on, NetworkChangeReceiver.networkcheck);
        }
    }

    @Test
    public void blankInputAsksForAWord() throws Exception {
        SimpleTabsActivity main = launch();
        // Empty and whitespace-only input both produce the prompt on the English side, and the
        // same is checked on the Spanish keyboard below.
        for (String s : new String[]{"", "   "}) {
            searchEnglish(s);
            assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        }
        searchSpanish(main, "");
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        searchSpanish(main, "  ");
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        // None of the blank searches may open a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unknownWordSaysNoWordFound() throws Exception {
        SimpleTabsActivity main = launch();
        searchEnglish("zzqx");
        assertEquals("No word found", ShadowToast.getTextOfLatestToast());
        // A miss clears the English field.
        assertEquals("", SimpleTabsActivity.editTextEng.getText().toString());
        searchSpanish(main, "zzqx");
        assertEquals("No word found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void latestLookupTopsRecentLists() throws Exception {
        SimpleTabsActivity main = launch();
        for (String w : new String[]{"dog", "cat", "dog"}) {
            searchEnglish(w);
        }
        // Repeating "dog" leaves one entry, moved to the top, so the list reads dog then cat.
        assertEquals(asList("dog", "cat"), column(db.GetAllRecentEng(), "Word"));
        // getmaxrecent equals three, the number of lookups, while the list holds only two entries;
        // the Spanish side below is checked the same way.
        assertEquals(3, db.getmaxrecent());
        for (String w : new String[]{"peña", "grúa", "peña"}) {
            searchSpanish(main, w);
        }
        assertEquals(asList("peña", "grúa"), column(db.GetAllRecentSpanish(), "Meaning"));
        assertEquals(3, db.getmaxrecentspanish());
    }
}
