/*
 * Binds comments into RecyclerView rows showing author, text, date, total likes, and a like or
 * unlike button for the user whose id is read from shared preferences. onBindViewHolder resets
 * each holder for its position and sets listeners that capture that holder and position. A tap
 * plays a short sound, flips the buttons, and enqueues a create or update request. It then records
 * the new status in the model with keepLikeStatus, which CommentsAdapter calls as well. No server
 * reply is read, so rows and models reflect the taps alone.
 */
package com.norvino.spanishtoenglishdictionary.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.MyViewHolder> {

    /**
     * Stored by reference, so changes the caller makes to the list show on the next bind.
     */
    ArrayList<CommentsModel> users = new ArrayList<CommentsModel>();
    public int comment_id;
    public String userid;
    /**
     * Status of the row bound or tapped last. Each bind and each like tap overwrite it: "0" when
     * no record exists, otherwise the record's status as text.
     */
    public String like = "0";
    Context c;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, comment, date, totallikes;
        public ImageView iv_like;
        public ImageView iv_unlike;

        public MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            comment = (TextView) view.findViewById(R.id.comment);
            date = (TextView) view.findViewById(R.id.date);
            iv_like = (ImageView) view.findViewById(R.id.iv_like);
            iv_unlike = (ImageView) view.findViewById(R.id.iv_unlike);
            totallikes = (TextView) view.findViewById(R.id.totallikes);

        }
    }


    /**
     * userid stays null if "Userids" is missing. Integer.parseInt then throws
     * NumberFormatException in checkLikeStatus once records exist, and in keepLikeStatus on any
     * tap.
     */
    public LikesAdapter(Context context, ArrayList<CommentsModel> users) {

        this.users = users;
        this.c = context;

        SharedPreferences sharedpreferences;
        sharedpreferences = c.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.userid = sharedpreferences.getString("Userids", null);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder also looks up a totallikes view in this layout, and the bind sets its text.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Only the most recent player is kept. Each click creates a new one and replaces this
     * reference; each player releases itself when its sound has played.
     */
    public MediaPlayer mp;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.name.setText(users.get(position).getName());
        holder.comment.setText(users.get(position).getComments());
        holder.date.setText(users.get(position).getComment_date_time());
        comment_id = users.get(position).getComment_id();
        like = checkLikeStatus(users.get(position).getUserCommentLikes());
        // Shows, for example, "Likes  12" for a total of 12. The taps below change only the
        // buttons and the like records, never this count.
        holder.totallikes.setText("Likes  " + users.get(position).getTotal_likes());

        // A missing record means not liked, so the like button shows.
        if (like == null) {
            like = "0";
        }

        // Clears listeners left from the position this holder showed before; fresh ones bound to
        // this position are set below.
        holder.iv_like.setOnClickListener(null);
        holder.iv_unlike.setOnClickListener(null);

        if (like.equals("0")) {
            holder.iv_like.setVisibility(View.VISIBLE);
            holder.iv_unlike.setVisibility(View.GONE);
        } else {
            holder.iv_like.setVisibility(View.GONE);
            holder.iv_unlike.setVisibility(View.VISIBLE);
        }

        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp = MediaPlayer.create(c, R.raw.btnsound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                holder.iv_like.setVisibility(View.GONE);
                holder.iv_unlike.setVisibility(View.VISIBLE);

                // Read from the model again, because keepLikeStatus may have added or changed this
                // user's record since the bind.
                like = checkLikeStatus(users.get(position).getUserCommentLikes());

                // With no record, createLike asks the server to make one; otherwise callToLoad
                // sets the existing record to "1". For example, a comment never liked by this user
                // takes the create path, and one liked then unliked takes the update path.
                if (like==null){
                    CommentslikeRequest commentslikeRequest = new CommentslikeRequest();
                    commentslikeRequest.setCommentId("" + users.get(position).getComment_id());
                    commentslikeRequest.setUserId(userid);

                    createLike(commentslikeRequest);

                }else {
                    UpdateCommentRequest updateCommentRequest = new UpdateCommentRequest();
                    updateCommentRequest.setCommentId("" + users.get(position).getComment_id());
                    updateCommentRequest.setUserId(userid);
                    updateCommentRequest.setLikeStatus("1");

                    callToLoad(updateCommentRequest);
                }
                // Written right after the request is enqueued, so the next tap on this comment
                // finds a record and updates instead of creating again.
                keepLikeStatus(users.get(position), userid, 1);
            }
        });

        holder.iv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp = MediaPlayer.create(c, R.raw.btnsound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Unlike always updates, because the unlike button shows only when a record exists
                // or a like tap has just added one.
                UpdateCommentRequest updateCommentRequest = new UpdateCommentRequest();
                updateCommentRequest.setCommentId("" + users.get(position).getComment_id());
                updateCommentRequest.setUserId(userid);
                updateCommentRequest.setLikeStatus("0");

                callToLoad(updateCommentRequest);
                keepLikeStatus(users.get(position), userid, 0);

                holder.iv_like.setVisibility(View.VISIBLE);
                holder.iv_unlike.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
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
     * Enqueues creation of the user's first like record for a comment; its callbacks are empty
     * too.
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
     * Records the user's new status in the comment's model, so the next tap updates the record
     * that the server now has and a rebound row shows the right button. CommentsAdapter uses it
     * too.
     */
    static void keepLikeStatus(CommentsModel comment, String userid, int status) {
        // A comment with no record list gets an empty one so the new record can be appended.
        if (comment.getUserCommentLikes() == null) {
            comment.setUserCommentLikes(new ArrayList<CommentAgainstQuestion>());
        }
        // Updates the first record with this user's id and stops. checkLikeStatus reads the last
        // match, so the two agree while each user has at most one record.
        for (CommentAgainstQuestion record : comment.getUserCommentLikes()) {
            if (record.getUserId() == Integer.parseInt(userid)) {
                record.setLikeStatus(status);
                return;
            }
        }
        // With no record yet, one is appended. For example, user 7 liking gives a single record
        // for user 7 with status 1.
        CommentAgainstQuestion record = new CommentAgainstQuestion();
        record.setUserId(Integer.parseInt(userid));
        record.setLikeStatus(status);
        comment.getUserCommentLikes().add(record);
    }

    /**
     * Keeps the last record for this user and returns its status as text, so 0 gives "0". Returns
     * null for a null list or when the user has no record.
     */
    public String checkLikeStatus(List<CommentAgainstQuestion> CommentAgainstQuestion) {

        String likestatus = null;
        if (CommentAgainstQuestion == null) {
            return null;
        }
        for (int i = 0; i < CommentAgainstQuestion.size(); i++) {
            if (CommentAgainstQuestion.get(i).getUserId() == Integer.parseInt(userid)) {

                likestatus = CommentAgainstQuestion.get(i).getLikeStatus() + "";

            }
        }
        return likestatus;
    }
}
