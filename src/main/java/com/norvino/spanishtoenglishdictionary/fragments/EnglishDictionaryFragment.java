/*
 * Shows an English word index: a list of letters from a string array resource, and beside it the
 * words for the picked letter, read from the local database. Picking a letter reloads the word
 * list and gives it a fresh adapter. Picking a word, submitting the search field and picking a
 * suggestion all go through showSelectedWord, which opens the detail screen only when the database
 * has a record for the word. The search field belongs to the host activity's layout, not this
 * fragment's view, so the fragment looks it up through getActivity and attaches its listeners
 * there.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryDetailActivity;
import com.norvino.spanishtoenglishdictionary.adapter.ThesaurusDetailAdapterEnglish;

import java.util.ArrayList;

public class EnglishDictionaryFragment extends Fragment {

    /**
     * Found in the activity's layout in onCreateView; onPause and the search handlers rely on it
     * being set by then.
     */
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Filled by getSuggestionList; search builds the suggestion adapter from it.
     */
    String[] autoCompleteList;
    ThesaurusDetailAdapterEnglish englishAdapter;

    ListView indexing, data;
    ArrayList<String> alphabets = new ArrayList<String>();
    /**
     * Replaced rather than refilled by getEnglishWord, so any adapter built earlier keeps pointing
     * at the old, cleared list until a new adapter is made.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    private int adCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Letters must load first, because getEnglishWord looks up the letter at the given index;
        // index 0 is the first entry of the resource array.
        getAlphabets();
        getEnglishWord(0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_english_dictionary, container, false);

        autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.edit_search_eng);

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // SEARCH BUTTON HAS BEEN PRESSED
                    String str = autoCompleteTextView.getText().toString();
                    // Rejects empty text, text holding an apostrophe, and whitespace-only text;
                    // replaceFirst strips only trailing whitespace, so "  " becomes "" of length 0
                    // while " cat" passes.
                    if (str.equals("") || str.equals(null) || str.contains("\'") || str.replaceFirst("\\s+$", "").length() == 0) {
                        // showShortToast cancels this toast after 200 ms.
                        showShortToast("Please Enter a Word",200);
                        autoCompleteTextView.setSelection(0);
                        autoCompleteTextView.setText("");
                    } else {

                        showSelectedWord(autoCompleteTextView.getText().toString());
                    }
                    // Returning true stops the default search handling; other IME actions return
                    // false and keep their normal handling.
                    return true; // CONSUME THE EVENT
                }
                return false;
            }
        });
        data = (ListView) view.findViewById(R.id.data);
        indexing = (ListView) view.findViewById(R.id.indexing);
        indexing.setAdapter(new myAdapter(getContext(), alphabets));

        indexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Loads a new list object, so a new adapter is built right after to show it.
                getEnglishWord(i);
                englishAdapter = new ThesaurusDetailAdapterEnglish(getContext(), dictionaryDataArrayList);
                data.setAdapter(englishAdapter);
                data.setSelection(0);
                // Set again on each letter click, replacing the previous listener; it reads
                // whichever list is current when a word is tapped.
                data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // With the field cleared first, a listed word with no record shows the
                        // enter-a-word toast in showSelectedWord.
                        autoCompleteTextView.setText("");
                        showSelectedWord(dictionaryDataArrayList.get(i).getWord());
                    }
                });
            }
        });

        // Calls the letter listener for position 0, so the first letter's words load and show when
        // the view is built; the listener uses only the position, not the view passed here.
        indexing.performItemClick(indexing, 0, 0);
        // Checks the list the click above just loaded; when it is empty, a toast says no data was
        // found.
        if (dictionaryDataArrayList.size() > 0) {
            englishAdapter = new ThesaurusDetailAdapterEnglish(getContext(), dictionaryDataArrayList);
            data.setAdapter(englishAdapter);
        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_SHORT).show();
        }



        return view;
    }

    private void getAlphabets() {
        alphabets.clear();
        // Reads the array through the host activity, which needs the fragment to be attached, as
        // it is by onCreate.
        String[] arr = getActivity().getResources().getStringArray(R.array.eng_alphabets);
        for (String str : arr) {
            alphabets.add(str);
        }

    }

    public void getEnglishWord(int pos) {
        // Clearing and notifying empties the adapter currently shown before the new list is
        // loaded.
        dictionaryDataArrayList.clear();
        if (englishAdapter != null) {
            englishAdapter.notifyDataSetChanged();
        }
        // Queries by letter string; for example, pos 0 uses the first entry of eng_alphabets.
        dictionaryDataArrayList = new DBManager(getContext()).getEnglishWord(alphabets.get(pos));


    }

    /**
     * Inflates a fresh row on every call without reusing convertView, and reads the letter from
     * alphabets rather than from getItem.
     */
    private class myAdapter extends ArrayAdapter<String> {
        public myAdapter(@NonNull Context context, @NonNull ArrayList<String> objects) {
            super(context, 0, objects);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View myView = LayoutInflater.from(getContext()).inflate(R.layout.thesaurus_fragment_index, parent, false);
            TextView index = (TextView) myView.findViewById(R.id.index_text);
            index.setText(alphabets.get(position));

            return myView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        // hideSoftInputFromWindow needs the window token of the focused view, so when no view has
        // focus the keyboard call is skipped.
        autoCompleteTextView.clearFocus();
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }

        super.onPause();

    }

    /**
     * Threshold 1 shows suggestions from the first typed character; picking one puts its text in
     * the field before the listener runs, so that text is what gets looked up.
     */
    public void search() {
        getSuggestionList();
        ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(getContext(), R.layout.english_suggestion_layout, R.id.text1, autoCompleteList);
        autoCompleteTextView.setAdapter(suggestionAdapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showSelectedWord(autoCompleteTextView.getText().toString());
            }
        });
    }

    /**
     * Shows a short toast and cancels it after time milliseconds through a Handler on the calling
     * thread, so 200 ends it well before LENGTH_SHORT would.
     */
    private void showShortToast(String str,int time) {
        final Toast shortToast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        shortToast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shortToast.cancel();
            }
        }, time);
    }

    public void getSuggestionList() {
        DBManager dbManager = new DBManager(getContext());
        autoCompleteList = dbManager.getEnglishSuggestion();
    }

    /**
     * A null record means no match; on a match, the detail screen gets language true and the word,
     * and the field is cleared.
     */
    private void showSelectedWord(final String word) {
        if (new DBManager(getContext()).getRecordEnglish(word) != null) {

            Intent intent = new Intent(getContext(), DictionaryDetailActivity.class);
            intent.putExtra("language", true);
            intent.putExtra("record_word", word);
            startActivity(intent);
            autoCompleteTextView.setText("");
        } else {
            // This blank check reads the search field, not word.
            if (autoCompleteTextView.getText().toString().replaceFirst("\\s+$", "").length() == 0) {
                autoCompleteTextView.setSelection(0);
                showShortToast("Please Enter a Word",300);

            } else {
                showShortToast("No word found",300);

            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, showing it if hidden and hiding it if
            // shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }

    }







}
