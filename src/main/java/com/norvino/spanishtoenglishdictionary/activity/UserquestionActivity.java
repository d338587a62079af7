/*
 * Fetches the current user's posted questions from the backend and shows them in a list, where
 * tapping a row opens its discussion. onCreate reads the user id and creates alluserlist before
 * starting HttpAsyncTask, because the background POST reads the id and appends to that list.
 * onPreExecute shows a blocking progress dialog. POST runs off the main thread and turns each JSON
 * question into a UserQuestionsModel. onPostExecute, back on the main thread, dismisses the dialog
 * and either sets the adapter or shows a message.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.LocationActivity.UserQuestionsModel;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.adapter.userquestionAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserquestionActivity extends AdIntegration {
    private Toolbar toolbar;
    public ListView userqlv;
    /**
     * Holds the "Questions" array from the most recent response.
     */
    public JSONArray arr;
    public userquestionAdapter adapter;
    /**
     * Filled by the background POST, then read by the adapter and by the row click handler, so a
     * row's position is its index here.
     */
    public ArrayList<UserQuestionsModel> alluserlist;
    public TextView tv_empty;
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userquestion);
        super.showAdd(UserquestionActivity.this, (LinearLayout) findViewById(R.id.ad_parent_index));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_empty=(TextView)findViewById(R.id.empty_list_view);
        ImageView img_back = findViewById(R.id.img_back);
        TextView txtn =findViewById(R.id.txtn);
        txtn.setText("My Posts");
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final InputMethodManager imm = ((InputMethodManager) UserquestionActivity.this
                        .getSystemService( Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                finish();
            }
        });
        userqlv=(ListView)findViewById(R.id.userqlv);
        // A row opens its discussion.
        userqlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(UserquestionActivity.this, QuestionAgainstCommentActivity.class);
                // The question id and the stored user id must both be numeric text, since
                // Integer.parseInt throws otherwise.
                i.putExtra("question_id", Integer.parseInt(alluserlist.get(position).getQuestion_id()));
                i.putExtra("userid", Integer.parseInt(userid));
                // The extra key is spelled "repoorts", and the receiving screen must use that
                // exact spelling.
                i.putExtra("repoorts", alluserlist.get(position).getInappropriate_count());
                i.putExtra("qtittle", alluserlist.get(position).getQuestion());
                startActivity(i);
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
                Context.MODE_PRIVATE);
        // Null when no user id has been saved. It is read here, before the task starts, because
        // POST uses it.
        userid = sharedPreferences.getString("Userids", null);
         // Must exist before the task runs, since POST appends to it from the background thread.
         alluserlist = new ArrayList<UserQuestionsModel>();
        // Called with no arguments. doInBackground ignores them and posts to the backend address.
        new HttpAsyncTask().execute();
    }

    /**
     * Lines are joined without separators, which a single JSON document tolerates. The stream is
     * closed once it is read.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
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
            // The execute arguments are ignored and POST builds the whole request itself.
            return POST();
        }
        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // The adapter is built whether or not the request succeeded. A failure (a null result)
            // shows a message instead of the list, and so does an empty list.
            adapter=new userquestionAdapter(UserquestionActivity.this,alluserlist);
            // Dismissed before any branch, so the dialog closes on success and on failure alike.
            progressDialog.dismiss();
            // Only the catch in POST yields null. "Did not work!" is non-null and falls through to
            // the empty-list check.
            if (result == null) {
                tv_empty.setVisibility(View.VISIBLE);

                tv_empty.setText("Could not load your questions");

            } else if (adapter.isEmpty()) {
                tv_empty.setVisibility(View.VISIBLE);

                tv_empty.setText("You have not posted any question");

            }else {
                // The adapter is attached only when there are rows, so on failure or emptiness the
                // list keeps no adapter.
                userqlv.setAdapter(adapter);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(UserquestionActivity.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot interact until the load ends.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        /**
         * Returns the raw body on success, "Did not work!" when there is no content stream, or
         * null on any exception. Rows go into alluserlist as a side effect.
         */
        public String POST() {

            InputStream inputStream = null;
            String result = "";
            try {

                // 1. create HttpClient
                HttpClient httpclient = new DefaultHttpClient();

                // 2. make POST request to the given URL
                HttpPost httpPost = new HttpPost(AppController.serverUrl("https://dictionary-backend.example/"));
                // The body is {"action":"getUserQuestions","user_id":<stored id>}, sent as a JSON
                // string.
                JSONObject json = new JSONObject();
                json.accumulate("action","getUserQuestions");
                json.accumulate("user_id",userid);
                String jsonString = json.toString();
                httpPost.setEntity(new StringEntity(jsonString));

                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");

                // 8. Execute POST request to the given URL
                HttpResponse httpResponse = httpclient.execute(httpPost);

                // 9. receive response as inputStream
                inputStream = httpResponse.getEntity().getContent();

                // 10. convert inputstream to string
                if(inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                    // The reply must be an object with a "Questions" array. Otherwise getJSONArray
                    // throws and the result becomes null.
                    JSONObject obj = new JSONObject(result);
                    arr= obj.getJSONArray("Questions");
                    HashMap<String, String> latlangitude = new HashMap<String, String>();
                    // Every listed key is required. getString or getInt throws on a missing key,
                    // which ends the loop and makes the load a failure. getString also returns
                    // non-string values as text.
                    for(int i = 0;i<arr.length(); i++) {

                        String location = arr.getJSONObject(i).getString("location");
                        String question = arr.getJSONObject(i).getString("question");
                        String name = arr.getJSONObject(i).getString("name");
                        String question_date_time = arr.getJSONObject(i).getString("question_date_time");
                        int no_of_comments = arr.getJSONObject(i).getInt("no_of_comments");
                        int inappropriate_count = arr.getJSONObject(i).getInt("inappropriate_count");
                        String question_id = arr.getJSONObject(i).getString("question_id");
                        String status = arr.getJSONObject(i).getString("status");

                        latlangitude.put(location, location);
                        UserQuestionsModel usr=new UserQuestionsModel();
                        usr.setLocation(location);
                        usr.setQuestion(question);
                        usr.setName(name);
                        usr.setQuestion_date_time(question_date_time);
                        usr.setNo_of_comments(no_of_comments);
                        usr.setInappropriate_count(inappropriate_count);
                        usr.setQuestion_id(question_id);
                        usr.setStatus(status);
                        // Rows are added in response order. If a later row fails to parse, the
                        // earlier rows stay in the list, but the null result makes onPostExecute
                        // show the failure message instead.
                        alluserlist.add(usr);
                    }
                } else {
                    // With no content stream nothing is added, so the screen reports that no
                    // questions were posted.
                    result = "Did not work!";
                }


            } catch (Exception e) {
                result = null;
            }

            // Returns the raw response body, "Did not work!" when there is no content stream, or
            // null when the request or its parsing fails. onPostExecute lists alluserlist.
            return result;
        }
    }
}
