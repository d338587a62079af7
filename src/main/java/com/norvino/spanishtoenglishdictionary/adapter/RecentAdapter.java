/*
 * Fills a list with dictionary entries, one text line per row in the recenlistadaper layout. The
 * line shows the entry's word when its language flag is true and its hint when it is false. Rows
 * are built fresh on each call, and nothing else in them is touched.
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

public class RecentAdapter extends ArrayAdapter<DictionaryData> {
    /**
     * Shared with ArrayAdapter through the constructor, so both count the same entries.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    String splitword;
    public RecentAdapter(@NonNull Context context, ArrayList<DictionaryData> dictionaryDataArrayList) {
        super(context, 0, dictionaryDataArrayList);
        this.dictionaryDataArrayList = dictionaryDataArrayList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row.
        View currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recenlistadaper, parent, false);
        TextView textView = currentItemView.findViewById(R.id.detail_data_text);
        if (dictionaryDataArrayList.get(position).isLanguage()){
            textView.setText(dictionaryDataArrayList.get(position).getWord());
        }else {
            textView.setText(dictionaryDataArrayList.get(position).getHint());
        }
        return currentItemView;
    }

    @Override
    public int getCount() {
        return dictionaryDataArrayList.size();
    }
}
