/*
 * String keys shared across activities; LANGUAGE names the boolean extra that tells
 * DictionaryDetailActivity the search language.
 */
package com.norvino.spanishtoenglishdictionary.activity;

public class SingletonClass {

    public static final String WORD = "English";
    public static final String MEANING = "Hindi";
    public static final String RECENT = "recentwords";
    public static final String FAVOURITE = "Fav";
    public static final String LANGUAGE = "language";
}
