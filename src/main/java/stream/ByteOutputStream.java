package stream;

/**
 * Only the size cap that app.util.TextTruncator reads.
 * The value is chosen here (1 MiB, the size of an Android binder transaction buffer); the first
 * commit does not give it.
 */
public class ByteOutputStream {
    public static final int MAX_SIZE = 1024 * 1024;
}
