package de.pridaria.simple_usb_terminal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Keeps the serial link's events for the TerminalFragment. Events from the socket's read thread
 * reach the listener on the main thread; while no listener is attached they are kept and handed
 * over, in order, by attach. An ongoing notification shows while the link is open.
 */
public class SerialService extends Service implements SerialListener {

    class SerialBinder extends Binder {
        SerialService getService() { return SerialService.this; }
    }

    private static final String NOTIFICATION_CHANNEL = "serial";
    private static final int NOTIFICATION_ID = 1001;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    private final Queue<Event> queue = new ArrayDeque<>();
    private SerialListener listener;
    private boolean connected;

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    void connect(SerialListener listener, String notificationMsg) {
        this.listener = listener;
        connected = true;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Serial link", NotificationManager.IMPORTANCE_LOW));
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notificationMsg)
                .setOngoing(true)
                .build());
    }

    void disconnect() {
        listener = null;
        connected = false;
        queue.clear();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /** Delivers the kept events, in order, then routes new ones to this listener. */
    void attach(SerialListener listener) {
        this.listener = listener;
        Event event;
        while ((event = queue.poll()) != null)
            event.to(listener);
    }

    void detach() {
        listener = null;
    }

    private interface Event { void to(SerialListener listener); }

    /** Hands an event to the listener on the main thread, or keeps it while none is attached. */
    private void post(Event event) {
        mainThread.post(() -> {
            if (!connected) return;
            if (listener != null) event.to(listener);
            else queue.add(event);
        });
    }

    @Override public void onSerialConnect() { post(SerialListener::onSerialConnect); }
    @Override public void onSerialConnectError(Exception e) { post(l -> l.onSerialConnectError(e)); }
    @Override public void onSerialRead(byte[] data) { post(l -> l.onSerialRead(data)); }
    @Override public void onSerialIoError(Exception e) { post(l -> l.onSerialIoError(e)); }
}
