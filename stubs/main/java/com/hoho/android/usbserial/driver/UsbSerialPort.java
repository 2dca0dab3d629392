/*
 * Stand-in for the USB serial driver library (com.hoho.android.usbserial), which no package
 * registry reachable here serves: only the members this app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial channel of a USB device. */
public interface UsbSerialPort {
    int DATABITS_8 = 8;
    int STOPBITS_1 = 1;
    int PARITY_NONE = 0;

    void open(UsbDeviceConnection connection) throws IOException;
    void close() throws IOException;
    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;
    /** Returns the number of bytes read into dest, 0 when none came within timeout milliseconds. */
    int read(byte[] dest, int timeout) throws IOException;
    void write(byte[] src, int timeout) throws IOException;
}
