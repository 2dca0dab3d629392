package de.pridaria.simple_usb_terminal;

/* callback interface for Serial I/O
 */
interface SerialListener {
    /**
     * Implementers receive the connect result, incoming bytes and I/O failures through these
     * callbacks.
     */
    void onSerialConnect();
    void onSerialConnectError(Exception e);
    void onSerialRead(byte[] data);
    void onSerialIoError(Exception e);
}
