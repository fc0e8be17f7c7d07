/*
 * Gson target for the calendar section of an autoconfig reply: the realm, the server URIs, the
 * login, an existence flag and the calendar list. AutoConfigResponse creates it empty and exposes
 * it through a getter.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class Calendars {
    private String realm;
    /**
     * Boxed, so it is null when the key is missing, not false.
     */
    private Boolean exists;
    /**
     * Filled from the JSON key "listCalendars". It stays the empty list created here when that key
     * is absent.
     */
    @SerializedName("listCalendars")
    private List<CalendarDescription>  calendarDescriptions = new ArrayList<>();
    private String calendarPasswordUri;
    private String calendarUri;
    private String login;


    public String getRealm() {
        return realm;
    }

    public Boolean getExists() {
        return exists;
    }

    public List<CalendarDescription> getCalendarDescriptions() {
        return calendarDescriptions;
    }

    public String getCalendarPasswordUri() {
        return calendarPasswordUri;
    }

    public String getCalendarUri() {
        return calendarUri;
    }

    public String getLogin() {
        return login;
    }

    @Override
    public String toString() {
        return "Calendars{" +
                "realm='" + realm + '\'' +
                ", exists=" + exists +
                ", calendarDescriptions=" + calendarDescriptions +
                ", calendarPasswordUri='" + calendarPasswordUri + '\'' +
                ", calendarUri='" + calendarUri + '\'' +
                ", login='" + login + '\'' +
                '}';
    }
}
