/*
 * Robolectric tests that drive the dictionary's screens by clicks, editor actions and long
 * presses, then check which word each action opened. The screens covered are the thesaurus index
 * and search, the recent-word tabs, favourites, the spell checker and the about screen. The static
 * helpers take the intent an activity started last and build it into a real
 * DictionaryDetailActivity to read its word. They also find list rows by English word or Spanish
 * hint, and drain the main looper after actions that post work. Recent and favourite entries are
 * written through DBManager or the detail screen, and the list screens are rebuilt or resumed to
 * show them.
 */
package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryDetailActivity;
import com.norvino.spanishtoenglishdictionary.activity.RecentActivity;
import com.norvino.spanishtoenglishdictionary.activity.SpellcheckerActivity;
import com.norvino.spanishtoenglishdictionary.activity.ThesaurusActivity;
import com.norvino.spanishtoenglishdictionary.fragments.FavoritesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the word table that the thesaurus lists, searches and
        // DBManager lookups query exists before any activity is built.
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
    }

    /** The detail screen the activity started last, opened as Android would. */
    static DictionaryDetailActivity detail(Activity from) {
        // getNextStartedActivity removes and returns the oldest queued intent, so each call uses
        // up one start; if the screen started nothing it returns null and the next line fails the
        // test with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DictionaryDetailActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the detail screen has
        // read the intent extras and filled its word view before it is returned.
        return Robolectric.buildActivity(DictionaryDetailActivity.class, next).setup().get();
    }

    static void assertDetail(Activity from, String word) {
        // Comparing the word view's text with the expected word shows which row, search or
        // suggestion actually reached the detail screen.
        assertEquals(word, detail(from).word.getText().toString());
    }

    /** Position of the row whose word (or hint) is text. */
    static int row(ListView list, String text, boolean hint) {
        // Each item is cast to DictionaryData, so this helper only suits the thesaurus data list;
        // string-backed lists such as the recent tabs are read with getItem directly instead.
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            DictionaryData d = (DictionaryData) a.getItem(i);
            // With hint true the Spanish hint column is compared, which is how Spanish rows such
            // as "gato" are found; with false the English word is compared. If the text occurs
            // more than once, the first position is returned.
            if (text.equals(hint ? d.getHint() : d.getWord())) {
                return i;
            }
        }
        // Failing with the searched text puts the missing word in the test report, instead of
        // returning a position the caller would click.
        throw new AssertionError(text);
    }

    static void search(TextView field, String text) {
        field.setText(text);
        // Sends the same editor action the keyboard's search key sends, so the field's own action
        // listener runs as it would on a device.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void idle() {
        // Runs every task already due on the paused main looper; work posted by clicks, dialogs
        // and fragment transactions only happens at this point.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ThesaurusActivity spanishThesaurus(ActivityController<ThesaurusActivity> c) throws Exception {
        final ThesaurusActivity t = c.get();
        // The listener is read by reflection because the switch has no getter for it; clicking
        // before it is attached would flip the switch without changing the screen's language.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(t.switch_compat2, "mOnCheckedChangeListener") != null);
        t.switch_compat2.performClick();
        idle();
        return t;
    }

    @Test
    public void thesaurusIndexListsSearchAndSwitchOpenWords() throws Exception {
        ActivityController<ThesaurusActivity> c = Robolectric.buildActivity(ThesaurusActivity.class).setup();
        ThesaurusActivity t = c.get();
        ListView index = t.findViewById(R.id.indexing);
        // English index has 26 rows, A to Z, so position 7 is H, and "house" is then in the data
        // list.
        assertEquals(26, index.getCount());
        index.performItemClick(null, 7, 0);
        ListView data = t.findViewById(R.id.data);
        data.performItemClick(null, row(data, "house", false), 0);
        assertDetail(t, "house");
        search(t.editTextEng, "dog");
        assertDetail(t, "dog");
        // A word absent from the table gives a toast and starts no screen.
        search(t.editTextEng, "qzxv");
        assertEquals("No word found", ShadowToast.getTextOfLatestToast());
        // Whitespace alone counts as an empty entry.
        search(t.editTextEng, "  ");
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        // The "house" and "dog" intents were already consumed by assertDetail, so an empty queue
        // here shows that neither failed search started anything.
        assertNull(shadowOf(t).getNextStartedActivity());
        t.editTextEng.setText("boo");
        // Suggestions are filtered off the main thread; the adapter stays at its full size until
        // filtering for "boo" finishes, so a count under 10000 marks completion.
        TestSupport.waitFor(() -> t.editTextEng.getAdapter().getCount() < 10000);
        t.editTextEng.showDropDown();
        idle();
        // mPopup is a private field of the AutoCompleteTextView; its ListView holds the suggestion
        // rows as shown.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(t.editTextEng, "mPopup")).getListView();
        int book = 0;
        while (!"book".equals(suggestions.getItemAtPosition(book))) {
            book++;
        }
        suggestions.performItemClick(null, book, 0);
        assertDetail(t, "book");

        // The same activity is reused; the click swaps the index and data lists to Spanish in
        // place.
        spanishThesaurus(c);
        assertEquals(View.VISIBLE, t.editTextSpanish.getVisibility());
        index = t.findViewById(R.id.indexing);
        // In the Spanish index A to N take positions 0 to 13, so ñ sits at 14, and position 6 is
        // G, which holds "gato".
        assertEquals("ñ", index.getAdapter().getItem(14));
        index.performItemClick(null, 6, 0);
        data = t.findViewById(R.id.data);
        data.performItemClick(null, row(data, "gato", true), 0);
        assertDetail(t, "gato");
        search(t.editTextSpanish, "libro");
        assertDetail(t, "libro");
    }

    @Test
    public void spanishListOpensOneTapPerVisitAndAgainAfterComingBack() throws Exception {
        ActivityController<ThesaurusActivity> c = Robolectric.buildActivity(ThesaurusActivity.class).setup();
        ThesaurusActivity t = spanishThesaurus(c);
        ListView data = t.findViewById(R.id.data);
        // Two taps on the same row in one visit must queue only one start, so after assertDetail
        // uses it the queue is empty.
        int agua = row(data, "agua", true);
        data.performItemClick(null, agua, 0);
        data.performItemClick(null, agua, 0);
        assertDetail(t, "agua");
        assertNull(shadowOf(t).getNextStartedActivity());
        // Pausing and resuming starts a new visit, after which a tap opens a screen again.
        c.pause().resume();
        data.performItemClick(null, row(data, "ardilla", true), 0);
        assertDetail(t, "ardilla");
    }

    static List<Fragment> recentTabs() {
        RecentActivity r = Robolectric.buildActivity(RecentActivity.class).setup().get();
        // Idling lets the pager's fragment transactions finish, so the fragments exist and have
        // views.
        idle();
        // Index 0 is the English recent tab and index 1 the Spanish one, as the casts in the tests
        // rely on.
        return r.getSupportFragmentManager().getFragments();
    }

    static void longPressAndAnswer(ListView list, int position, int button) {
        // Calls the listener directly with no row view, so only the position matters to it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete selected word?", shadowOf(ask).getMessage().toString());
        // In these tests BUTTON_POSITIVE confirms the deletion and BUTTON_NEGATIVE keeps the word.
        ask.getButton(button).performClick();
        idle();
    }

    @Test
    public void recentWordsListTapOpensAndLongPressDeletes() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // The second argument orders the list: "dog", stored with 2, is shown above "house",
        // stored with 1.
        db.SetRecentEnglish("house", 1);
        db.SetRecentEnglish("dog", 2);
        // Entries stored by SetRecentUrdu appear in the SpanishRecent tab.
        db.SetRecentUrdu("gato", 1);
        List<Fragment> tabs = recentTabs();
        Activity r = tabs.get(0).getActivity();
        ListView en = ((EnglishRecent) tabs.get(0)).lv;
        ListView es = ((SpanishRecent) tabs.get(1)).lv;
        assertEquals("dog", en.getAdapter().getItem(0));
        en.performItemClick(null, 1, 0);
        assertDetail(r, "house");
        es.performItemClick(null, 0, 0);
        assertDetail(r, "gato");
        // Deleting row 0 removes "dog", which leaves only "house".
        longPressAndAnswer(en, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, en.getAdapter().getCount());
        assertEquals("house", en.getAdapter().getItem(0));
        // A freshly built recent screen also shows one row, which proves the deletion reached the
        // database and not just the adapter.
        assertEquals(1, recentTabs().get(0).getView().<ListView>findViewById(R.id.recent_listview).getCount());
    }

    @Test
    public void spanishRecentDeleteAsksThenEmptiesToMessage() {
        new DBManager(RuntimeEnvironment.getApplication()).SetRecentUrdu("perro", 1);
        SpanishRecent es = (SpanishRecent) recentTabs().get(1);
        longPressAndAnswer(es.lv, 0, DialogInterface.BUTTON_NEGATIVE);
        // Answering no keeps the row.
        assertEquals(1, es.lv.getCount());
        longPressAndAnswer(es.lv, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, es.lv.getCount());
        // Once the last word is gone, the favorite_msg view shows the empty-list text.
        TextView message = es.getView().findViewById(R.id.favorite_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No recent words", message.getText().toString());
    }

    /** Ticks the detail screen's favourite box for a word, as a user would. */
    static void tickFavourite(String word, boolean english) {
        // The intent is built by hand with the record_word and language extras; language true
        // means an English word.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DictionaryDetailActivity.class)
                .putExtra("record_word", word).putExtra("language", english);
        // One click on the favourite box stores the word; the detail activity is left open.
        Robolectric.buildActivity(DictionaryDetailActivity.class, i).setup().get().favorite.performClick();
    }

    @Test
    public void favouritesShowBothListsEmptyMessageAndOpenDetail() {
        // FavoritesFragment is built as an activity here, so its views are looked up with
        // findViewById on it.
        ActivityController<FavoritesFragment> c = Robolectric.buildActivity(FavoritesFragment.class).setup();
        FavoritesFragment f = c.get();
        ListView favs = f.findViewById(R.id.fav_list);
        assertEquals(View.VISIBLE, f.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, favs.getVisibility());
        tickFavourite("house", true);
        tickFavourite("perro", false);
        // Words ticked on other screens only show after the list screen pauses and resumes.
        c.pause().resume();
        assertEquals(View.VISIBLE, favs.getVisibility());
        assertEquals(2, favs.getCount());
        // The word ticked last comes first: "perro" at 0, "house" at 1.
        favs.performItemClick(null, 0, 0);
        assertDetail(f, "perro");
        favs.performItemClick(null, 1, 0);
        assertDetail(f, "house");
    }

    @Test
    public void favouriteUnmarkedFromItsDetailLeavesTheListOnReturn() {
        tickFavourite("gato", false);
        ActivityController<FavoritesFragment> c = Robolectric.buildActivity(FavoritesFragment.class).setup();
        FavoritesFragment f = c.get();
        ListView favs = f.findViewById(R.id.fav_list);
        favs.performItemClick(null, 0, 0);
        DictionaryDetailActivity d = detail(f);
        // Opened from favourites, the detail screen shows its box already ticked; clicking it
        // removes the word.
        assertTrue(d.favorite.isChecked());
        d.favorite.performClick();
        c.pause().resume();
        assertEquals(View.VISIBLE, f.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, favs.getVisibility());
    }

    @Test
    public void spellCheckerVerdictSuggestionsAndBlank() {
        SpellcheckerActivity s = Robolectric.buildActivity(SpellcheckerActivity.class).setup().get();
        // The capitalised "House" is judged correct through the button path.
        s.etword.setText("House");
        s.btnspellcheck.performClick();
        assertEquals("The spellings of the word is correct", s.word.getText().toString());
        search(s.etword, "water");
        assertEquals("The spellings of the word is correct", s.word.getText().toString());
        // "hous" is judged wrong, and the suggestion list becomes visible with "house" first.
        search(s.etword, "hous");
        assertEquals("The spellings of the word is incorrect", s.word.getText().toString());
        assertEquals(View.VISIBLE, s.lv.getVisibility());
        assertEquals("house", s.lv.getAdapter().getItem(0));
        // Spaces alone count as nothing written.
        s.etword.setText("   ");
        s.btnspellcheck.performClick();
        assertEquals("Write Something", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutBackSlidesOut() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.img_back).performClick();
        // The back image finishes the activity and sets the slide animations for the exit.
        assertTrue(a.isFinishing());
        assertEquals(R.anim.slide, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_left_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }
}
