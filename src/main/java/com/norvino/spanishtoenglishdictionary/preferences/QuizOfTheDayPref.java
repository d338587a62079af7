/*
 * Stores and reads the quiz of the day in the "spanish" shared preferences. The question is a
 * dictionary row's hint, the answer is that row's word, and three option words come from random
 * rows. SwapingTempPref writes the same public keys when it promotes a staged quiz, and exist
 * reports whether a question has been stored yet.
 */
package com.norvino.spanishtoenglishdictionary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.QuizModel;

import java.util.Random;

public class QuizOfTheDayPref {

    private static final String PREFS_NAME = "spanish";

    public static final String QUESTION = "questionspanish";
    public static final String ANSWER = "ansSPANISH";

    public static final String OPT1 = "opt1";
    public static final String OPT2 = "opt2";
    public static final String OPT3 = "opt3";

    Context context;
    SharedPreferences sharedPreferences;

    public QuizOfTheDayPref(Context context) {

        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setQuizPref(DictionaryData data) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(QUESTION, data.getHint());
        editor.putString(ANSWER, data.getWord());
        // The three draws are independent, so options can repeat each other or match the answer.
        editor.putString(OPT1, getOption());
        editor.putString(OPT2, getOption());
        editor.putString(OPT3, getOption());
        editor.apply();

    }

    public QuizModel getQuizOfTheDay() {

        QuizModel quizModel = new QuizModel();
        // These defaults apply until a quiz is saved, or after null writes have removed the keys;
        // in that case the options come back null.
        quizModel.setWord(sharedPreferences.getString(QUESTION, "dromedary"));
        quizModel.setResult(sharedPreferences.getString(ANSWER, "dromedario"));
        quizModel.setOpt1(sharedPreferences.getString(OPT1, null));
        quizModel.setOpt2(sharedPreferences.getString(OPT2, null));
        quizModel.setOpt3(sharedPreferences.getString(OPT3, null));

        return quizModel;
    }

    public String getOption() {
        DBManager dbHelper = new DBManager(context);
        dbHelper.open();
        DictionaryData d = dbHelper.getDailyWord(getRandomNumber());
        dbHelper.close();
        String s = d.getWord();
        return s;
    }

    public int getRandomNumber() {

        Random r = new Random();
        // Gives row ids from 1 to 85899.
        int n = r.nextInt(85899) + 1;
        return n;
    }

    public boolean exist() {
        return sharedPreferences.contains(QUESTION);
    }
}
