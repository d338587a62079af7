/*
 * Shows a letter index beside a list of Spanish words for the chosen letter, both read from
 * DBManager. It opens DictionaryDetailActivity for a word picked from the list or typed into the
 * host activity's search box. Tapping a letter reloads dictionaryDataArrayList through
 * getSpanishWords and rebuilds the list adapter. Each lookup goes through showSelectedWord, which
 * checks that the word exists before starting the detail screen. List taps are gated by the static
 * ThesaurusActivity.count_spanish, which onResume resets to 0.
 */
package com.norvino.spanishtoenglishdictionary.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.Keyboard.CustomKeyboard;
import com.norvino.spanishtoenglishdictionary.Keyboard.SearchListener;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryDetailActivity;
import com.norvino.spanishtoenglishdictionary.activity.ThesaurusActivity;
import com.norvino.spanishtoenglishdictionary.adapter.ThesaurusDetailAdapterSpanish;

import java.util.ArrayList;

public class SpanishDictionaryFragment extends Fragment implements SearchListener{

    AutoCompleteTextView autoCompleteTextView;
    String[] autoCompleteList;

    /**
     * Holds the letters from the string resource, filled in onCreate. Each index row and each
     * getSpanishWords position indexes into this list.
     */
    ArrayList<String> alphabets = new ArrayList<>();
    ThesaurusDetailAdapterSpanish spanishAdapter;
    /**
     * getSpanishWords replaces this list rather than refilling it, so an adapter built earlier
     * still holds the old list; that is why each reload builds a new adapter.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList =new ArrayList<>();
    ListView data;
    View view;
    ToggleButton toggleButton;
    ListView indexing;
    TextView message;
    private static CustomKeyboard mCustomKeyboard;
    public static long mLastClickTime = 0;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the letters and the first letter's words before any view exists.
        // R.array.turkish_alphabets must have at least one entry, or getSpanishWords(0) throws.
        getAlphabets();
        getSpanishWords(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_hindi_dictionary, container, false);
        message=view.findViewById(R.id.message);
        // The search box belongs to the host activity's layout, not to this fragment's view, so it
        // is found through getActivity().
        autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.edit_search_hin);
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String mytext = autoCompleteTextView.getText().toString();

                    // Empty input, or input containing an apostrophe, is refused with a toast.
                    // Returning true in both branches consumes the search action.
                    if (mytext.equals("") || mytext.equals(null) || mytext.contains("'")) {
                        showShortToast("Please Enter a Word", 200);
                    } else {
                        showSelectedWord(autoCompleteTextView.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        data =(ListView)view.findViewById(R.id.data);
        indexing=(ListView)view.findViewById(R.id.indexing);
        indexing.setAdapter(new myAdapter(getContext(),alphabets));
        // Loads the words for the tapped letter position. Then it either shows them with a fresh
        // adapter scrolled to the top, or shows the message view when that letter has no words.
        // The word list's click listener is set only here.
        indexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getSpanishWords(i);
                if (dictionaryDataArrayList.size()>0) {
                    message.setVisibility(View.GONE);
                    data.setVisibility(View.VISIBLE);
                    spanishAdapter=new ThesaurusDetailAdapterSpanish(getContext(),dictionaryDataArrayList);
                    data.setAdapter(spanishAdapter);
                    data.setSelection(0);
                    data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The static counter lets through only the click that brings it to 1.
                            // Later taps raise it past 1 and open nothing until onResume sets it
                            // back, when the list comes back into view.
                            ThesaurusActivity.count_spanish++;
                            if (ThesaurusActivity.count_spanish == 1) {
                                showSelectedWord(dictionaryDataArrayList.get(i).getHint());
                            }
                        }
                    });
                }else {
                    message.setVisibility(View.VISIBLE);
                    data.setVisibility(View.GONE);
                }
            }
        });
        // Simulates a tap on the first letter, so the handler above sets up the word list and its
        // click listener. The block below then sets the adapter again from the same list.
        indexing.performItemClick(indexing,0,0);
        if (dictionaryDataArrayList.size()>0){
            message.setVisibility(View.GONE);
            data.setVisibility(View.VISIBLE);
            spanishAdapter=new ThesaurusDetailAdapterSpanish(getContext(),dictionaryDataArrayList);
            data.setAdapter(spanishAdapter);
        }else {
            message.setVisibility(View.VISIBLE);
            data.setVisibility(View.GONE);
        }
        return view;
    }
    private void getAlphabets(){
        alphabets.clear();
        String spanishalp[]=getActivity().getResources().getStringArray(R.array.turkish_alphabets);
        for (String s:spanishalp){
            alphabets.add(s);
        }
    }
    public void getSpanishWords(int pos) {
        // Clears the current list and notifies the existing adapter first, so the shown list
        // empties before the reference is pointed at the new list from the database. pos must be a
        // valid index into alphabets.
        dictionaryDataArrayList.clear();
        if (spanishAdapter!=null){
            spanishAdapter.notifyDataSetChanged();
        }
        DBManager dbManager = new DBManager(getContext());
        dictionaryDataArrayList = dbManager.getSpanishWord(alphabets.get(pos));
    }
    /**
     * Each index row inflates a new thesaurus_fragment_index view and shows the letter at that
     * position. Inside this class, getContext is the adapter's own context.
     */
    private class myAdapter extends ArrayAdapter<String> {
        public myAdapter(@NonNull Context context, ArrayList<String> alphabets) {
            super(context, 0, alphabets);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View v = layoutInflater.inflate(R.layout.thesaurus_fragment_index, parent, false);
            TextView index=(TextView)v.findViewById(R.id.index_text);
            index.setText(alphabets.get(position));
            return  v;
        }
    }
    @Override
    public void onResume() {
        // Resetting to 0 lets the next list tap, which raises the counter to 1, open a word again.
        ThesaurusActivity.count_spanish = 0;
        super.onResume();
    }
    @Override
    public void onPause() {
        // Clears the search box's focus. The system keyboard and ThesaurusActivity's custom
        // keyboard are hidden only when the activity still has a focused view.
        autoCompleteTextView.clearFocus();
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ThesaurusActivity.mCustomKeyboard.hideCustomKeyboard();
        }
        super.onPause();
    }
    /**
     * Loads all suggestions from the database into the search box's adapter. A threshold of 1
     * shows matches after one typed character. Picking a suggestion looks up the box text, which
     * by then holds the chosen suggestion.
     */
    public void search() {
        getSuggestionList();
        autoCompleteTextView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.english_suggestion_layout,R.id.text1,autoCompleteList));
        autoCompleteTextView.setThreshold(1);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showSelectedWord(autoCompleteTextView.getText().toString());
            }
        });

    }

    /**
     * Shows the toast and cancels it after time milliseconds, shortening it to that span.
     */
    private void showShortToast(String message,int time){
        final Toast t1 = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        t1.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                t1.cancel();
            }
        },time);
    }

    public void getSuggestionList(){
        DBManager mDbManagerHandler = new DBManager(getContext());
        autoCompleteList = mDbManagerHandler.getSpanishSuggestion();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Looks up whatever the search box currently holds, rather than speechresult.
     */
    @Override
    public void searchResult(String speechresult) {
        showSelectedWord(autoCompleteTextView.getText().toString());
    }


    /**
     * Looks record up with getRecordSpanish. A hit opens DictionaryDetailActivity with language
     * false and the word under record_word, then clears the search box. On a miss, the message
     * depends on the search box, not on record: if the box is blank after trailing whitespace is
     * stripped ("  " becomes ""), it asks for a word; otherwise it reports that no word was found.
     */
    private void showSelectedWord(String record
    ){
        DBManager dbManager = new DBManager(getContext());
        DictionaryData dictionaryData = dbManager.getRecordSpanish(record);
        if (dictionaryData != null) {
            Intent intent2 = new Intent(getContext(), DictionaryDetailActivity.class);
            intent2.putExtra("language", false);
            intent2.putExtra("record_word", record);
            startActivity(intent2);
            autoCompleteTextView.setText("");
        } else if (autoCompleteTextView.getText().toString().replaceFirst("\\s+$","").length()==0) {
            autoCompleteTextView.setSelection(0);
            showShortToast("Please Enter a Word",300);
        } else {
            showShortToast("No word found",300);
        }
    }


}
