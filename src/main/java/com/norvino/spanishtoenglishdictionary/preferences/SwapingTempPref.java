/*
 * Keeps a two-step pipeline of upcoming quizzes in the "spanish" preferences. setTempPref or
 * saveQuiz fills the "new" question and answer pair. saveQuiz shifts that pair into the staged
 * keys with three random option words, then refills the pair from the "Hindi" and "English" keys.
 * updateQuiz copies the staged quiz into the QuizOfTheDayPref keys, so a pair reaches the quiz of
 * the day only after saveQuiz and then updateQuiz.
 */
package com.norvino.spanishtoenglishdictionary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;

import java.util.Random;

public class SwapingTempPref {


    private static final String PREFS_NAME = "spanish";


    private final String TEMP_QUESTION = "_question";
    private final String TEMP_ANSWER = "_answer";
    private final String TEMP_OPT1 = "_opt1";
    private final String TEMP_OPT2 = "_opt2";
    private final String TEMP_OPT3 = "_opt3";
    private final String TEMP_QUESTION_NEW = "_questionnew";
    private final String TEMP_ANSWER_NEW = "_answernew";


    Context context;
    SharedPreferences sharedPreferences;

    public SwapingTempPref(Context context) {

        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setTempPref(DictionaryData data) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TEMP_QUESTION_NEW, data.getHint());
        editor.putString(TEMP_ANSWER_NEW, data.getWord());

        editor.apply();

    }

    public void saveQuiz() {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Reads come from the stored values, not the editor, so these lines take the previous
        // "new" pair before the lines below overwrite it.
        editor.putString(TEMP_QUESTION, sharedPreferences.getString(TEMP_QUESTION_NEW, null));
        editor.putString(TEMP_ANSWER, sharedPreferences.getString(TEMP_ANSWER_NEW, null));
        editor.putString(TEMP_OPT1, getOption());
        editor.putString(TEMP_OPT2, getOption());
        editor.putString(TEMP_OPT3, getOption());
        editor.putString(TEMP_QUESTION_NEW, sharedPreferences.getString("Hindi", null));
        editor.putString(TEMP_ANSWER_NEW, sharedPreferences.getString("English", null));

        editor.apply();

    }

    public void updateQuiz() {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing staged key yields null, and putString with null removes the quiz key, so
        // readers fall back to their defaults.
        editor.putString(QuizOfTheDayPref.QUESTION, sharedPreferences.getString(TEMP_QUESTION, null));
        editor.putString(QuizOfTheDayPref.ANSWER, sharedPreferences.getString(TEMP_ANSWER, null));
        editor.putString(QuizOfTheDayPref.OPT1, sharedPreferences.getString(TEMP_OPT1, null));
        editor.putString(QuizOfTheDayPref.OPT2, sharedPreferences.getString(TEMP_OPT2, null));
        editor.putString(QuizOfTheDayPref.OPT3, sharedPreferences.getString(TEMP_OPT3, null));

        editor.apply();
        editor.commit();
    }

    public String getOption() {
        DBManager dbHelper = new DBManager(context);
        dbHelper.open();
        DictionaryData d = dbHelper.getDailyWord(getRandomNumber());

        String s = d.getWord();
        return s;
    }

    public int getRandomNumber() {

        Random r = new Random();
        // Gives row ids from 1 to 85899.
        int n = r.nextInt(85899) + 1;
        return n;
    }


}
