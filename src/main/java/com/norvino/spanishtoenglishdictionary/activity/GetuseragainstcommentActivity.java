/*
 * Loads the comments posted on one question, with their like counts, from the server when the
 * screen opens, and lists them. onCreate reads the question id and title from the launching
 * Intent, creates an empty commentlist and starts HttpAsyncTask. onPreExecute shows a progress
 * dialog. POST runs off the main thread and fills commentlist from the JSON reply. onPostExecute
 * dismisses the dialog and then either shows the empty message or binds the rows. commentlist and
 * progressDialog are the state the activity and its task share, and the task must run after
 * onCreate has created the list.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.LocationActivity.UserlikcommentModel;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.adapter.CommentslikeAdapteragainsother;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments on one of the user's own questions, with their like counts. "qtittle" and
 * "questionid" come from the launching Intent (userquestionAdapter's "review").
 */
public class GetuseragainstcommentActivity extends AdIntegration {
    /**
     * Gets an adapter only when at least one comment was loaded; otherwise it keeps no adapter and
     * tv_empty is shown instead.
     */
    public ListView lv;
    public TextView tv_empty;
    /**
     * Filled by POST on the background thread and read by onPostExecute on the main thread, after
     * POST has returned. It is created in onCreate before the task starts, so POST always has a
     * list to add to.
     */
    public ArrayList<UserlikcommentModel> commentlist;
    /**
     * Sent unchanged as question_id in the request body.
     */
    String questionid;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the dialog always exists by the
     * time onPostExecute runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getuseragainstcomment);
        super.showAdd(GetuseragainstcommentActivity.this, (LinearLayout) findViewById(R.id.ad_parent_index));
        ImageView img_back = findViewById(R.id.img_back);
        TextView txtn = findViewById(R.id.txtn);
        txtn.setText("Comments");
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        tv_empty = (TextView) findViewById(R.id.empty_list_view);
        ((TextView) findViewById(R.id.txt_info_user)).setText(getIntent().getStringExtra("qtittle"));
        questionid = getIntent().getStringExtra("questionid");
        commentlist = new ArrayList<UserlikcommentModel>();
        // Each onCreate starts its own load into its own fresh list, so a recreated activity
        // fetches the comments again.
        new HttpAsyncTask().execute();
    }

    /**
     * Reads the stream with readLine and joins the lines with no separator, so line breaks in the
     * reply are dropped; the stream is closed once the end is reached.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }

    public class HttpAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // The urls argument is ignored; execute() is called with no arguments and the request
            // is built from questionid alone.
            return POST();
        }

        // An empty list, after a failure too, shows the message instead of the list.
        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the list is touched, so the dialog closes whether or not any rows
            // came back.
            progressDialog.dismiss();
            if (commentlist.isEmpty()) {
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("No comments on this question yet");
            } else {
                lv.setAdapter(new CommentslikeAdapteragainsother(GetuseragainstcommentActivity.this, commentlist));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GetuseragainstcommentActivity.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the dialog cannot be dismissed with Back while the request is
            // running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Sends {"action":"getAllUsersQuestionComments","question_id":..} and adds one row per
         * element of "Comments". A failure leaves the rows added before it.
         */
        public String POST() {
            // Returned as "" if the request fails before a reply is read; onPostExecute does not
            // use the returned string.
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppController.serverUrl("https://comments.example/"));
                JSONObject json = new JSONObject();
                // The object is new, so accumulate stores each key once, just as put would.
                json.accumulate("action", "getAllUsersQuestionComments");
                json.accumulate("question_id", questionid);
                httpPost.setEntity(new StringEntity(json.toString()));
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");

                HttpResponse httpResponse = httpclient.execute(httpPost);
                result = convertInputStreamToString(httpResponse.getEntity().getContent());
                // A reply without a "Comments" array throws here and is caught below with
                // commentlist still empty, which onPostExecute shows as the no-comments message.
                JSONArray arr = new JSONObject(result).getJSONArray("Comments");
                for (int i = 0; i < arr.length(); i++) {
                    UserlikcommentModel row = new UserlikcommentModel();
                    row.setName(arr.getJSONObject(i).getString("name"));
                    row.setComment(arr.getJSONObject(i).getString("comment"));
                    row.setComment_date_time(arr.getJSONObject(i).getString("comment_date_time"));
                    // getString also accepts a numeric value and stores its text form, so a
                    // liked_count sent as 3 becomes "3".
                    row.setLiked_count(arr.getJSONObject(i).getString("liked_count"));
                    commentlist.add(row);
                }
            } catch (Exception e) {
            }
            return result;
        }
    }
}
