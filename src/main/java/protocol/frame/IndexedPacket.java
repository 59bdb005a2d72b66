/*
 * Holds a fixed sixteen-byte public payload buffer, allocated anew for each instance and open to
 * change.
 */
package protocol.frame;

public class IndexedPacket {

    public byte[] payload = new byte[] { 20, 0, 0, 0, 20, 1, 0, 0, 20, 2, 0, 0, 20, 3, 0, 0 };

}
