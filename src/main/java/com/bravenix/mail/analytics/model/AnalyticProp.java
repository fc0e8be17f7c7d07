package com.bravenix.mail.analytics.model;

/**
 * One event property: a name and its value, kept as text because both analytics services take
 * string parameters.
 */
public class AnalyticProp {

    private final String propName;
    private final String value;

    public AnalyticProp(String propName, String value) {
        this.propName = propName;
        this.value = value;
    }

    public AnalyticProp(String propName, int value) {
        this(propName, String.valueOf(value));
    }

    public String getPropName() {
        return propName;
    }

    public String getValue() {
        return value;
    }
}
