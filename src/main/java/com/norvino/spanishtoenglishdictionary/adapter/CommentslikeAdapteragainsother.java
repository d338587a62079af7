/*
 * Shows one row per comment with its author, text, date-time and like count, reusing a recycled
 * row view when the list offers one. Rows are for display only: nothing here sets listeners or
 * sends requests.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.spanishtoenglishdictionary.LocationActivity.UserlikcommentModel;
import com.norvino.spanishtoenglishdictionary.R;

import java.util.ArrayList;

public class CommentslikeAdapteragainsother extends ArrayAdapter<UserlikcommentModel> {

    ArrayList<UserlikcommentModel> users = new ArrayList<UserlikcommentModel>();
    public static ImageView img_menu;
    String report;
    public int userid;

    public CommentslikeAdapteragainsother(Context context, ArrayList<UserlikcommentModel> users) {
        super(context, 0, users);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled view is given. All four text fields are then set again,
        // so a reused row keeps nothing from its previous item.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_item_layout, parent, false);

        TextView txt_prayer = (TextView) convertView.findViewById(R.id.txt_prayer);
       TextView  name= (TextView) convertView.findViewById(R.id.name);
        TextView txt_count_prayer = (TextView) convertView.findViewById(R.id.txt_count_prayer);
        TextView likes = (TextView) convertView.findViewById(R.id.likes);
        name.setText(users.get(position).getName());
        txt_prayer.setText(users.get(position).getComment());
        txt_count_prayer.setText(users.get(position).getComment_date_time());
        // The count is followed by " Likes ", so a count of 4 shows as "4 Likes ".
        likes.setText(users.get(position).getLiked_count()+ " Likes ");
        return convertView;
    }
    public void send()
    {
        userid=1;
    }

}
