package de.pridaria.simple_usb_terminal;

import android.hardware.usb.UsbDevice;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReturnToListTest extends AbstractAppTest {
    /** The list is back and rescans: a device plugged in now shows within a second. */
    private static void assertListRescans(App app) {
        assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("terminal"));
        App.plugIn(new Instrument("DIN_UNI"));
        app.run(1100);
        assertEquals("READ SEM1600T", app.text(app.row(app.rows() - 1), R.id.buttonRead));
    }

    @Test
    public void usbLostShowsStatusAndReturnsToList() {
        Instrument transmitter = new Instrument("SEM1605P");
        UsbDevice device = App.plugIn(transmitter);
        App app = App.start().readUntilShown();
        assertFalse(app.text(R.id.receive_text).isEmpty());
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
