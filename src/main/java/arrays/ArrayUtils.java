/*
 * Converts between primitive and boxed byte arrays through Apache Commons Lang, and renders lists
 * and byte arrays as text for log lines.
 */
package arrays;

import java.util.List;

import app.log.Logger;
import app.util.ByteUtils;

/**
 * Array helpers: boxing for the byte queues of the log writers, and text for log lines.
 */
public class ArrayUtils {

    public static Byte[] box(byte[] bytes) {
        return org.apache.commons.lang3.ArrayUtils.toObject(bytes);
    }

    public static byte[] unbox(Byte[] bytes) {
        return org.apache.commons.lang3.ArrayUtils.toPrimitive(bytes);
    }

    /**
     * Unlike join, keeps the list's brackets, and a null list gives "null".
     */
    public static String stringify(List<?> items) {
        return String.valueOf(items);
    }

    /**
     * Separates items with ", " and adds no brackets, so [1, 2] gives "1, 2" and an empty list
     * gives "".
     */
    public static String join(List<?> items) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static String toHexString(byte[] bytes) {
        // Null becomes the text "null" rather than reaching toHex; {0x0A, 0xFF} gives "0AFF".
        return bytes == null ? "null" : ByteUtils.toHex(bytes);
    }

    public static void printBytes(byte[] bytes) {
        Logger.logDebug("Bytes: " + toHexString(bytes));
    }
}
