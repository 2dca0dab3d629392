/*
 * Builds a USB serial prober that matches a set of extra devices by vendor and product ID and
 * drives each of them with the library's FTDI driver. Every call creates a new ProbeTable and
 * prober, and a prober built from a custom table matches only the pairs listed in it.
 */
package de.pridaria.simple_usb_terminal;

import com.hoho.android.usbserial.driver.FtdiSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialProber;

/**
 * Used to add additional hardware by vendor and product ID to USB driver
 */
class CustomProber {
    static UsbSerialProber getCustomProber() {
        ProbeTable customTable = new ProbeTable();
        // All entries share vendor ID 0x0403 and differ only in product ID.
        customTable.addProduct(0x0403, 0xBAB1, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB2, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB3, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB4, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB5, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB6, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB6, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB7, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB8, FtdiSerialDriver.class);
        customTable.addProduct(0x0403, 0xBAB9, FtdiSerialDriver.class);
        return new UsbSerialProber(customTable);
    }
}
