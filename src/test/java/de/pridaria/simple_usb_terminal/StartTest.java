/*
 * Checks the first screen with no device attached: a toolbar, the empty-list hint, one header view
 * and no rows. It then checks that an instrument plugged in after start shows as the first row
 * once a wait just past one second has elapsed.
 */
package de.pridaria.simple_usb_terminal;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AbstractAppTest {
    @Test
    public void showsToolbarAndEmptyDeviceList() {
        App app = App.start();
        assertTrue(app.activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertEquals("< Connect Device to USB port >", ((TextView) app.list().getEmptyView()).getText().toString());
        assertEquals(1, app.list().getHeaderViewsCount());
        assertEquals(0, app.rows());
    }

    @Test
    public void deviceAddedLaterShowsOnNextRescan() {
        App app = App.start();
        App.plugIn(new Instrument("SEM1605P"));
        app.run(1100);
        assertEquals("< Tap Button to open >", app.text(app.row(0), R.id.text1));
    }
}
