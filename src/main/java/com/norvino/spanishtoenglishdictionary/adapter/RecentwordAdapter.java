/*
 * Fills a list with the recent text of dictionary entries in the recent_word row layout. The text
 * is set only for entries whose language flag is true.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;

import java.util.ArrayList;

public class RecentwordAdapter extends ArrayAdapter<DictionaryData> {
    /**
     * The same list object ArrayAdapter holds, so both see the same entries.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    public RecentwordAdapter(@NonNull Context context, ArrayList<DictionaryData> dictionaryDataArrayList) {
        super(context, 0, dictionaryDataArrayList);
        this.dictionaryDataArrayList = dictionaryDataArrayList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflated anew for every position, so no text carries over from another row.
        View currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_word, parent, false);
        TextView textView = currentItemView.findViewById(R.id.detail_data_text);
        // With a false flag, the text view is left as the layout defines it.
        if (dictionaryDataArrayList.get(position).isLanguage()){
            textView.setText(dictionaryDataArrayList.get(position).getRecent());
        }
        return currentItemView;
    }

    @Override
    public int getCount() {
        return dictionaryDataArrayList.size();
    }
}
