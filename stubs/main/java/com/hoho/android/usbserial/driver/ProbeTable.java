/*
 * Stand-in for the USB serial driver library (com.hoho.android.usbserial), which no package
 * registry reachable here serves: only the members this app calls.
 */
package com.hoho.android.usbserial.driver;

import java.util.HashMap;
import java.util.Map;

/** Maps (vendor id, product id) pairs to driver classes. */
public class ProbeTable {
    private final Map<Integer, Class<? extends UsbSerialDriver>> products = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        products.put((vendorId << 16) | productId, driverClass);
        return this;
    }

    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return products.get((vendorId << 16) | productId);
    }
}
