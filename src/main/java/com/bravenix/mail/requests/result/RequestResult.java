/*
 * Pairs each request outcome with a fixed integer id that getId returns.
 */
package com.bravenix.mail.requests.result;

public enum RequestResult {
    SUCCESS(0),
    ERROR(1);

    private int id;

    RequestResult(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
