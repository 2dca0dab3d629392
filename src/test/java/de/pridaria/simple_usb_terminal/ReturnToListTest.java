/*
 * Checks under Robolectric that the device list comes back and keeps rescanning after a terminal
 * session ends, whether the device is pulled out, Up is pressed or the screen rotates. Instruments
 * are plugged in and pulled out through UsbDevices, and the app is driven through App. Most paths
 * end in assertListRescans, which plugs in one more instrument and expects it to show. One test
 * checks that a failed write on another thread throws nothing uncaught, and another that leaving
 * the app leaves no task scheduled on the main looper.
 */
package de.pridaria.simple_usb_terminal;

import android.hardware.usb.UsbDevice;
import android.os.Looper;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnToListTest extends AbstractAppTest {
    /** The list is back and rescans: a device plugged in now shows within a second. */
    private static void assertListRescans(App app) {
        // A null lookup means the fragment tagged "terminal" has left the fragment manager before
        // the rescan is checked.
        assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("terminal"));
        App.plugIn(new Instrument("DIN_UNI"));
        // The 1100 ms wait is just past the one second within which the rescan must happen.
        app.run(1100);
        assertEquals("READ SEM1600T", app.text(app.row(app.rows() - 1), R.id.buttonRead));
    }

    @Test
    public void usbLostShowsStatusAndReturnsToList() {
        Instrument transmitter = new Instrument("SEM1605P");
        UsbDevice device = App.plugIn(transmitter);
        App app = App.start().readUntilShown();
        // Text received before the pull shows that the link was live, so the lost status comes
        // from losing it.
        assertFalse(app.text(R.id.receive_text).isEmpty());
        UsbDevices.pullOut(device);
        // Waits up to 2000 ms for this exact status, trailing newline included.
        assertTrue(app.runUntil(() -> app.text(R.id.status_text).equals("USB LOST CLOSING ACTIVITY: \n"), 2000));
        app.run(1600);
        assertListRescans(app);
    }

    /** A write failing in a request that a Timer sends ends as one lost on the UI thread. */
    @Test
    public void usbLostBeforeConfigRequestReturnsToList() {
        // The replaced default handler collects exceptions that any thread fails to catch, a Timer
        // thread among them, instead of letting them end the run. The list copes with being
        // written from such a thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Instrument transmitter = new Instrument("DIN_UNI");
            UsbDevice device = App.plugIn(transmitter);
            App app = App.start();
            app.read();
            // The device is pulled out only after the instrument has received its first request
            // frame.
            app.runUntil(() -> transmitter.requests.size() == 1, 3000);
            app.run(100);
            UsbDevices.pullOut(device);
            assertTrue(app.runUntil(() -> app.text(R.id.status_text).equals("USB LOST CLOSING ACTIVITY: \n"), 2000));
            app.run(1600);
            // An empty list means the failed write ended only in the lost status and no thread
            // threw.
            assertEquals(Collections.emptyList(), crashes);
            assertListRescans(app);
        } finally {
            // Restoring the previous handler keeps later tests in the same JVM from silently
            // collecting their crashes here.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void upReturnsToList() {
        App app = App.live(new Instrument("SEM1605P"));
        app.activity.onSupportNavigateUp();
        app.run(100);
        assertListRescans(app);
    }

    @Test
    public void leavingTheAppLeavesNothingPolling() {
        App app = App.live(new Instrument("SEM1605P"));
        app.activity.onSupportNavigateUp();
        app.run(100);
        app.activity.onBackPressed();
        app.run(2000);
        // Duration.ZERO means the paused main looper has nothing scheduled, so no rescan or poll
        // outlives the app.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The list keeps refreshing across rotations, on the list and in the terminal. */
    @Test
    public void rotationKeepsTheListRefreshing() {
        App.plugIn(new Instrument("SEM1605P"));
        App app = App.start();
        // The screen is rotated once on the list and once in the terminal, and the list must still
        // rescan afterwards.
        app.rotate();
        app.run(1100);
        app.readUntilShown();
        app.rotate();
        app.run(2000);
        assertFalse(app.text(R.id.receive_text).isEmpty());
        app.activity.onSupportNavigateUp();
        app.run(100);
        assertListRescans(app);
    }
}
