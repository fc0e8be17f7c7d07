/*
 * Distinct integer codes for the kinds of compose session.
 */
package com.bravenix.mail.compose.model;

public @interface ComposeMode {
    int NEW_COMPOSE = 10;
    int REPLY_COMPOSE = 20;
    int REPLY_ALL_COMPOSE = 30;
    int FORWARD_COMPOSE = 40;
    int DRAFT_COMPOSE = 50;
    int MAIL_TO_COMPOSE = 60;
}
