package com.bravenix.newmail.models.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention this annotation only marks valid status ints during compilation and is
 * absent at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Status {
    int PROGRESS = 1;
    int FINISHED = 2;
}
