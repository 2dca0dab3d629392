/*
 * Stand-in for one of the vendor's instruments on the far end of the USB link. It answers each
 * request frame from the values it is given, laid out in its own memory map:
 * - frames 00/01 04 len addrHi addrLo crc crc read len bytes at addr, answered as
 *   addr' 04 len, the bytes, then a CRC-16 (Modbus) in two bytes;
 * - frames 55 81 / 55 01 / 55 02 ... AA ask for the SEM1700 config, the SEM16x0 config and the
 *   process data, answered as 55 ... AA.
 * Numbers are little-endian; texts are ASCII padded with spaces.
 */
package de.pridaria.simple_usb_terminal.usbhost;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class Instrument {
    public final String serial;
    public String tag = "", units = "", rateUnits = "", totalUnits = "";
    /** Input signal type, output type, mode words, and the frequency input's dual/single flag. */
    public int signalType, outputType, mode, mode2, dual;
    public float tare, offset;
    /** The process readings, in the order the instrument reports them. */
    public float[] readings = new float[20];
    /** The baud rate the host last set. */
    public volatile int baudRate;
    /** When above 0, each reply leaves in pieces of this many bytes. */
    public int chunkSize;
    /** When above 0, each reply leaves this many milliseconds after its request. */
    public long replyDelay;
    /** Request frames received, oldest first. */
    public final List<byte[]> requests = new CopyOnWriteArrayList<>();

    /** Set when the device is pulled out, or by a run for a device whose link fails. */
    public volatile boolean failing;
    final LinkedBlockingDeque<byte[]> replies = new LinkedBlockingDeque<>();

    public Instrument(String serial) {
        this.serial = serial;
    }

    public Instrument readings(float... values) {
        System.arraycopy(values, 0, readings, 0, values.length);
        return this;
    }

    void receive(byte[] request) {
        requests.add(request);
        byte[] reply = answer(request);
        if (reply == null)
            return;
        if (replyDelay > 0) {
            CompletableFuture.delayedExecutor(replyDelay, TimeUnit.MILLISECONDS).execute(() -> send(reply));
            return;
        }
        send(reply);
    }

    private void send(byte[] reply) {
        int piece = chunkSize > 0 ? chunkSize : reply.length;
        for (int start = 0; start < reply.length; start += piece)
            replies.add(Arrays.copyOfRange(reply, start, Math.min(reply.length, start + piece)));
    }

    private byte[] answer(byte[] request) {
        if (request.length != 7)
            return null;
        if ((request[0] & 0xff) == 0x55)
            return answerSem(request[1]);
        int length = request[2] & 0xff;
        int address = ((request[3] & 0xff) << 8) | (request[4] & 0xff);
        ByteBuffer block = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        fillBlock(block, address, length);
        byte[] reply = new byte[length + 5];
        reply[0] = request[0];
        reply[1] = 0x04;
        reply[2] = (byte) length;
        System.arraycopy(block.array(), 0, reply, 3, length);
        int crc = crc16(reply, length + 3);
        reply[length + 3] = (byte) crc;
        reply[length + 4] = (byte) (crc >> 8);
        return reply;
    }

    /** The instrument's memory map. */
    private void fillBlock(ByteBuffer block, int address, int length) {
        if (address == 0x0000) {                                  // process data
            for (int i = 0; i + 4 <= length && i / 4 < readings.length; i += 4)
                block.putFloat(i, readings[i / 4]);
        } else if (address == 0xE000 && length == 236) {          // input block
            block.putShort(208, (short) mode).putShort(210, (short) mode2).putShort(214, (short) signalType);
            text(block, 232, 4, units);
        } else if (address == 0xE000) {                           // frequency input config
            block.put(0, (byte) dual).put(1, (byte) mode).put(32, (byte) outputType);
            text(block, 224, 6, rateUnits);
            text(block, 230, 6, totalUnits);
            text(block, 236, 8, tag);
        } else if (address == 0xE200) {                           // 2-wire transmitter config
            text(block, 96, 24, tag);
        } else if (address == 0x1000) {                           // DIN module config
            block.putFloat(17, tare).putFloat(21, offset).putShort(32, (short) outputType);
            text(block, 40, 20, tag);
        } else if (address == 0xD0EC) {                           // indicator input
            block.putShort(64, (short) signalType).putShort(66, (short) mode).putShort(68, (short) mode2);
        } else if (address == 0xC40C) {                           // indicator config
            text(block, 2, 24, tag);
            text(block, 142, 10, units);
        }
    }

    private byte[] answerSem(byte command) {
        ByteBuffer reply;
        if (command == (byte) 0x81) {                             // SEM1700 config
            reply = ByteBuffer.allocate(99).order(ByteOrder.LITTLE_ENDIAN);
            reply.put(4, (byte) signalType).put(9, (byte) outputType);
            text(reply, 81, 16, tag);
        } else if (command == 0x01) {                             // SEM16x0 config
            reply = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
            reply.put(3, (byte) signalType);
        } else if (command == 0x02) {                             // process data
            reply = ByteBuffer.allocate(27).order(ByteOrder.LITTLE_ENDIAN);
            command = 34;
            for (int i = 0; i < 5; i++)
                reply.putFloat(3 + 4 * i, readings[i]);
        } else {
            return null;
        }
        reply.put(0, (byte) 0x55).put(1, command).put(reply.capacity() - 1, (byte) 0xAA);
        return reply.array();
    }

    private static void text(ByteBuffer block, int at, int size, String value) {
        for (int i = 0; i < size; i++)
            block.put(at + i, (byte) (i < value.length() ? value.charAt(i) : ' '));
    }

    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }
}
