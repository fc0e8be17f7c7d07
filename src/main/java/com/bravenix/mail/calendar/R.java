package com.bravenix.mail.calendar;

public final class R {
}
