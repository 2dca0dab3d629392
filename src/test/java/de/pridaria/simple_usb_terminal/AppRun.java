/*
 * Plugs in one instrument for each comma-separated serial number given by -Dserial, starts the app
 * and prints each device row's text, button label and details. It then taps READ on the first row
 * and, after the chosen number of seconds, prints the status, config and reading views. System
 * properties set the product id, the permission answer and each instrument's tag, units, modes,
 * tare, offset and readings; any left unset take the defaults written beside them.
 */
package de.pridaria.simple_usb_terminal;

import android.view.View;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;
import de.pridaria.simple_usb_terminal.usbhost.ShadowPermissionDialog;
import de.pridaria.simple_usb_terminal.usbhost.UsbDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app as Android would, with one stand-in instrument per serial number on
 * the USB bus, taps the first row's READ button and prints what the screen shows. Not part of
 * the default test run; the README gives its command and the -D values it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        App.reset();
        // Overrides the yes that reset sets; the devices are plugged in without permission, so
        // this answer decides whether READ can connect.
        ShadowPermissionDialog.answer(Boolean.parseBoolean(System.getProperty("grant", "true")));
        // Integer.decode takes hex with a 0x prefix as well as decimal.
        int product = Integer.decode(System.getProperty("product", "0xBAB1"));
        for (String serial : System.getProperty("serial", "DIN_UNIV").split(","))
            UsbDevices.plugIn(instrument(serial), product, 1, false);

        App app = App.start();
        app.run(1100);
        for (int i = 0; i < app.rows(); i++) {
            View row = app.row(i);
            System.out.println("row " + i + ": " + app.text(row, R.id.text1) + " | " + app.text(row, R.id.buttonRead));
            System.out.println(app.text(row, R.id.textDetails));
        }
        if (app.rows() > 0) {
            app.read();
            // With the default seconds=4, 4000 ms pass on both clocks before the views are
            // printed.
            app.run(1000 * Long.parseLong(System.getProperty("seconds", "4")));
            System.out.println("status_text:\n" + app.text(R.id.status_text));
            System.out.println("textViewconfig:\n" + app.text(R.id.textViewconfig));
            System.out.println("receive_text:\n" + app.text(R.id.receive_text));
        }
    }

    private static Instrument instrument(String serial) {
        Instrument instrument = new Instrument(serial);
        instrument.tag = System.getProperty("tag", "TT-101");
        instrument.units = System.getProperty("units", "bar");
        instrument.rateUnits = System.getProperty("rateUnits", "l/min");
        instrument.totalUnits = System.getProperty("totalUnits", "litre");
        // Integer.getInteger falls back to 0 when the property is missing or not a number.
        instrument.signalType = Integer.getInteger("signal", 0);
        instrument.outputType = Integer.getInteger("output", 0);
        instrument.mode = Integer.getInteger("mode", 0);
        instrument.mode2 = Integer.getInteger("mode2", 0);
        instrument.dual = Integer.getInteger("dual", 0);
        instrument.tare = Float.parseFloat(System.getProperty("tare", "0"));
        instrument.offset = Float.parseFloat(System.getProperty("offset", "0"));
        String[] readings = System.getProperty("readings", "10.5,21.25,37.5,12.75,25.5").split(",");
        for (int i = 0; i < readings.length; i++)
            instrument.readings[i] = Float.parseFloat(readings[i]);
        return instrument;
    }
}
