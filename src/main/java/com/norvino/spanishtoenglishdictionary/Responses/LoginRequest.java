/*
 * Holds the account's login id, name and email as plain Strings that the accessors store and
 * return unchanged, with no checks, so a field never set reads back as null.
 */
package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * The signed-in account that SavePreference stores.
 */
public class LoginRequest {
    private String userLoginId, name, email;

    public String getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(String userLoginId) {
        this.userLoginId = userLoginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
