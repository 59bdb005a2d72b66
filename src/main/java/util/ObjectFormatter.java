package util;

import java.util.Arrays;
import java.util.List;

/**
 * Text of an array or list for log lines.
 */
public class ObjectFormatter {

    public static String describe(Object[] objects) {
        return Arrays.toString(objects);
    }

    public static String describe(List<?> objects) {
        return String.valueOf(objects);
    }
}
