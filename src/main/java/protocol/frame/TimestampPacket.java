/*
 * Builds a twenty-byte packet that carries a random length field and a second field set to 95
 * percent of it. stampTime later overwrites the leading bytes with the current time in seconds
 * since the epoch.
 */
package protocol.frame;

import java.util.Calendar;
import java.util.Random;

import app.util.ByteUtils;

public class TimestampPacket {

    public byte[] packet;

    public TimestampPacket() {
        // len falls in the range 150 to 699; for example, len 200 gives a second value of
        // (int)(200 * 0.95) = 190.
        int len = new Random().nextInt(550) + 150;
        byte[] lenArr = ByteUtils.toBytes2(len);

        byte[] stepArr = ByteUtils.toBytes2((int)((float)len * 0.95f));

        byte[] pkt = new byte[] { 0x46,0x1a,
                0x31,0x5a,0x09,0x10,
                0x00,0x00,
                lenArr[0],lenArr[1],
                stepArr[0],stepArr[1],
                0x14,0x00,0x00,0x00,
                (byte)0xB5,0x14,0x00,0x00
        };
        this.packet = pkt;
    }

    // Writes the current time in seconds into the first four bytes.
    public void stampTime() {
        // Seconds since the epoch are cast to int before encoding, and the four resulting bytes
        // replace the first four packet bytes, fixed ones included.
        byte[] timeNow = ByteUtils.toBytes4((int) (Calendar.getInstance().getTimeInMillis() / 1000));
        packet[0] = timeNow[0];
        packet[1] = timeNow[1];
        packet[2] = timeNow[2];
        packet[3] = timeNow[3];
    }
}
