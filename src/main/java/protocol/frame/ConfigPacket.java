/*
 * Holds a fixed eight-byte public payload buffer, allocated anew for each instance and open to
 * change.
 */
package protocol.frame;

public class ConfigPacket {

    public byte[] payload = new byte[] { 0, 0, 0, 1, 0, 0, 0, 1 };

}
