package de.pridaria.simple_usb_terminal;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with an empty USB bus and ends by closing the app it started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AbstractAppTest {
    @Before
    public void setUp() {
        App.reset();
    }

    @After
    public void tearDown() {
        App.finish();
    }
}
