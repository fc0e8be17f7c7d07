package com.bravenix.mail.service.utils;

import android.os.Handler;

import com.bravenix.mail.service.MessagesService;

/**
 * Helper runnable that sends outcoming messages through the service and,
 * when a handler is given, schedules itself again.
 */

public class SendOutcomingRunnable implements Runnable {

    /**
     * Repost interval: 60 * 1000 ms = 60000 ms, one minute.
     */
    private static final long OUTCOMING_DELAY = 60 * 1000;

    private MessagesService messagesService;
    private Handler handler;

    public SendOutcomingRunnable(MessagesService messagesService) {
        this.messagesService = messagesService;
    }

    public SendOutcomingRunnable(MessagesService messagesService, Handler handler) {
        this.messagesService = messagesService;
        this.handler = handler;
    }

    /**
     * Sends, then reposts this same instance when a handler was given, so it repeats every minute
     * until removed from that handler.
     */
    @Override
    public void run() {
        messagesService.sendOutcoming();
        if (handler != null) {
            handler.postDelayed(this, OUTCOMING_DELAY);
        }
    }
}
