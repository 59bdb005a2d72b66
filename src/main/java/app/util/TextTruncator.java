/*
 * Shortens text whose default-charset byte length exceeds a limit set 1024 below
 * ByteOutputStream.MAX_SIZE, and appends an ellipsis. Callers check isTooLong and then call
 * ellipsize. Under UTF-8 the bytes are counted per char; any other charset uses a
 * guess-then-shrink loop.
 */
package app.util;

import java.nio.charset.Charset;

import stream.ByteOutputStream;

public class TextTruncator
{
    private static final int maxBytes = ByteOutputStream.MAX_SIZE - 1024;

    private static int byteLength(String text)
    {
        return text.getBytes().length;
    }

    private static String truncateBytes(String text, int maxBytes) {
        // Guesses the cut point in proportion: 100 chars taking 150 bytes, with a limit of 60,
        // give start 40. The long cast keeps length times limit from overflowing.
        int start = (int) Math.round((double) ((long) text.length() * maxBytes) / text.getBytes().length);

        String substring = text.substring(0, start);
        while(substring.getBytes().length > maxBytes)
        {
            start--;
            substring = text.substring(0, start);
        }

        return substring;
    }

    private static String truncateForCharset(String text, int maxBytes)
    {
        if (Charset.defaultCharset().displayName().equals("UTF-8"))
        {
            return truncateUtf8(text, maxBytes);
        }

        return truncateBytes(text, maxBytes);
    }

    public static boolean isTooLong(String body)
    {
        return byteLength(body) > maxBytes;
    }

    public static String ellipsize(String body)
    {
        String ellipsis = "…";
        int ellipsisBytes = byteLength(ellipsis);
        // The ellipsis bytes are reserved first, so the cut text plus the ellipsis stays within
        // the limit.
        return truncateForCharset(body, maxBytes - ellipsisBytes) + ellipsis;
    }

    // Counts UTF-8 bytes per char; a surrogate pair counts as 4 bytes
    private static String truncateUtf8(String input, int maxLength)
    {
        int count = 0;
        int i = 0;
        for (; i < input.length(); i++)
        {
            char ch = input.charAt(i);
            int additionalBytes;
            int skippedChars = 0;
            if (ch <= 0x7F)
                additionalBytes = 1;
            else if (ch <= 0x7FF)
                additionalBytes = 2;
            else if (ch > (char) 0xD7FF && ch <= (char) 0xDFFF)
            {
                additionalBytes = 4;
                skippedChars = 1;
            }
            else
                additionalBytes = 3;
            count += additionalBytes;

            if(count > maxLength)
            {
                // With a limit of 2, a counts 1 and é brings the count to 3, so only a is kept; a
                // surrogate pair is either kept or dropped whole.
                return input.substring(0, i);
            }
            i += skippedChars;
        }
        return input;
    }
}
