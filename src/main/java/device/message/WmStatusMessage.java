/*
 * Decodes four consecutive 32-bit values from bytes 0 to 15 of a reply, or holds only a request
 * result when built from a ResultCode. Reads are unguarded, so a reply under 16 bytes throws out
 * of the constructor, and bytes past index 15 are ignored.
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.util.ByteUtils;

public class WmStatusMessage extends Message2 {

	private int wmStateOne, wmStateTwo, wmStateThree, wmStateFour;

	public WmStatusMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	public WmStatusMessage(byte[] received) {
		this.wmStateOne = ByteUtils.toInt32(new byte[] { received[0], received[1],
				received[2], received[3] });
		this.wmStateTwo = ByteUtils.toInt32(new byte[] { received[4], received[5],
				received[6], received[7] });
		this.wmStateThree = ByteUtils.toInt32(new byte[] { received[8], received[9],
				received[10], received[11] });
		this.wmStateFour = ByteUtils.toInt32(new byte[] { received[12], received[13],
				received[14], received[15] });
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerWMStatus;
	}

	public int getWmStateOne() {
		return wmStateOne;
	}

	public int getWmStateThree() {
		return wmStateThree;
	}

	public int getWmStateFour() {
		return wmStateFour;
	}

	public int getWmStateTwo() {
		return wmStateTwo;
	}
}
