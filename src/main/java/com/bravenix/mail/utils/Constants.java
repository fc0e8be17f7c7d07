/*
 * Shared constants: the at sign, batch sizes for the first (50) and later (20) message loads, URL
 * scheme prefixes including the slashes, and a preferences file name.
 */
package com.bravenix.mail.utils;

public class Constants {

    public static final String AT_SYMBOL = "@";

    public static final int LOAD_NEW_MESSAGE_SIZE = 50;
    public static final int LOAD_MORE_MESSAGE_SIZE = 20;

    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";

    public static final String APP_PREFERENCES = "MY_PREF";
}
