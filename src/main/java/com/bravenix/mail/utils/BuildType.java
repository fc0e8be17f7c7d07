/*
 * String names of the debug, daily and release build types.
 */
package com.bravenix.mail.utils;

public class BuildType {
    public static final String DEBUG = "debug";
    public static final String DAILY = "daily";
    public static final String RELEASE = "release";
}
