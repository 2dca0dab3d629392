package de.pridaria.simple_usb_terminal;

import android.hardware.usb.UsbDevice;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReturnToListTest extends AbstractAppTest {
    /** The list is back and rescans: a device plugged in now shows within a second. */
    private static void assertListRescans(App app) {
        assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("terminal"));
        App.plugIn(new Instrument("DIN_UNI"));
        app.run(1100);
        int last = app.list().getAdapter().getCount() - app.list().getHeaderViewsCount() - 1;
        assertEquals("READ SEM1600T", app.text(app.row(last), R.id.buttonRead));
    }

    @Test
    public void usbLostShowsStatusAndReturnsToList() {
        Instrument transmitter = new Instrument("SEM1605P");
        UsbDevice device = App.plugIn(transmitter);
        App app = App.start();
        app.read();
        assertTrue(app.runUntil(() -> !app.text(R.id.receive_text).isEmpty(), 5000));
        UsbDevices.pullOut(device);
        assertTrue(app.runUntil(() -> app.text(R.id.status_text).equals("USB LOST CLOSING ACTIVITY: \n"), 2000));
        app.run(1600);
        assertListRescans(app);
    }

    @Test
    public void upReturnsToList() {
        App app = App.live(new Instrument("SEM1605P"));
        app.activity.onSupportNavigateUp();
        app.run(100);
        assertListRescans(app);
    }
}
