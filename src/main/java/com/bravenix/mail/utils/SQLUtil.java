/*
 * Builds a parenthesized, comma-separated list text from an int array; a null or empty array gives
 * "".
 */
package com.bravenix.mail.utils;

public class SQLUtil {
    /**
     * Преобразование массива индексов в строку следующего вида: (0,1)
     */
    public static String toString(int[] selectedIndexes) {
        String selectedIds;
        if (selectedIndexes == null) {
            selectedIds = "";
        } else {
            // Index of the last element, which is -1 for an empty array.
            int maxIderrorId = selectedIndexes.length - 1;
            if (maxIderrorId == -1) {
                selectedIds = "";
            } else {
                StringBuilder idList = new StringBuilder();
                idList.append("(");
                // The loop has no exit condition of its own: {3,5} appends "(3", ",", "5", then
                // ")" and breaks at the last index.
                for (int i = 0; ; i++) {
                    idList.append(selectedIndexes[i]);
                    if (i == maxIderrorId) {
                        selectedIds = idList.append(")").toString();
                        break;
                    }
                    idList.append(",");
                }
            }
        }
        return selectedIds;
    }
}
