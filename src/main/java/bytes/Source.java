/*
 * Supplies bytes into a Buffer through read, with a Timeout and close.
 */
package bytes;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close();
}
