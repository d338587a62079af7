package com.norvino.spanishtoenglishdictionary.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.LocationActivity.CommentsModel;
import com.norvino.spanishtoenglishdictionary.LocationActivity.UserLikeModel;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.Responses.CommentAgainstQuestion;
import com.norvino.spanishtoenglishdictionary.Responses.Qresponse;
import com.norvino.spanishtoenglishdictionary.Responses.Questioncomment;
import com.norvino.spanishtoenglishdictionary.adapter.LikesAdapter;
import com.melnykov.fab.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Screen listing the comments on one question. The list is loaded by a JSON POST on a background
 * task, and new comments are sent through the REST API. The question id and title come from the
 * launching Intent.
 */
public class QuestionAgainstCommentActivity extends AdIntegration {

    /**
     * Static, but replaced with a fresh list on every onCreate. POST fills a list of its own on the
     * background thread and puts it here when it is complete, so no load adds to a list that
     * another screen or a refresh is using.
     */
    public static ArrayList<CommentsModel> commentslists;
    public static ArrayList<UserLikeModel> userlikemodel;
    public LikesAdapter adapter;
    public JSONArray arr;

    public RecyclerView lv;

    public String userid;
    public String currentDateTimeString;
    public int repoorts;
    public String qtittle;

    public String comments;

    public CommentsModel dataModels;
    public ProgressDialog progressDialog;

    public TextView tv;
    public EditText et;
    public Button postcomment;
    public int questionid;
    public int user_id;
    public String like_status;
    public boolean progressbar=false;
    private Toolbar toolbar;
    public SwipeRefreshLayout pullToRefresh;
    public FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_against_comment);
        super.showAdd(QuestionAgainstCommentActivity.this,(LinearLayout)findViewById(R.id.ad_parent_index));

        tv = (TextView)findViewById(R.id.txt_info_user);
        et = (EditText)findViewById(R.id.edit_comments);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        postcomment = (Button)findViewById(R.id.btnPost);
        lv = (RecyclerView)findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(this));

        commentslists = new ArrayList<>();

        //Reading the values passed through the Intent
        Bundle received = getIntent().getExtras();
        // If no "Userids" entry exists, userid stays null, and the posted comment carries the user
        // id text "null".
        SharedPreferences sharedpreferences = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.userid = sharedpreferences.getString("Userids", null);

        // Bundle.getInt returns 0 for a missing key, so an absent "question_id" requests comments
        // for question 0.
        user_id = received.getInt("userid");
        questionid = received.getInt("question_id");
        repoorts = received.getInt("repoorts");
        qtittle = received.getString("qtittle");

        // Formatted again each time a comment is sent, so it carries the moment it was sent.
        final SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        currentDateTimeString = df.format(Calendar.getInstance().getTime());

        //Setting the question title to the textview
        tv.setText(qtittle);

        // The blocking dialog is shown only for the first load. Refreshes set this false and rely
        // on the swipe spinner instead.
        progressbar=true;
        new HttpAsyncTask().execute();

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressbar=false;
                        // POST replaces the list when it is done; until then the list is empty.
                        lv.setAdapter(null);
                        commentslists.clear();
                        new HttpAsyncTask().execute();
                        // Hides the spinner as soon as the task starts, not when the data arrives.
                        pullToRefresh.setRefreshing(false);
                    }
                }, 2500);
            }
        });


        postcomment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                comments = et.getText().toString();
                // Strips only trailing whitespace. Whitespace-only input is rejected, but the text
                // that is sent keeps its leading and trailing spaces.
                if(comments.replaceFirst("\\s+$", "").length() ==0){
                    Toast.makeText(QuestionAgainstCommentActivity.this, "Write any Comment", Toast.LENGTH_SHORT).show();
                }
                else {
                    Questioncomment questioncomment = new Questioncomment();
                    questioncomment.setUserId("" + userid);
                    questioncomment.setQuestionId("" + questionid);
                    currentDateTimeString = df.format(Calendar.getInstance().getTime());
                    questioncomment.setCommentDateTime(currentDateTimeString);
                    questioncomment.setComment(comments);
                    // The field is emptied once the server has the comment, which appears only
                    // after the next refresh.
                    postComment(questioncomment);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A load still running then finds its dialog already dismissed, not on a window that is
        // gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Seeded with the current time, so each call gives a different order. A new adapter replaces
     * the old one.
     */
    public void shuffle(){
        Collections.shuffle(commentslists, new Random(System.currentTimeMillis()));
        adapter =new LikesAdapter(QuestionAgainstCommentActivity.this,commentslists);
        lv.setAdapter(adapter);
    }

    /**
     * Sends the comment asynchronously. On success the input field is emptied; otherwise the
     * comment stays in the field and the user is told it was not posted.
     */
    public void postComment(Questioncomment questioncomment){

        Call<Qresponse> call =AppController.getRestApi().postcomment(questioncomment);
        call.enqueue(new Callback<Qresponse>() {
            @Override
            public void onResponse(Response<Qresponse> response, Retrofit retrofit) {

                if (response.isSuccess()) {
                    et.setText("");
                } else {
                    onFailure(null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(QuestionAgainstCommentActivity.this, "Comment not posted", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Runs POST off the main thread, then builds the adapter from the filled list on the main
     * thread.
     */
    public class HttpAsyncTask extends AsyncTask<String, Void, String > {
        @Override
        protected String  doInBackground(String... urls) {
            String value = POST();
            return value;
        }
        // onPostExecute displays the results of the AsyncTask.

        @Override
        protected void onPostExecute(String result) {
            // onPreExecute always creates the dialog, so dismiss is valid even when it was never
            // shown, or was already dismissed by onDestroy.
            progressDialog.dismiss();
            adapter =new LikesAdapter(QuestionAgainstCommentActivity.this,commentslists);
            lv.setAdapter(adapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(QuestionAgainstCommentActivity.this);
            if(progressbar) {
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    /**
     * Sends, for example, {"action":"getAllUsersQuestionComments","question_id":12}. It makes one
     * CommentsModel per element of "Comments" and puts the full list in commentslists. It returns
     * the raw body, "Did not work!" when there is no stream, or "" if the request fails. A parse
     * error leaves commentslists as it was.
     */
    public String POST(){
        InputStream inputStream = null;
        String result = "";
        ArrayList<CommentsModel> rows = new ArrayList<>();
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();
            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(AppController.serverUrl("https://comments.example/"));

            String json = "";

            // 3. build jsonObject

            JSONObject jsonObject = new JSONObject();
            // On a fresh object, accumulate stores the single value like put.
            jsonObject.accumulate("action","getAllUsersQuestionComments");
            jsonObject.accumulate("question_id", questionid);

            // 4. convert JSONObject to JSON to String
            json = jsonObject.toString();

            // 5. set json to StringEntity
            StringEntity se = new StringEntity(json);

            // 6. set httpPost Entity
            httpPost.setEntity(se);

            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // 8. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 9. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 10. convert inputstream to string
            if(inputStream != null) {

                result = convertInputStreamToString(inputStream);

                // The body must be a JSON object containing a "Comments" array. Otherwise this
                // throws, the error is logged, and the list is not replaced.
                JSONObject jsonObj = new JSONObject(result);
                //getting the parsing data from "Comments" array
                arr = jsonObj.getJSONArray("Comments");


                HashMap<String, String> places = new HashMap<String, String>();
                //Iterate the jsonArray and add data objects
                for(int i=0;i<arr.length();i++)
                {

                    //Object to pass the comment and other information about the comment
                    dataModels  = new CommentsModel();

                    //Values of a single JSONObject
                    String comment = arr.getJSONObject(i).getString("comment");

                    String name = arr.getJSONObject(i).getString("name");

                    String date = arr.getJSONObject(i).getString("comment_date_time");

                    int commentid = arr.getJSONObject(i).getInt("comment_id");

                    // getString also accepts a numeric count and returns its text form.
                    String likes = arr.getJSONObject(i).getString("liked_count");
                    // "user_comment_likes" is an object when there are no likes, otherwise an array
                    try{
                        // getJSONObject throws when the value is an array, which moves parsing to
                        // the array branch below. If the key is missing, the array read there
                        // throws as well and ends the whole loop.
                        JSONObject user_comment_likes =arr.getJSONObject(i).getJSONObject("user_comment_likes");
                        like_status=null;
                        dataModels.setUserCommentLikes(null);
                    }
                    catch (Exception e){
                        Log.e("MSg","Not Object ..Its Afrray");
                        List<CommentAgainstQuestion> userlikemodel = new ArrayList<>();

                        JSONArray user_comment_likes =arr.getJSONObject(i).getJSONArray("user_comment_likes");


                        for (int k=0;k<user_comment_likes.length();k++){
                            CommentAgainstQuestion useLikemdl = new CommentAgainstQuestion();

                            useLikemdl.setId(user_comment_likes.getJSONObject(k).getInt("id"));
                            useLikemdl.setLikeStatus(user_comment_likes.getJSONObject(k).getInt("like_status"));
                            useLikemdl.setUserId(user_comment_likes.getJSONObject(k).getInt("user_id"));
                            userlikemodel.add(useLikemdl);
                        }
                        dataModels.setUserCommentLikes(userlikemodel);
                    }

                    places.put(comment, comment);

                    dataModels.setComment_date_time(date);
                    dataModels.setComment_id(commentid);

                    dataModels.setName(name);
                    dataModels.setComments(comment);
                    dataModels.setTotal_likes(likes);

                    // The dataModels field is reassigned on every pass, so only the list holds all
                    // the rows.
                    rows.add(dataModels);
                }
                commentslists = rows;
            }
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.e("InputStream", e.getLocalizedMessage());
        }

        return result;
    }
    /**
     * Lines are joined without separators. This is harmless for JSON, since raw line breaks can
     * only occur as whitespace between tokens. The stream is closed only when reading completes.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

}
