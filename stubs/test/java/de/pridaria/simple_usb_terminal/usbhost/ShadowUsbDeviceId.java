/*
 * Stand-in for Android's native device id lookup, which Robolectric leaves at 0: the id is
 * bus * 1000 + address, read from the device name /dev/bus/usb/BBB/AAA.
 */
package de.pridaria.simple_usb_terminal.usbhost;

import android.hardware.usb.UsbDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UsbDevice.class)
public class ShadowUsbDeviceId {
    @Implementation
    protected static int native_get_device_id(String name) {
        String[] parts = name.split("/");
        return Integer.parseInt(parts[parts.length - 2]) * 1000 + Integer.parseInt(parts[parts.length - 1]);
    }
}
