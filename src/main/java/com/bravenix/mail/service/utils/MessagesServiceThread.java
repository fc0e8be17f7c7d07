package com.bravenix.mail.service.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.utils.Log;

/**
 * Starts MessagesService and binds to it off the main thread. The first bind makes the service
 * post its outbox loop (see MessagesService.onBind); starting it as well keeps it running when the
 * binding goes away.
 */
public class MessagesServiceThread extends Thread {

    private final Context context;

    /**
     * MessagesService.onBind returns no binder, so nothing is ever delivered here; the connection
     * only keeps the binding.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("MessagesService connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("MessagesService disconnected");
        }
    };

    /**
     * Pass the application context: the binding lives as long as it does.
     */
    public MessagesServiceThread(Context context) {
        super("MessagesServiceThread");
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, MessagesService.class);
        try {
            context.startService(intent);
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                Log.w("Can't bind MessagesService");
            }
        } catch (RuntimeException e) {
            // startService is refused while the app is in the background (API 26+).
            Log.e(e);
        }
    }
}
