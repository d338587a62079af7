/*
 * Stores one DictionaryData entry (id, word, hint, favorite flag) in the private "spanish" shared
 * preferences file and reads it back, using fixed defaults for any missing key. Each save also
 * calls saveQuiz on a new SwapingTempPref.
 */
package com.norvino.spanishtoenglishdictionary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;

public class WordOfTheDayPref {
    public static final String PREFS_NAME = "spanish";

    public static final String ID = "Id";
    public static final String WORD = "English";
    public static final String HINT = "Hindi";
    public static final String FAV = "Fav";

    Context context;
    SharedPreferences sharedPreferences;


    public WordOfTheDayPref(Context context) {
        this.context = context;
        sharedPreferences = this.context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public void setWordOfTheDay(DictionaryData dictionaryData){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ID, dictionaryData.getId());
        editor.putString(WORD, dictionaryData.getWord());
        editor.putString(HINT,dictionaryData.getHint());
        editor.putInt(FAV,dictionaryData.getFavorite());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getWordOfTheDay already sees these values.
        editor.apply();

        SwapingTempPref swapingTempPref = new SwapingTempPref(context);
        swapingTempPref.saveQuiz();
    }

    public DictionaryData getWordOfTheDay(){
        DictionaryData dictionaryData = new DictionaryData();
        // With nothing stored, this returns id 1, word "tract", hint "área" and favorite 0.
        dictionaryData.setId(sharedPreferences.getInt(ID,1));
        dictionaryData.setWord(sharedPreferences.getString(WORD,"tract"));
        dictionaryData.setHint(sharedPreferences.getString(HINT,"área"));
        dictionaryData.setFavorite(sharedPreferences.getInt(FAV,0));
        return dictionaryData;
    }

    /**
     * Only the ID key is checked, so this becomes true after the first setWordOfTheDay.
     */
    public boolean exist(){
        return sharedPreferences.contains(ID);
    }
}
