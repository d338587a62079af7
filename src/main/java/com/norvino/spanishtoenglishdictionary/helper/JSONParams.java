/*
 * Holds three string constants that other code shares as key names.
 */
package com.norvino.spanishtoenglishdictionary.helper;

public class JSONParams {

    public static final String ACTION = "action";
    public static final String APPNAME = "app_folder";
    public static final String REGION = "region";
}
