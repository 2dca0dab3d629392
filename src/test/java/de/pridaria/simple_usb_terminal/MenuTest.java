/*
 * Drives the options menu: the about toast, the contact item, the decimal places and display
 * format chosen in dialogs, and the defaults stored on first run. The chosen settings are read
 * back from the shared preferences file named Settings, which the app writes and the tests check.
 */
package de.pridaria.simple_usb_terminal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AbstractAppTest {
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /** Picks item index in the single-choice dialog that the menu item opens. */
    private static void choose(App app, int menuItem, int index) {
        shadowOf(app.activity).clickMenuItem(menuItem);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(index);
        // 10 ms lets the app handle the choice; the dialog must then be closed.
        app.run(10);
        assertFalse(dialog.isShowing());
    }

    /** A process input, so that the process value shows with the chosen decimal places. */
    private static Instrument processTransmitter() {
        Instrument transmitter = new Instrument("SEM1700");
        // signalType 34 makes 48.56789 show as a process value, which uses the stored decimal
        // places.
        transmitter.signalType = 34;
        return transmitter.readings(0, 12.0f, 48.56789f, 12.0f, 0);
    }

    @Test
    public void aboutShowsNameVersionAndDate() {
        App app = App.start();
        shadowOf(app.activity).clickMenuItem(R.id.about);
        assertEquals("Simple USB Terminal\n Version 1.0\n2026-08-01", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensVendorSite() {
        App app = App.start();
        shadowOf(app.activity).clickMenuItem(R.id.contact);
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The contact item opens the vendor's site with ACTION_VIEW.
        assertEquals("http://www.vendor.example", intent.getDataString());
    }

    @Test
    public void decimalPlacesAreStoredAndUsedForProcessValues() {
        App.plugIn(processTransmitter());
        App app = App.start();
        choose(app, R.id.decimal_place, 1);
        assertEquals(1, settings().getInt("Display_DP", -1));
        app.read();
        // Index 1 stores 1 decimal place, so 48.56789 rounds to 48.6.
        assertTrue(app.runUntil(() -> app.text(R.id.receive_text).contains("PROCESS:\n  48.6\n"), 5000));
    }

    @Test
    public void shortDisplayFormatHidesConfig() {
        App.plugIn(processTransmitter());
        App app = App.start();
        choose(app, R.id.displayFormat, 1);
        assertEquals(1, settings().getInt("Display_format", -1));
        app.read();
        // Format 1 leaves out the config view and starts with the process value, here at the
        // default 3 places: 48.568.
        assertTrue(app.runUntil(() -> app.text(R.id.receive_text).startsWith("PROCESS:\n  48.568\n\nOUTPUT: "), 5000));
        assertEquals(View.GONE, app.activity.findViewById(R.id.textViewconfig).getVisibility());
    }

    @Test
    public void firstRunStoresDefaultsOnce() {
        App app = App.start();
        app.run(10);
        // Reading with -1 or true as the fallback proves that each value was written rather than
        // defaulted.
        assertEquals(3, settings().getInt("Display_DP", -1));
        assertEquals(1, settings().getInt("Display_update", -1));
        assertEquals(0, settings().getInt("Display_format", -1));
        assertFalse(settings().getBoolean("Settings", true));

        // A changed value must survive a second start, so that start must not write the defaults
        // again.
        settings().edit().putInt("Display_DP", 5).commit();
        App.finish();
        App.start().run(10);
        assertEquals(5, settings().getInt("Display_DP", -1));
    }
}
