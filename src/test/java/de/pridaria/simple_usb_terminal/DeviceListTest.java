/*
 * Checks what the device list shows for each kind of USB device: one whose product id has no
 * driver, custom-id devices whose model comes from the serial number, a default-id device and a
 * two-port device. It also checks the baud rate a READ opens at.
 */
package de.pridaria.simple_usb_terminal;

import android.view.View;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeviceListTest extends AbstractAppTest {
    @Test
    public void deviceWithoutDriverShowsNoDriverAndNoButton() {
        // 0x1234 matches no driver, so the row shows only its label, with READ and the details
        // hidden.
        UsbDevices.plugIn(new Instrument("SEM1605P"), 0x1234, 1, true);
        App app = App.start();
        View row = app.row(0);
        assertEquals("<no driver>", app.text(row, R.id.text1));
        assertEquals(View.GONE, row.findViewById(R.id.buttonRead).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.textDetails).getVisibility());
    }

    @Test
    public void customIdDeviceShowsModelFromSerialNumber() {
        App.plugIn(new Instrument("DIN_UNI"));
        App app = App.start();
        View row = app.row(0);
        assertEquals("< Tap Button to open >", app.text(row, R.id.text1));
        // DIN_UNI is named SEM1600T on the button and in the details, which also list the inputs.
        assertEquals("READ SEM1600T", app.text(row, R.id.buttonRead));
        assertTrue(app.text(row, R.id.textDetails).startsWith("Model: SEM1600T \nInput: Universal,mV,ohms,RTD,TC\n"));
    }

    @Test
    public void defaultIdDeviceOpensAtItsModelsBaudRate() {
        Instrument indicator = new Instrument("TEMP_IND2");
        UsbDevices.plugIn(indicator, 0x6001, 1, true);
        App app = App.start();
        assertEquals("READ DM650TM", app.text(app.row(0), R.id.buttonRead));
        assertTrue(app.text(app.row(0), R.id.textDetails).startsWith("Model: DM650TM \n"));
        app.read();
        // The delta allows 2 percent, so any rate from 56448 to 58752 passes.
        assertEquals(57600, indicator.baudRate, 57600 * 0.02);
    }

    @Test
    public void dinTripIsListedAsSem1630() {
        App.plugIn(new Instrument("DIN_TRIP"));
        App app = App.start();
        assertEquals("READ SEM1630", app.text(app.row(0), R.id.buttonRead));
        assertTrue(app.text(app.row(0), R.id.textDetails).startsWith("Model: SEM1630 \n"));
    }

    @Test
    public void unknownSerialNumberIsNotValid() {
        App.plugIn(new Instrument("XYZ"));
        App app = App.start();
        // An unknown serial number still gets a READ button; only its label says the device is not
        // valid.
        assertEquals("READ Device Not Valid", app.text(app.row(0), R.id.buttonRead));
    }

    @Test
    public void twoPortDeviceShowsMultiPortMessage() {
        // Two ports on one device bring up the multi-device message and hide READ.
        UsbDevices.plugIn(new Instrument("SEM1605P"), 0x6010, 2, true);
        App app = App.start();
        View row = app.row(0);
        assertEquals("Multiple Devices Detected only Connect only one USB device>", app.text(row, R.id.text1));
        assertEquals(View.GONE, row.findViewById(R.id.buttonRead).getVisibility());
    }
}
