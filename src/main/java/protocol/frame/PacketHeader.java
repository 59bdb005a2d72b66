/*
 * Holds a sixteen-byte mutable header; byte 14 starts as 1 or 2 at random, and advanceSequence
 * updates the sequence counter in place.
 */
package protocol.frame;

import java.util.Random;

import app.util.ByteUtils;

public class PacketHeader {

    public byte[] header = new byte[] { 0x46,0x1a,0x31,0x5a,0x19,0x00,0x05,0x00,
            0x03,0x00,0x00,0x00,0x01,0x00,
            (byte) (new Random().nextInt(2) + 1),
            0x00 };

    // The sequence number is stored in bytes 12-13.
    public void advanceSequence(boolean reset) {
        // The two counter bytes are decoded through ByteUtils, incremented and written back; reset
        // sets the counter to 0 instead.
        byte[] seq_current = new byte[] { header[12], header[13] };
        int seq_next = reset ? 0 : ByteUtils.fromBytes2(seq_current) + 1;
        byte[] seq_bytes = ByteUtils.toBytes2(seq_next);

        header[12] = seq_bytes[0];
        header[13] = seq_bytes[1];

        // After any advance, byte 14 is overwritten with 4, replacing its random initial value.
        header[14] = 0x04;
    }
}
