/*
 * Stand-in for the device end of a USB link: OUT bulk transfers go to the Instrument behind the
 * device, IN bulk transfers return its replies in FTDI packets (two status bytes, then up to 62
 * data bytes), or -1 on timeout, and -1 at once once the device is pulled out.
 */
package de.pridaria.simple_usb_terminal.usbhost;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@Implements(UsbDeviceConnection.class)
public class ShadowInstrumentLink extends ShadowUsbDeviceConnection {
    private static final int STATUS_BYTES = 2;

    @RealObject private UsbDeviceConnection realConnection;

    private Instrument instrument() {
        UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
        return UsbDevices.instrumentAt(device.getDeviceName());
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return !instrument().failing;
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface intf) {
        return true;
    }

    /** FTDI's set-baud-rate request: the divisor of 3 MHz in eighths, its fraction coded. */
    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        Instrument instrument = instrument();
        if (instrument.failing)
            return -1;
        if (request == 3) {
            int fraction = new int[]{0, 4, 2, 1, 3, 5, 6, 7}[((value >> 14) & 3) | ((index >> 6) & 4)];
            instrument.baudRate = Math.round(24000000f / ((value & 0x3FFF) * 8 + fraction));
        }
        // This stub moves no data and returns length, ignoring buffer and timeout. Android's
        // controlTransfer performs the transfer and returns the bytes transferred, or a negative
        // value on failure.
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        Instrument instrument = instrument();
        if (instrument.failing)
            return -1;
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            instrument.receive(Arrays.copyOfRange(buffer, offset, offset + length));
            return length;
        }
        byte[] data;
        try {
            // A timeout of 0 makes poll return at once, so an empty queue gives -1 here. On
            // Android, a timeout of 0 makes bulkTransfer wait without limit.
            data = instrument.replies.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return -1;
        }
        if (data == null)
            return -1;
        int packetData = endpoint.getMaxPacketSize() - STATUS_BYTES;
        int packets = Math.max(1, length / endpoint.getMaxPacketSize());
        int taken = Math.min(data.length, packets * packetData);
        if (taken < data.length)
            instrument.replies.addFirst(Arrays.copyOfRange(data, taken, data.length));
        int written = 0;
        for (int start = 0; start < taken; start += packetData) {
            int count = Math.min(packetData, taken - start);
            buffer[offset + written] = 0x01;       // modem status
            buffer[offset + written + 1] = 0x60;   // line status: transmitter empty
            System.arraycopy(data, start, buffer, offset + written + STATUS_BYTES, count);
            written += count + STATUS_BYTES;
        }
        return written;
    }
}
