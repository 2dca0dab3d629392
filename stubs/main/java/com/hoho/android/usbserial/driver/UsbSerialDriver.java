/*
 * Stand-in for the USB serial driver library (com.hoho.android.usbserial), which no package
 * registry reachable here serves: only the members this app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver for one attached USB device, with one serial port per channel. */
public interface UsbSerialDriver {
    UsbDevice getDevice();
    List<UsbSerialPort> getPorts();
}
