/*
 * Stand-in for the USB serial driver library (com.hoho.android.usbserial), which no package
 * registry reachable here serves: only the members this app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

/** Finds the driver for a USB device by its vendor and product id. */
public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    /** The FTDI chips' standard product ids. */
    public static UsbSerialProber getDefaultProber() {
        ProbeTable table = new ProbeTable();
        for (int productId : new int[]{0x6001, 0x6010, 0x6011, 0x6014, 0x6015})
            table.addProduct(0x0403, productId, FtdiSerialDriver.class);
        return new UsbSerialProber(table);
    }

    /** Returns a driver for the device, or null when the table knows none. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(device.getVendorId(), device.getProductId());
        if (driverClass == null)
            return null;
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(device);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
