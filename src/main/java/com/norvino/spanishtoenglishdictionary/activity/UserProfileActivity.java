/*
 * Lets the signed-in user write a question and post it to the backend, and offers a logout. On
 * creation it reads the user id from the MyPREFERENCES file and the location from the "logindata"
 * file, and it records a timestamp. A text watcher keeps a character counter up to date, and a
 * checkbox decides whether the location is shown and sent. Posting builds a QuestionRequest from
 * those fields, hands it to the REST API asynchronously and closes the screen straight away.
 * Logout asks for confirmation, then blanks the stored account keys and closes.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.Responses.LoginRequest;
import com.norvino.spanishtoenglishdictionary.Responses.QuestionRequest;
import com.norvino.spanishtoenglishdictionary.Responses.QuestionResponse;
import com.norvino.spanishtoenglishdictionary.preferences.SavePreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserProfileActivity extends AdIntegration {
    private Toolbar toolbar;
    public Button postcomment;
    public EditText et;
    public TextView txt;
    public String comments;
    String user_login_id;
    private ProgressDialog mDialog;
    CheckBox checkBoxLocation;
    /**
     * Preference file that holds the account keys "Userids", "name" and "email".
     * UserquestionActivity reads the same file by its literal name.
     */
    public static final String MyPREFERENCES = "AUTHENTICATION_FILE_NAME" ;
    /**
     * Starts true, so the location is shown and sent unless the checkbox is switched off.
     */
    boolean showLocation = true;
    private String url = " https://dictionary-backend.example";
    /**
     * Used only as the denominator of the counter text. Nothing shown here stops input beyond it.
     */
    public int limitMessage=220;
    public TextView logout,txtCounter;
    SharedPreferences sharedpreferences;
    String userid,email,location,currentDateTimeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        super.showAdd(UserProfileActivity.this, (LinearLayout) findViewById(R.id.ad_parent_index));
        txt=(TextView)findViewById(R.id.txt);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView img_back = findViewById(R.id.img_back);
        TextView txtn =findViewById(R.id.txtn);
        txtn.setText("Ask Question");
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final InputMethodManager imm = ((InputMethodManager) UserProfileActivity.this
                        .getSystemService( Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                finish();
            }
        });
        postcomment = (Button) findViewById(R.id.btnPost);
        et = (EditText) findViewById(R.id.edit_comments);
        txtCounter = (TextView) findViewById(R.id.txt_limit);
        checkBoxLocation = (CheckBox) findViewById(R.id.check_location);
        logout = (TextView) findViewById(R.id.logout);

        LoginRequest loginRequest = new LoginRequest();

        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        SharedPreferences sharedPreferencesLogin = getSharedPreferences("logindata",
                Context.MODE_PRIVATE);

        // Null when the key is absent. It is passed to the request unchanged.
        userid = sharedPreferences.getString("Userids", null);
        location = sharedPreferencesLogin.getString("location", null);
         // Captured once, when the screen is created. The posted question carries this time, not
         // the time of the click. The pattern gives weekday, day, month, year and 24-hour time in
         // the default locale.
         currentDateTimeString = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        // The location is shown at once, before the checkbox is touched, in line with showLocation
        // starting true.
        txt.setText(location);
        et.addTextChangedListener(mTextEditorWatcher);


        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logout();
            }
        });


        checkBoxLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Kept in a field so the post handler reads the choice at click time.
                showLocation = isChecked;
                if (showLocation) {
                    txt.setVisibility(View.VISIBLE);
                    txt.setText(location);
                } else {
                    txt.setVisibility(View.INVISIBLE);
                }
            }
        });

        postcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comments = et.getText().toString();

                // Only trailing whitespace is stripped, so text made only of whitespace becomes
                // empty and is refused. For example "   " becomes "" (length 0), while " hi "
                // becomes " hi" (length 3) and is sent.
                if (comments.replaceFirst("\\s+$", "").length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Write Something", Toast.LENGTH_SHORT).show();
                } else {

                    QuestionRequest question=new QuestionRequest();
                    question.setUserId(userid);
                    // Sends the time captured in onCreate.
                    question.setQuestionDateTime(currentDateTimeString);
                    question.setQuestion(comments);
                    if (showLocation){
                        question.setQuestionLocation(location);
                    }else {
                        // A hidden location is sent as two spaces rather than left unset.
                        question.setQuestionLocation("  ");
                    }

                    // enqueue returns immediately and runs the call off the main thread, so
                    // finish() below does not wait for the server's reply.
                    postQuestion(question);
                    finish();
                }
            }
        });}

    private void intiViews() {
    }

    public void postQuestion(QuestionRequest post) {


        // The enqueued call reports back only through these two callbacks. The screen does nothing
        // with the outcome.
        AppController.getRestApi().postQuestion(post).enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onResponse(retrofit.Response<QuestionResponse> response, Retrofit retrofit) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
    public void logout() {
        // Nothing changes until "yes" is pressed. "no" just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        LoginRequest log = new LoginRequest();
                        // LoginRequest is used only as a holder for the empty values written
                        // below.
                        log.setUserLoginId("");
                        log.setEmail("");
                        log.setName("");
                        // This is the same file as MyPREFERENCES. The account values are
                        // overwritten with empty strings here, and SavePreference below removes
                        // them, so later reads of these keys find null.
                        sharedpreferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor =  sharedpreferences.edit();
                        editor.putString("Userids", log.getUserLoginId());
                        editor.putString("name", log.getName());
                        editor.putString("email", log.getEmail());
                        editor.apply();
                        SavePreference savePreference = new SavePreference();
                        // Runs after apply() has queued the empty values.
                        savePreference.setDataFromSharedPreferences(null);
                        finish();
                    }
                }).setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).setIcon(R.drawable.ic_launcher).show();
    }
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length over the limit. For example, 15 typed characters give
            // "15/220".
            txtCounter.setText(String.valueOf(s.length()) + "/" + limitMessage);
        }

        public void afterTextChanged(Editable s) {
        }
    };

}
