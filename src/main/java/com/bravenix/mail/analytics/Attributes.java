/*
 * Property keys attached to analytics events through AnalyticProp; each string is the exact key
 * sent to every backend, so renaming one changes the reported data.
 */
package com.bravenix.mail.analytics;

public class Attributes {

    public static final String SERVICE = "service";
    public static final String FROM = "from";
    public static final String MESSAGE_NUMBER = "nmbr";
    public static final String RECEPIENT_NUMBER = "recepient_nmbr";
    public static final String ERROR_TYPE = "error_type";
    public static final String APPLICATION = "application";
    public static final String FILE_NUMBER = "file_nmbr";
}
