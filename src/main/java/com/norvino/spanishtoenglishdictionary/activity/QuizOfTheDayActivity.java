/*
 * Shows one multiple-choice vocabulary question a day. The quiz is read from QuizOfTheDayPref; if
 * none is stored yet, it is first built from DBManager's daily word and saved there, so later
 * openings reuse it. Three distractors and the result are shuffled across four buttons. A button's
 * label may be cut down to the text after a separator, while the options list keeps the full
 * string at that button's position. Tapping an option records it and highlights only that button;
 * submit compares the recorded full string with the result, colours the outcome and then ignores
 * every further click.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.preferences.QuizOfTheDayPref;

import java.util.ArrayList;
import java.util.Collections;

public class QuizOfTheDayActivity extends AdIntegration implements View.OnClickListener {
    /**
     * Holds the day's word, three distractors and the result; it is filled in onCreate before any
     * click can read it.
     */
    QuizModel quizModel;
    public Toolbar toolbar;
    TextView toolbarTitle;
    TextView question;
    Button opt1, opt2, opt3, opt4;
    Button submit;
    public String quiz_word_split;
    /**
     * Full option strings after the shuffle; index 0 to 3 matches opt1 to opt4, and onClick and
     * showCorrectAnswer read from here rather than from the shortened button labels.
     */
    ArrayList<String> options = new ArrayList<String>();
    /**
     * Full text of the tapped option, compared with the stored result on submit.
     */
    String answer;
    /**
     * Set once a submit with a chosen option goes through; from then on onClick returns at once,
     * so the outcome cannot be changed or submitted again.
     */
    boolean selected = false;
    /**
     * View id of the tapped option; it stays 0 until one is tapped, which submit treats as nothing
     * chosen.
     */
    int selectedId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_of_the_day);
        this.showAdd(QuizOfTheDayActivity.this,
                (LinearLayout) findViewById(R.id.ad_parent_index));
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // to send screen analytics
        new AnalyticsClass(this).sendScreenAnalytics(this, "Quiz of the day Screen");

        TextView title = (TextView) findViewById(R.id.txtn);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        title.setText("Quiz of the Day");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as onBackPressed: CLEAR_TOP brings an existing SimpleTabsActivity to
                // the front and closes the activities above it, and this one then finishes.
                Intent backtomain = new Intent(QuizOfTheDayActivity.this, SimpleTabsActivity.class);
                backtomain.putExtra("exit", true);
                backtomain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backtomain);
                finish();
            }
        });

        question = (TextView) findViewById(R.id.question);

        opt1 = (Button) findViewById(R.id.opt1);
        opt2 = (Button) findViewById(R.id.opt2);
        opt3 = (Button) findViewById(R.id.opt3);
        opt4 = (Button) findViewById(R.id.opt4);
        submit = (Button) findViewById(R.id.submit);



        // When a quiz is stored, the same question is kept across openings. Otherwise one is taken
        // from the database, saved, and read back through the same preference, so both paths build
        // the model the same way.
        if (new QuizOfTheDayPref(this).exist()) {
            quizModel = new QuizOfTheDayPref(this).getQuizOfTheDay();
            options.add(quizModel.getOpt1());
            options.add(quizModel.getOpt2());
            options.add(quizModel.getOpt3());
            options.add(quizModel.getResult());
            quizModel.setResult(quizModel.getResult());
        } else {

            new QuizOfTheDayPref(this).setQuizPref(new DBManager(this).getDailyWord(1));
            //set quiz model;
            quizModel = new QuizOfTheDayPref(this).getQuizOfTheDay();
            options.add(quizModel.getOpt1());
            options.add(quizModel.getOpt2());
            options.add(quizModel.getOpt3());
            options.add(quizModel.getResult());
            quizModel.setResult(quizModel.getResult());
        }

        question.setText("Do you know the meaning of word \"" + quizModel.getWord() + "\" ?");

        // Shuffles only the display order; the right answer is found later by string comparison,
        // not by position. Example: [d1, d2, d3, r] may become [r, d3, d1, d2], so opt1 shows r.
        Collections.shuffle(options);

        String one = options.get(0);

        // keep only the text after the last separator
        if (one.contains(">") || one.contains(";") || one.contains(",")) {
            // Separators are tried in the order >, ; and , and only the first one present is used.
            // Example: "a, b; c" has no > but has ;, so the label is " c" with its leading space,
            // while "x>y,z" gives "y,z".
            String input = one;
            if (input.contains(">")) {
                String op1 = input.substring(input.lastIndexOf(">") + 1);
                opt1.setText(op1);

            } else if (input.contains(";")) {
                String op1 = input.substring(input.lastIndexOf(";") + 1);
                opt1.setText(op1);

            } else if (input.contains(",")) {
                String op1 = input.substring(input.lastIndexOf(",") + 1);
                opt1.setText(op1);

            }

        } else {
            opt1.setText(options.get(0));
        }
        // The other three buttons are cut only at >, so a label containing ; or , keeps its full
        // text.
        String two = options.get(1);
        if (two.contains(">")) {
            String op2 = two.substring(two.lastIndexOf(">") + 1);
            opt2.setText(op2);

        } else {
            opt2.setText(options.get(1));
        }
        String three = options.get(2);
        if (three.contains(">")) {
            String op3 = three.substring(three.lastIndexOf(">") + 1);
            opt3.setText(op3);

        } else {
            opt3.setText(options.get(2));
        }

        String four = options.get(3);
        if (four.contains(">")) {
            String op4 = four.substring(four.lastIndexOf(">") + 1);
            opt4.setText(op4);

        } else {
            opt4.setText(options.get(3));
        }


        // All five buttons share onClick below, which tells them apart by view id.
        opt1.setOnClickListener(this);
        opt2.setOnClickListener(this);
        opt3.setOnClickListener(this);
        opt4.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it returns to SimpleTabsActivity; the superclass
        // handler still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Locals with the same names in onCreate shadow these fields, so the shortened labels built
     * there are not stored here.
     */
    public String op1, op2, op3, op4;

    @Override
    public void onClick(View v) {
        if (selected) {
            return;
        }
        switch (v.getId()) {
            // Each option case records the full string at its position, marks the tapped view as
            // selected, and resets the other three buttons to the plain background with black
            // text. Tapping another option before submit simply moves the selection.
            case R.id.opt1:
                answer = options.get(0);
                selectedId = v.getId();
                v.setBackground(getResources().getDrawable(R.drawable.button_background_selected));
                opt1.setTextColor(getResources().getColor(R.color.white));

                opt2.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt2.setTextColor(getResources().getColor(R.color.black));

                opt3.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt3.setTextColor(getResources().getColor(R.color.black));

                opt4.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt4.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.opt2:
                answer = options.get(1);
                selectedId = v.getId();
                v.setBackground(getResources().getDrawable(R.drawable.button_background_selected));
                opt2.setTextColor(getResources().getColor(R.color.white));

                opt1.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt1.setTextColor(getResources().getColor(R.color.black));

                opt3.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt3.setTextColor(getResources().getColor(R.color.black));

                opt4.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt4.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.opt3:

                answer = options.get(2);
                selectedId = v.getId();
                v.setBackground(getResources().getDrawable(R.drawable.button_background_selected));
                opt3.setTextColor(getResources().getColor(R.color.white));

                opt2.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt2.setTextColor(getResources().getColor(R.color.black));

                opt1.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt1.setTextColor(getResources().getColor(R.color.black));

                opt4.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt4.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.opt4:
                answer = options.get(3);
                selectedId = v.getId();
                v.setBackground(getResources().getDrawable(R.drawable.button_background_selected));
                opt4.setTextColor(getResources().getColor(R.color.white));

                opt2.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt2.setTextColor(getResources().getColor(R.color.black));

                opt1.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt1.setTextColor(getResources().getColor(R.color.black));

                opt3.setBackground(getResources().getDrawable(R.drawable.button_background));
                opt3.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.submit:

                // selectedId is still 0 when no option has been tapped yet.
                if (selectedId == 0) {
                    showShortToast("Please select an option", 500);
                } else {
                    // The lock is set before the outcome is coloured; later taps, including submit
                    // again, stop at the check at the top of onClick.
                    selected = true;
                    // Compares the full option behind the button, not its shortened text, with the
                    // stored result.
                    if (answer.equals(quizModel.getResult())) {
                        findViewById(selectedId).setBackground(getResources().getDrawable(R.drawable.button_background_correct));
                        showShortToast("Correct Answer: Go Back", 500);

                    } else {
                        // Only the chosen button turns to the wrong background here;
                        // showCorrectAnswer then marks the right one and shows the toast.
                        findViewById(selectedId).setBackground(getResources().getDrawable(R.drawable.button_background_wrong));

                        showCorrectAnswer();
                    }

                }


                break;
        }
    }

    /**
     * Marks every button whose full option equals the result, however its text was shortened.
     */
    public void showCorrectAnswer() {
        if (options.get(0).equals(quizModel.getResult())) {
            opt1.setBackground(getResources().getDrawable(R.drawable.button_background_correct));
        }
        if (options.get(1).equals(quizModel.getResult())) {
            opt2.setBackground(getResources().getDrawable(R.drawable.button_background_correct));
        }
        if (options.get(2).equals(quizModel.getResult())) {
            opt3.setBackground(getResources().getDrawable(R.drawable.button_background_correct));
        }
        if (options.get(3).equals(quizModel.getResult())) {
            opt4.setBackground(getResources().getDrawable(R.drawable.button_background_correct));
        }

        // Shown once, after every matching button has been marked.
        showShortToast("Wrong Answer: Go Back", 500);

    }

    private void showShortToast(String msg, int showTime) {
        // LENGTH_SHORT is only the upper limit: the delayed cancel hides the toast after showTime
        // milliseconds, 500 in every call here. The toast sits at the bottom, raised 150 pixels.
        final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.show();
        // The Handler binds to the looper of the calling thread, which for every call here is the
        // main thread, so cancel runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                toast.cancel();
            }
        }, showTime);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only checks that the system reports an active network; its connection state is not read.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back image: SimpleTabsActivity gets the exit extra and CLEAR_TOP, then the
        // superclass call finishes this activity.
        Intent backtomain = new Intent(this, SimpleTabsActivity.class);
        backtomain.putExtra("exit", true);
        backtomain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backtomain);
        super.onBackPressed();
    }

}
