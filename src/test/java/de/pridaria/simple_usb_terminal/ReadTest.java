/*
 * Taps READ and checks how the link opens: the terminal fragment's arguments, the baud rate the
 * instrument sees, and the status line when permission is granted or denied. It also covers a
 * device pulled out before connecting and a port that fails to open.
 */
package de.pridaria.simple_usb_terminal;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.ShadowPermissionDialog;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReadTest extends AbstractAppTest {
    /**
     * Status line shown once the link is open.
     */
    private static final String CONNECTED = "!!! FOR VALID DATA DEVICE SUPPLY(LOOP) MUST BE CONNECTED.\n";

    private static Fragment terminal(App app) {
        // The terminal is the fragment added under the tag terminal; this returns null once it has
        // been removed.
        return app.activity.getSupportFragmentManager().findFragmentByTag("terminal");
    }

    @Test
    public void readOpensTerminalAndLinkAtRowsBaudRate() {
        Instrument transmitter = new Instrument("SEM1605P");
        UsbDevice device = App.plugIn(transmitter);
        App app = App.start();
        app.read();
        Bundle args = terminal(app).getArguments();
        assertEquals(device.getDeviceId(), args.getInt("device"));
        assertEquals("SEM1605P", args.getString("serial_no"));
        assertEquals(0, args.getInt("port"));
        assertEquals(19200, args.getInt("baud"));
        assertEquals(CONNECTED, app.text(R.id.status_text));
        // 19200 reaches the instrument itself, not only the arguments.
        assertEquals(19200, transmitter.baudRate);
        // The list's polling has stopped: its rescan would find the terminal in the device's place.
        app.run(2500);
        // After 2500 ms the terminal must still be resumed and the instrument must have been
        // polled.
        assertTrue(terminal(app).isResumed());
        assertFalse(transmitter.requests.isEmpty());
    }

    @Test
    public void readOpensTheTappedRowsDeviceAtItsBaudRate() {
        Instrument transmitter = new Instrument("DIN_UNIV"), indicator = new Instrument("TEMP_IND2");
        App.plugIn(transmitter);
        UsbDevice device = App.plugIn(indicator);
        App app = App.start();
        app.row(0);
        // Tapping the second row must open the second device: its id and 57600 are in the
        // arguments, and only the indicator receives requests.
        app.row(1).findViewById(R.id.buttonRead).performClick();
        app.run(1000);
        Bundle args = terminal(app).getArguments();
        assertEquals(device.getDeviceId(), args.getInt("device"));
        assertEquals(57600, args.getInt("baud"));
        assertTrue(transmitter.requests.isEmpty());
        assertFalse(indicator.requests.isEmpty());
    }

    @Test
    public void grantedPermissionLeadsToConnection() {
        Instrument transmitter = new Instrument("SEM1605P");
        // Plugged in without permission; reset has set the dialog to answer yes, so READ still
        // connects.
        UsbDevices.plugIn(transmitter, UsbDevices.CUSTOM_PRODUCT, 1, false);
        App app = App.start();
        app.read();
        assertEquals(CONNECTED, app.text(R.id.status_text));
        assertEquals(19200, transmitter.baudRate);
    }

    @Test
    public void deniedPermissionEndsConnect() {
        UsbDevices.plugIn(new Instrument("SEM1605P"), UsbDevices.CUSTOM_PRODUCT, 1, false);
        // Set before start so the permission dialog says no.
        ShadowPermissionDialog.answer(false);
        App app = App.start();
        app.read();
        assertEquals("connection failed: permission denied\n", app.text(R.id.status_text));
    }

    @Test
    public void deviceGoneBeforeConnectIsNotFound() {
        UsbDevice device = App.plugIn(new Instrument("SEM1605P"));
        App app = App.start();
        // No time is run after the tap, so the device is pulled out before the connect step gets
        // to it.
        app.row(0).findViewById(R.id.buttonRead).performClick();
        UsbDevices.pullOut(device);
        app.run(100);
        assertEquals("connection failed: device not found\n", app.text(R.id.status_text));
    }


    @Test
    public void linkThatCannotOpenShowsErrorAndReturnsToList() {
        Instrument transmitter = new Instrument("SEM1605P");
        // With failing set, the link can't open.
        transmitter.failing = true;
        App.plugIn(transmitter);
        App app = App.start();
        app.read();
        assertEquals("USB FAILED CLOSING ACTIVITY: \n", app.text(R.id.status_text));
        // After 2100 ms the terminal has been removed and the list is shown again.
        app.run(2100);
        assertNull(terminal(app));
        assertEquals("< Tap Button to open >", app.text(app.row(0), R.id.text1));
    }
}
