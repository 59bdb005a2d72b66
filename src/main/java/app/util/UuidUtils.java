/*
 * Builds name-based UUIDs by taking SHA-1 over the namespace's 16 big-endian bytes followed by the
 * name bytes, then turning the first 16 digest bytes into a version 5 UUID with the RFC 4122
 * variant. readLong and writeLong move a long to and from 8 bytes in either byte order.
 * randomNameUuid feeds a fresh random UUID string in as the name, so its result differs on every
 * call.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UuidUtils
{
    /**
     * Big-endian puts the first byte in the highest bits, while little-endian reads the same 8
     * bytes starting from the end.
     */
    static long readLong(byte[] data, int offset, java.nio.ByteOrder order) {
        long v = 0;
        if (order == java.nio.ByteOrder.BIG_ENDIAN) {
            for (int i = offset; i < offset + 8; i++) {
                v = (v << 8) | (data[i] & 0xff);
            }
        } else {
            for (int i = offset + 7; i >= offset; i--) {
                v = (v << 8) | (data[i] & 0xff);
            }
        }
        return v;
    }

    static byte[] toBytes(long l, java.nio.ByteOrder order) {
        byte[] b = new byte[8];
        writeLong(l, b, 0, order);
        return b;
    }

    static void writeLong(long v, byte[] out, int offset, java.nio.ByteOrder order) {
        if (order == java.nio.ByteOrder.BIG_ENDIAN) {
            for (int i = offset + 7; i >= offset; i--) {
                out[i] = (byte) (v & 0xffL);
                v >>= 8;
            }
        } else {
            for (int i = offset; i < offset + 8; i++) {
                out[i] = (byte) (v & 0xffL);
                v >>= 8;
            }
        }
    }

    public static UUID nameUuidFromString(UUID namespace, String name) {
        return nameUuidFromBytes(namespace, name.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    public static UUID nameUuidFromBytes(UUID namespace, byte[] name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }

        MessageDigest md;
        try {
            // Every Java platform must provide SHA-1, so failure here is treated as impossible.
            md = MessageDigest.getInstance("SHA-1");
        } catch(NoSuchAlgorithmException nsae) {
            throw new AssertionError(nsae);
        }

        if (namespace == null) {
            byte[] namespaceBytes = new byte[16];
            // Just an empty byte array.
            md.update(namespaceBytes);
        } else {
            md.update(toBytes(namespace.getMostSignificantBits(), java.nio.ByteOrder.BIG_ENDIAN));
            md.update(toBytes(namespace.getLeastSignificantBits(), java.nio.ByteOrder.BIG_ENDIAN));
        }
        // Now is 5 because it's SHA and not MD5
        return makeVersion(md.digest(name), 5);
    }

    static UUID makeVersion(byte[] data, int version) {
        // Clear version
        long msb = readLong(data, 0, java.nio.ByteOrder.BIG_ENDIAN);
        // The SHA-1 digest is 20 bytes, and only bytes 0 to 15 are read, so the last four are
        // dropped.
        long lsb = readLong(data, 8, java.nio.ByteOrder.BIG_ENDIAN);
        // The int mask sign-extends to clear only bits 12 to 15, and version 5 sets them to 0101,
        // so the third group of the string form starts with 5.
        msb &= ~0x0000f000;
        msb |= version << 12;
        // Set variant
        lsb &= 0x3fffffffffffffffL;
        lsb |= 0x8000000000000000L;
        return new UUID(msb, lsb);
    }

    public static UUID randomNameUuid(UUID namespace)
    {
        UUID randomUuidName = UUID.randomUUID();
        return nameUuidFromString(namespace, randomUuidName.toString());
    }
}
