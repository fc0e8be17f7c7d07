package com.bravenix.mail.utils;

import java.util.IllegalFormatException;

/**
 * Application log over android.util.Log with one fixed tag. Messages are String.format patterns;
 * when the last argument is a Throwable its stack trace is logged with the message.
 */
public class Log {

    private static final String TAG = "CollabioMail";

    private Log() {
    }

    public static void v(String format, Object... args) {
        android.util.Log.v(TAG, format(format, args), getThrowable(args));
    }

    public static void d(String format, Object... args) {
        android.util.Log.d(TAG, format(format, args), getThrowable(args));
    }

    public static void i(String format, Object... args) {
        android.util.Log.i(TAG, format(format, args), getThrowable(args));
    }

    public static void w(String format, Object... args) {
        android.util.Log.w(TAG, format(format, args), getThrowable(args));
    }

    public static void e(String format, Object... args) {
        android.util.Log.e(TAG, format(format, args), getThrowable(args));
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, throwable != null ? String.valueOf(throwable.getMessage()) : "null", throwable);
    }

    /**
     * A pattern that does not match its arguments is logged as is, followed by the arguments.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder builder = new StringBuilder(format);
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }

    private static Throwable getThrowable(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
