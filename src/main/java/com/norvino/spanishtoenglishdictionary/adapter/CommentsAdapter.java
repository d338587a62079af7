/*
 * Fills list rows with comments and lets the user whose id is read from shared preferences like or
 * unlike each one. checkLikeStatus looks that id up in a comment's like records to pick which
 * button a row shows. A like tap sends a create request when the user has no record for the
 * comment, and an update with status "1" otherwise. An unlike tap sends an update with status "0".
 * After each tap, LikesAdapter.keepLikeStatus writes the new status into the model, so later taps
 * and rebinds see it without a reload.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.LocationActivity.CommentsModel;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.Responses.CommentAgainstQuestion;
import com.norvino.spanishtoenglishdictionary.Responses.CommentLikeResponse;
import com.norvino.spanishtoenglishdictionary.Responses.CommentslikeRequest;
import com.norvino.spanishtoenglishdictionary.Responses.UpdateCommentRequest;
import com.norvino.spanishtoenglishdictionary.Responses.UserCommentResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CommentsAdapter extends ArrayAdapter<CommentsModel> {

    ArrayList<CommentsModel> users = new ArrayList<CommentsModel>();
    public static ImageView img_menu;
    String report;
    /**
     * Point at the buttons of whichever row getView bound last; every call overwrites them.
     */
    public ImageView iv_like, iv_unlike;
    public int comment_id;
    public String userid;
    /**
     * Status text of the row bound or tapped last: "0", "1", or null as checkLikeStatus returns
     * it, before the null check turns it into "0".
     */
    public String like = "0";
    Context c;
    public CommentsAdapter(Context context, ArrayList<CommentsModel> users) {
        super(context, 0, users);
        this.users = users;
        this.c = context;

        SharedPreferences sharedpreferences;
        // userid stays null when the "Userids" key is missing.
        sharedpreferences = this.c.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.userid = sharedpreferences.getString("Userids", null);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old state, so every view below is set again for this position,
        // including button visibility and listeners.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_item, parent, false);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
        iv_unlike = (ImageView) convertView.findViewById(R.id.iv_unlike);
        // the listeners toggle this row's buttons, not the last bound row's
        final ImageView likeButton = iv_like;
        final ImageView unlikeButton = iv_unlike;
        name.setText(users.get(position).getName());
        comment.setText(users.get(position).getComments());
        date.setText(users.get(position).getComment_date_time());
        comment_id = users.get(position).getComment_id();
        like = checkLikeStatus(users.get(position).getUserCommentLikes());
        // The like listener reads this tag back to find its comment.
        iv_like.setTag(position);

        // No record for this user counts as not liked.
        if (like==null)
        {
            like="0";
        }

        // Drops the listeners left over from the item this view showed before; new ones bound to
        // this position are set below.
        iv_like.setOnClickListener(null);
        iv_unlike.setOnClickListener(null);

        // Only "0" shows the like button, so a recycled row shows this row's status.
        iv_like.setVisibility(like.equals("0") ? View.VISIBLE : View.GONE);
        iv_unlike.setVisibility(like.equals("0") ? View.GONE : View.VISIBLE);

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons flip at once, before any request is sent.
                likeButton.setVisibility(View.GONE);
                unlikeButton.setVisibility(View.VISIBLE);

                // Read from the model again rather than using the bind-time value, since an
                // earlier tap may have added or changed this user's record through keepLikeStatus.
                like = checkLikeStatus(users.get(Integer.parseInt(v.getTag().toString())).getUserCommentLikes());

                // With no record, the server gets a create request; otherwise the existing record
                // is updated to "1". For example, the first tap on a comment with no records calls
                // createLike, and a like tap after an unlike (record "0") sends an update with
                // "1".
                if (like==null){
                    CommentslikeRequest commentslikeRequest = new CommentslikeRequest();
                    commentslikeRequest.setCommentId("" + users.get(Integer.parseInt(v.getTag().toString())).getComment_id());
                    commentslikeRequest.setUserId(userid);

                    createLike(commentslikeRequest);

                }else {
                    UpdateCommentRequest updateCommentRequest = new UpdateCommentRequest();
                    updateCommentRequest.setCommentId("" + users.get(position).getComment_id());
                    updateCommentRequest.setUserId(userid);
                    updateCommentRequest.setLikeStatus("1");

                    callToLoad(updateCommentRequest);
                }
                // Status 1 is recorded locally so the next like tap on this comment takes the
                // update path instead of creating again.
                LikesAdapter.keepLikeStatus(users.get(position), userid, 1);
            }
        });

        iv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike always updates, because the unlike button shows only when a record exists
                // or a like tap has just added one.
                UpdateCommentRequest updateCommentRequest = new UpdateCommentRequest();
                updateCommentRequest.setCommentId("" + users.get(position).getComment_id());
                updateCommentRequest.setUserId(userid);
                updateCommentRequest.setLikeStatus("0");

                callToLoad(updateCommentRequest);
                LikesAdapter.keepLikeStatus(users.get(position), userid, 0);

                likeButton.setVisibility(View.VISIBLE);
                unlikeButton.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    /**
     * Enqueues an update of an existing like record. Both callbacks are empty, so neither a reply
     * nor a failure changes the row or the model.
     */
    public void callToLoad(final UpdateCommentRequest user) {

        Call<UserCommentResponse> call = AppController.getRestApi().commentlikerequest(user);
        call.enqueue(new Callback<UserCommentResponse>() {
            @Override
            public void onResponse(Response<UserCommentResponse> response, Retrofit retrofit) {


            }

            @Override
            public void onFailure(Throwable t) {


            }
        });
    }


    /**
     * Enqueues creation of the user's first like record for a comment; its callbacks are empty as
     * well.
     */
    public void createLike(final CommentslikeRequest user) {

        Call<CommentLikeResponse> call = AppController.getRestApi().commentlikeresponses(user);
        call.enqueue(new Callback<CommentLikeResponse>() {
            @Override
            public void onResponse(Response<CommentLikeResponse> response, Retrofit retrofit) {


            }

            @Override
            public void onFailure(Throwable t) {


            }
        });
    }

    /**
     * Scans every record and keeps the last one for this user, returning its status as text: a
     * status of 1 gives "1". Returns null when the list is null or has no record for the user.
     */
    public String checkLikeStatus(List<CommentAgainstQuestion> CommentAgainstQuestion) {

        String likestatus = null;
        if (CommentAgainstQuestion == null) {
            return null;
        }
        for (int i = 0; i < CommentAgainstQuestion.size(); i++) {
            // userid must parse as an int. Integer.parseInt throws NumberFormatException
            // otherwise, including when userid is null, but only once the list holds a record.
            if (CommentAgainstQuestion.get(i).getUserId() == Integer.parseInt(userid)) {

                likestatus = CommentAgainstQuestion.get(i).getLikeStatus() + "";

            }
        }
        return likestatus;
    }


}
