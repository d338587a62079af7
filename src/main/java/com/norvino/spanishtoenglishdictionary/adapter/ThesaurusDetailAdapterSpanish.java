/*
 * An ArrayAdapter that lists DictionaryData entries by their hint text, one row per entry. It
 * keeps its own reference to the list passed in, and both getView and getCount read from that
 * reference. Whatever the list holds when the ListView draws is therefore what appears.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;

import java.util.ArrayList;

/**
 * Thesaurus list that always shows each entry's hint, whatever its language flag.
 */
public class ThesaurusDetailAdapterSpanish extends ArrayAdapter<DictionaryData> {
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    public int k;
    public boolean proVersion;
    public RelativeLayout myAd;

    public ThesaurusDetailAdapterSpanish(@NonNull Context context, ArrayList<DictionaryData> dictionaryDataArrayList) {
        // The same list goes to ArrayAdapter and to the field. ArrayAdapter's own methods and this
        // getCount agree only while the list is changed through that one reference.
        super(context, 0, dictionaryDataArrayList);
        this.dictionaryDataArrayList = dictionaryDataArrayList;

    }

    @NonNull
    @Override
    public View getView( int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so each row is inflated fresh from
        // thesarus_fragment_data_persian.
        View currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thesarus_fragment_data_persian, parent, false);
        TextView textView = currentItemView.findViewById(R.id.detail_data_text);
        // Each row shows only the entry's hint; the entry's word is not shown.
        textView.setText(dictionaryDataArrayList.get(position).getHint());
        return currentItemView;
    }

    @Override
    public int getCount() {
        // Counts the held list directly, so rows appear or vanish as that list changes once
        // notifyDataSetChanged is called.
        return dictionaryDataArrayList.size();
    }
}
