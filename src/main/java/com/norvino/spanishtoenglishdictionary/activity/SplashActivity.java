package com.norvino.spanishtoenglishdictionary.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher, also opened by the daily notifications: the quiz notification's
 * "isQuizNotification" leads to the quiz, every other start to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (getIntent().getBooleanExtra("isQuizNotification", false)) {
            intent = new Intent(this, QuizOfTheDayActivity.class);
        } else {
            intent = new Intent(this, SimpleTabsActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
