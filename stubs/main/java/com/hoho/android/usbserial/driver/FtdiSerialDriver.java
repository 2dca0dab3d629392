/*
 * Stand-in for the USB serial driver library (com.hoho.android.usbserial), which no package
 * registry reachable here serves: only the members this app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FTDI USB serial converters: one port per USB interface. */
public class FtdiSerialDriver implements UsbSerialDriver {
    private static final int REQUEST_TYPE_OUT = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
    private static final int SIO_RESET = 0, SIO_SET_BAUD_RATE = 3, SIO_SET_DATA = 4;
    private static final int STATUS_BYTES = 2;   // every IN packet starts with two modem status bytes
    private static final int CONTROL_TIMEOUT = 5000;

    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    public FtdiSerialDriver(UsbDevice device) {
        this.device = device;
        for (int i = 0; i < device.getInterfaceCount(); i++)
            ports.add(new FtdiSerialPort(i));
    }

    @Override
    public UsbDevice getDevice() { return device; }

    @Override
    public List<UsbSerialPort> getPorts() { return ports; }

    class FtdiSerialPort implements UsbSerialPort {
        private final int portNumber;
        private UsbDeviceConnection connection;
        private UsbInterface usbInterface;
        private UsbEndpoint readEndpoint, writeEndpoint;

        FtdiSerialPort(int portNumber) { this.portNumber = portNumber; }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null)
                throw new IOException("Already open");
            usbInterface = device.getInterface(portNumber);
            if (!connection.claimInterface(usbInterface, true))
                throw new IOException("Could not claim interface " + portNumber);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) readEndpoint = endpoint;
                else writeEndpoint = endpoint;
            }
            if (readEndpoint == null || writeEndpoint == null)
                throw new IOException("No bulk endpoints on interface " + portNumber);
            this.connection = connection;
            control(SIO_RESET, 0, 0);
        }

        @Override
        public void close() throws IOException {
            if (connection == null)
                throw new IOException("Already closed");
            // In this stub, close only releases the interface and leaves the UsbDeviceConnection
            // open, unlike the library, whose close also closes the connection.
            connection.releaseInterface(usbInterface);
            connection = null;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // The divisor of the 3 MHz clock in eighths; the fraction goes in its own code.
            int divisor8 = 24000000 / baudRate;
            int fraction = new int[]{0, 3, 2, 4, 1, 5, 6, 7}[divisor8 & 7];
            int value = (divisor8 >> 3) | (fraction << 14);
            control(SIO_SET_BAUD_RATE, value & 0xffff, ((value >> 16) << 8));
            // Every stop-bits value other than STOPBITS_1 gets code 2 in this stub, unlike the
            // library, which gives 1.5 stop bits their own code.
            int stopCode = stopBits == STOPBITS_1 ? 0 : 2;
            control(SIO_SET_DATA, dataBits | (parity << 8) | (stopCode << 11), 0);
        }

        private void control(int request, int value, int index) throws IOException {
            if (connection == null)
                throw new IOException("Port not open");
            int result = connection.controlTransfer(REQUEST_TYPE_OUT, request, value, index | (portNumber + 1), null, 0, CONTROL_TIMEOUT);
            if (result < 0)
                throw new IOException("Control transfer " + request + " failed: " + result);
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null)
                throw new IOException("Port not open");
            int packetSize = readEndpoint.getMaxPacketSize();
            byte[] buffer = new byte[Math.max(packetSize, dest.length / packetSize * packetSize)];
            int length = connection.bulkTransfer(readEndpoint, buffer, buffer.length, timeout);
            int count = 0;
            for (int start = 0; start < length; start += packetSize) {
                int payload = Math.min(length - start, packetSize) - STATUS_BYTES;
                if (payload <= 0)
                    continue;
                payload = Math.min(payload, dest.length - count);
                System.arraycopy(buffer, start + STATUS_BYTES, dest, count, payload);
                count += payload;
            }
            return count;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null)
                throw new IOException("Port not open");
            int offset = 0;
            while (offset < src.length) {
                int length = Math.min(src.length - offset, writeEndpoint.getMaxPacketSize());
                byte[] chunk = Arrays.copyOfRange(src, offset, offset + length);
                int written = connection.bulkTransfer(writeEndpoint, chunk, length, timeout);
                if (written <= 0)
                    throw new IOException("Write failed at byte " + offset + ": " + written);
                offset += written;
            }
        }
    }
}
