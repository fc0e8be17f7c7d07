/*
 * Interface for reading strings, dimensions, integers and colors from resources, reading, saving
 * and removing preferences, testing a string for emptiness and parsing a color string.
 */
package com.bravenix.mail.utils;

public interface IResourceInteractor {

    String getString(int emptyMessageId);

    String getString(int layoutNameMessageId, Object... params);

    float getDimension(int columnWidthId);

    long getLongPreference(String key, long defaultValue);

    int getIntPreference(String key, int defaultValue);

    void saveLongPreference(String key, long value);

    void removePreference(String lastKey);

    int getInteger(int id);

    boolean isEmpty(String query);


    int getDimensionPixelSize(int resId);

    int getColor(int resId);

    int parseColor(String colorString);

}
