/*
 * Consumer side of byte streaming: write takes byteCount bytes from a Buffer, with flush, close
 * and a Timeout.
 */
package bytes;

import java.io.Closeable;
import java.io.Flushable;
import java.net.ProtocolException;

public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close() throws ProtocolException;
}
