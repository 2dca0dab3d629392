/*
 * Stand-in for the USB bus under Robolectric: makes FTDI-like UsbDevices (vendor 0x0403) that an
 * Instrument answers through, and plugs them into the UsbManager or pulls them out.
 */
package de.pridaria.simple_usb_terminal.usbhost;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class UsbDevices {
    /** CustomProber's first product id; 0x6001 is a default-prober one. */
    public static final int CUSTOM_PRODUCT = 0xBAB1;
    public static final int MAX_PACKET = 64;

    private static final Map<String, Instrument> instruments = new HashMap<>();
    private static int nextAddress = 2;

    private UsbDevices() { }

    /** Forgets every device; call before each run. */
    public static void reset() {
        instruments.clear();
        nextAddress = 2;
    }

    /** Plugs in a device with the instrument behind it, and interfaces bulk IN/OUT pairs. */
    public static UsbDevice plugIn(Instrument instrument, int productId, int interfaces, boolean permission) {
        // Android names a device by bus and address; its id is bus * 1000 + address.
        String name = String.format("/dev/bus/usb/001/%03d", nextAddress++);
        UsbInterface[] usbInterfaces = new UsbInterface[interfaces];
        for (int i = 0; i < interfaces; i++) {
            usbInterfaces[i] = new UsbInterface(i, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
            usbInterfaces[i].setEndpoints(new UsbEndpoint[]{
                    new UsbEndpoint(0x81 + 2 * i, UsbConstants.USB_ENDPOINT_XFER_BULK, MAX_PACKET, 0),
                    new UsbEndpoint(0x02 + 2 * i, UsbConstants.USB_ENDPOINT_XFER_BULK, MAX_PACKET, 0)});
        }
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 45);
        configuration.setInterfaces(usbInterfaces);
        UsbDevice device = new UsbDevice.Builder(name, 0x0403, productId, 0, 0, 0, "FTDI", "USB serial", "1.0",
                new UsbConfiguration[]{configuration}, instrument.serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Default() {
                    @Override public String getSerial(String packageName) { return instrument.serial; }
                });
        instruments.put(name, instrument);
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    /** Pulls the device out: it leaves the UsbManager and its link fails. */
    public static void pullOut(UsbDevice device) {
        instruments.get(device.getDeviceName()).failing = true;
        shadowOf(usbManager()).removeUsbDevice(device);
    }

    static Instrument instrumentAt(String deviceName) {
        return instruments.get(deviceName);
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }
}
