package stream;

/**
 * Only the size cap that app.util.TextTruncator reads.
 * The value is 1 MiB, the size of an Android binder transaction buffer.
 */
public class ByteOutputStream {
    public static final int MAX_SIZE = 1024 * 1024;
}
