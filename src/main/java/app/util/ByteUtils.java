package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte codec.
 * The controller sends and takes numbers little-endian (as the simulator frames in protocol.frame
 * show); intToBytes alone is big-endian, as BleController reverses its bytes into a record.
 */
public class ByteUtils {

    // :: - encode

    public static byte toByte(int value) {
        return (byte) value;
    }

    public static byte[] encodeByte(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] encodeShort(int value) {
        return littleEndian(value, 2);
    }

    public static byte[] encodeInt(int value) {
        return littleEndian(value, 4);
    }

    public static byte[] encodeLong(long value) {
        return littleEndian(value, 8);
    }

    public static byte[] encodeBytes(byte[] value) {
        return value == null ? new byte[0] : value.clone();
    }

    public static byte[] toBytes2(int value) {
        return littleEndian(value, 2);
    }

    public static byte[] toBytes4(int value) {
        return littleEndian(value, 4);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8),
                (byte) value};
    }

    private static byte[] littleEndian(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    // :: - decode

    /** Little-endian over the first (at most four) bytes; a shorter array reads as zero-filled. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < Math.min(bytes.length, 4); i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static int bytesToInt32(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static int toInt32(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /** Signed 16-bit, little-endian. */
    public static int bytesToInt16(byte[] bytes) {
        return (short) ((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8);
    }

    public static int toInt16(byte[] bytes) {
        return bytesToInt16(bytes);
    }

    public static int bytesToShort(byte[] bytes) {
        return bytesToInt16(bytes);
    }

    /** Unsigned 16-bit, little-endian. */
    public static int toUnsignedShort(byte[] bytes) {
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
    }

    public static int toWord(byte[] bytes) {
        return toUnsignedShort(bytes);
    }

    public static int fromBytes2(byte[] bytes) {
        return toUnsignedShort(bytes);
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    public static int unsignedByteToInt(byte value) {
        return value & 0xFF;
    }

    public static int byteToInt(byte value) {
        return value & 0xFF;
    }

    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    public static int toUnsignedByte(byte value) {
        return value & 0xFF;
    }

    /**
     * One-byte DP of a history record, in hundredths of a bar: firmware from 1.4.0 sends
     * hundredths, older firmware tenths.
     */
    public static int toDpValue(byte value, boolean isLatestVersion) {
        return isLatestVersion ? value & 0xFF : (value & 0xFF) * 10;
    }

    // :: - text

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /** ASCII text (the ICCID); trailing NUL padding is dropped. */
    public static String bytesToAscii(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }
}
