package com.norvino.spanishtoenglishdictionary.activity;

/**
 * One dictionary row: word is the English Word, hint the Spanish Meaning. favorite is 0, 1 (an
 * English favourite) or 2 (a Spanish one); language is true for a row taken as English.
 */
public class DictionaryData {
    private int id;
    private String word;
    private String hint;
    private int favorite;
    private boolean language;
    private int recent;
    private String searchword;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public int getRecent() {
        return recent;
    }

    public void setRecent(int recent) {
        this.recent = recent;
    }

    /**
     * The word found by DBManager.searchword (the spell checker's lookup).
     */
    public void searchWord(String searchword) {
        this.searchword = searchword;
    }

    public String getsearchword() {
        return searchword;
    }
}
