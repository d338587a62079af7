package com.norvino.spanishtoenglishdictionary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.Responses.LoginRequest;

/**
 * Keeps the signed-in account where the question screens read it: "Userids", "name" and "email"
 * in the "AUTHENTICATION_FILE_NAME" preferences.
 */
public class SavePreference {

    /**
     * Stores the account, or removes it when account is null (logout).
     */
    public void setDataFromSharedPreferences(LoginRequest account) {
        SharedPreferences.Editor editor = AppController.getInstance()
                .getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.remove("Userids").remove("name").remove("email");
        } else {
            editor.putString("Userids", account.getUserLoginId());
            editor.putString("name", account.getName());
            editor.putString("email", account.getEmail());
        }
        editor.apply();
    }
}
