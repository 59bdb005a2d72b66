package text;

import org.apache.commons.lang3.StringUtils;

/**
 * Small text helpers.
 * Not the CSV writer app.export.CsvUtils.
 */
public class CsvUtils {

    /**
     * True for a non-null, non-empty text.
     */
    public static boolean isValid(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Joins the items with the separator; null items become empty fields.
     */
    public static String join(Object[] items, char separator) {
        return StringUtils.join(items, separator);
    }

    /**
     * Removes every leading character found in stripChars, e.g. ("007", "0") gives "7".
     */
    public static String stripLeading(CharSequence text, String stripChars) {
        return StringUtils.stripStart(text == null ? null : text.toString(), stripChars);
    }
}
