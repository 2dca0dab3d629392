package de.pridaria.simple_usb_terminal;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

/**
 * The link to one USB serial port. connect opens the port and starts a read thread that hands
 * every received chunk, or the read failure that ends it, to the SerialService.
 */
class SerialSocket implements Runnable {

    private static final int WRITE_WAIT_MILLIS = 2000;
    private static final int READ_WAIT_MILLIS = 200;

    private SerialService listener;
    private UsbDeviceConnection connection;
    private UsbSerialPort serialPort;
    private volatile boolean connected;

    /**
     * Opens the port on the connection at baudRate, 8 data bits, 1 stop bit and no parity. Throws
     * when the port can't be opened; disconnect then still closes what was opened.
     */
    void connect(Context context, SerialService listener, UsbDeviceConnection connection, UsbSerialPort serialPort, int baudRate) throws IOException {
        if (this.serialPort != null)
            throw new IOException("already connected");
        this.listener = listener;
        this.connection = connection;
        this.serialPort = serialPort;
        serialPort.open(connection);
        serialPort.setParameters(baudRate, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
        connected = true;
        new Thread(this, "SerialSocket read").start();
    }

    /** Stops the read thread and closes port and connection, reporting no error. */
    void disconnect() {
        connected = false;
        listener = null;
        if (serialPort != null) {
            try { serialPort.close(); } catch (Exception ignored) {}
            serialPort = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    void write(byte[] data) throws IOException {
        if (!connected)
            throw new IOException("not connected");
        serialPort.write(data, WRITE_WAIT_MILLIS);
    }

    @Override
    public void run() {
        UsbSerialPort port = serialPort;
        SerialService service = listener;
        try {
            byte[] buffer = new byte[4096];
            while (connected) {
                int length = port.read(buffer, READ_WAIT_MILLIS);
                if (length > 0 && connected)
                    service.onSerialRead(Arrays.copyOf(buffer, length));
            }
        } catch (Exception e) {
            if (connected) {
                connected = false;
                service.onSerialIoError(e);
            }
        }
    }
}
