package com.norvino.spanishtoenglishdictionary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.preferences.WordOfTheDayPref;

/**
 * The main screen's HOME tab: the word of the day and its meaning.
 */
public class OneFragment extends Fragment {
    public TextView word, meaning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_one, container, false);
        word = (TextView) rootview.findViewById(R.id.word);
        meaning = (TextView) rootview.findViewById(R.id.meaning);
        return rootview;
    }

    /**
     * Read on every resume, since the daily alarm may store a new word while the app runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        DictionaryData dictionaryData = new WordOfTheDayPref(getActivity()).getWordOfTheDay();
        word.setText(dictionaryData.getWord());
        meaning.setText(dictionaryData.getHint());
    }
}
