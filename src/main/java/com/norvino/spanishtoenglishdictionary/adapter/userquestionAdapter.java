/*
 * Binds each user question to a row showing its location, text, comment count, name and date, and
 * wires two taps on each row. The menu icon asks for confirmation, then sends a delete request
 * through the app's REST client. That request carries the question id and the user id read from
 * shared preferences, and the row leaves the backing list only after a successful reply. The
 * review view stores its row index as a tag, and its click handler reads that tag back to open the
 * comments screen for that question.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.LocationActivity.UserQuestionsModel;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.Responses.DeleteqResponse;
import com.norvino.spanishtoenglishdictionary.Responses.Deletequestions;
import com.norvino.spanishtoenglishdictionary.activity.GetuseragainstcommentActivity;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class userquestionAdapter extends ArrayAdapter<UserQuestionsModel> {

    /**
     * Replaced by the caller's list in the constructor, so the removals in deleteQuestion change
     * the same list the base ArrayAdapter was given.
     */
    ArrayList<UserQuestionsModel> users = new ArrayList<>();
    Context c;
    /**
     * Static, so every instance shares it; it holds the position of the row bound last, and the
     * click handlers use their own captured position or tag instead.
     */
    public static int pos;
    String tittle, report, questionid, userids;
    /**
     * Static and overwritten on each getView call, so it refers to the menu icon of the row bound
     * most recently.
     */
    public static ImageView img_menu;
    public TextView review;
    public int userid;
    public static Button btnyes;

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout.
     */
    public userquestionAdapter(Context c, ArrayList<UserQuestionsModel> users) {
        super(c, 0, users);

        this.users = users;
        this.c = c;

    }

    /**
     * Reads the size of the stored list, which is the base adapter's list, so the count drops by
     * one after each successful delete.
     */
    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        UserQuestionsModel u = getItem(position);

        // Inflates only when no recycled row is given; the lookups and setters below rebind every
        // child, so a reused row shows the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.userquestions_layout, parent, false);
        }

        TextView txt_info_user = convertView.findViewById(R.id.txt_info_user);
        TextView txt_prayer = convertView.findViewById(R.id.txt_prayer);
        TextView txt_prayer_hit = convertView.findViewById(R.id.txt_prayer_hit);
        TextView txt_name = convertView.findViewById(R.id.name);
        TextView txt_hit = convertView.findViewById(R.id.txt_count_prayer);
        TextView report = convertView.findViewById(R.id.reports);
        review = convertView.findViewById(R.id.review);
        img_menu = convertView.findViewById(R.id.img_menu);
       SharedPreferences sharedPreferences = c.getSharedPreferences("AUTHENTICATION_FILE_NAME",
                Context.MODE_PRIVATE);
       // Null when no user id has been stored; that value goes into the delete request as is.
       userids = sharedPreferences.getString("Userids", null);


        pos = position;

        txt_info_user.setText(users.get(pos).getLocation());
        txt_prayer.setText(users.get(pos).getQuestion());
        txt_prayer_hit.setText(users.get(pos).getNo_of_comments()+" Comments ");
        txt_name.setText(users.get(pos).getName());
        txt_hit.setText(users.get(pos).getQuestion_date_time());
        userid = users.get(pos).getInappropriate_count();
        // The tag stores this row's index so the review click can find which question was tapped;
        // a recycled view gets the new index on each bind.
        review.setTag(pos);


        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built from the tapped view's context, so the dialog appears over the screen
                // showing the list.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
                alertDialog.setMessage("Are you sure you want to Delete ?");

                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {

                                Deletequestions deleteq = new Deletequestions();
                                // position is the final getView parameter captured when this row
                                // was bound, so it names the question shown at that time.
                                deleteq.setQuestionId(users.get(position).getQuestion_id());
                                deleteq.setUserId(userids);

                                // The row goes only when the server answers that it deleted the
                                // question.
                                deleteQuestion(deleteq, position);
                                dialog.dismiss();
                            }
                        });

                alertDialog.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.create().show();


            }
        });

        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(c, GetuseragainstcommentActivity.class);
                Bundle b=new Bundle();
                // Reads back the index set by setTag; the tag is an Integer, so toString and
                // parseInt return the same number, e.g. 3 to "3" to 3.
                int pos = Integer.parseInt(view.getTag().toString());
                tittle =  users.get(pos).getQuestion();
                questionid =  users.get(pos).getQuestion_id();


                // The title and id are passed as string extras under the keys qtittle and
                // questionid.
                b.putString("qtittle", tittle);
                b.putString("questionid", questionid);
                i.putExtras(b);
                c.startActivity(i);

            }
        });



        return convertView;
    }

    /**
     * Sends the delete request. On success the row at position is removed and the user told;
     * a failure or a refusal leaves the row and says the question was not deleted.
     */
    public void deleteQuestion(Deletequestions deleteq, final int position) {
        // enqueue runs the call in the background and delivers the callbacks on the main thread,
        // which is where the toast and the list change must happen.
        AppController.getRestApi().deletequestion(deleteq).enqueue(new Callback<DeleteqResponse>() {
            @Override
            public void onResponse(Response<DeleteqResponse> response, Retrofit retrofit)
            {
                // A reply with a non-success HTTP status is handled like a network failure by
                // calling onFailure with a null throwable, which only shows the toast.
                if (!response.isSuccess()) {
                    onFailure(null);
                    return;
                }
                Toast.makeText(c, "Question deleted",
                        Toast.LENGTH_SHORT).show();
                // Removing by index shifts later rows up; deleting index 2 of 5 leaves 4 rows, and
                // the old index 3 becomes 2 after notifyDataSetChanged redraws.
                users.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(c, "Question not deleted", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
