package de.pridaria.simple_usb_terminal;

import android.content.ComponentName;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.ShadowPermissionDialog;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, with instruments on the simulated USB bus, and drives it. */
final class App {
    final ActivityController<MainActivity> controller;
    MainActivity activity;

    private App(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    private static App current;

    /** Closes the app as Android does, which ends its USB link and its read thread. */
    static void finish() {
        if (current != null)
            current.controller.pause().stop().destroy();
        current = null;
    }

    /** Forgets earlier runs' devices and answers permission requests with a yes. */
    static void reset() {
        UsbDevices.reset();
        ShadowPermissionDialog.answer(true);
    }

    /** Android creates SerialService for the fragment's bindService; Robolectric needs telling. */
    static App start() {
        SerialService service = Robolectric.buildService(SerialService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SerialService.class), service.onBind(null));
        current = new App(Robolectric.buildActivity(MainActivity.class).setup());
        return current;
    }

    /** Starts the app with the instrument attached, taps READ and waits for the first readings. */
    static App live(Instrument instrument) {
        plugIn(instrument);
        return start().readUntilShown();
    }

    /** Taps READ on the first row and waits for the first readings. */
    App readUntilShown() {
        read();
        runUntil(() -> !text(R.id.receive_text).isEmpty(), 5000);
        return this;
    }

    /** Plugs in an instrument on a custom-id FTDI device with one port and permission held. */
    static UsbDevice plugIn(Instrument instrument) {
        return UsbDevices.plugIn(instrument, UsbDevices.CUSTOM_PRODUCT, 1, true);
    }

    /** Recreates the activity as a rotation does. */
    void rotate() {
        controller.recreate();
        activity = controller.get();
        run(100);
    }

    /** Lets millis pass on both the app's clock and the wall clock that its Timers use. */
    void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            sleep(10);
        }
    }

    /** Runs the app until the condition holds, for at most millis. */
    boolean runUntil(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += 10) {
            if (condition.getAsBoolean())
                return true;
            run(10);
        }
        return condition.getAsBoolean();
    }

    ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The number of device rows, the header not counted. */
    int rows() {
        return list().getAdapter().getCount() - list().getHeaderViewsCount();
    }

    /** The list row at position (the header is not counted), bound by the app's adapter. */
    View row(int position) {
        ListView list = list();
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps READ on the first row. */
    void read() {
        row(0).findViewById(R.id.buttonRead).performClick();
        run(100);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
