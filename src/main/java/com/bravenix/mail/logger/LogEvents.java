/*
 * Holds event name constants, which are implicitly public static final as interface fields.
 */
package com.bravenix.mail.logger;

public interface LogEvents {

     String TEST_EVENT = "Test event";

}
