/*
 * Decodes a 20-byte status reply into ints, or holds only a request result when built from a
 * ResultCode. No read is guarded, so a shorter array throws out of the constructor.
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.log.DateUtils;
import app.util.ByteUtils;

public class StatusMessage extends Message2 {

	/**
	 * reserve is decoded but plays no part in remainingVolume.
	 */
	private int statusFlags, workTime, totalVolume, usedVolume, reserve, remainingVolume;
	private int lowLimit, highLimit, dialFlag, errorCode;

	public StatusMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	public StatusMessage(byte[] received) {
		this.statusFlags = ByteUtils.toInt32(new byte[] { received[0], received[1],
				received[2], received[3] });
		// The decoded 32-bit value is overwritten by DateUtils.toUtcSeconds, so getStatusFlags
		// returns the converted value rather than the raw bytes.
		this.statusFlags = DateUtils.toUtcSeconds(statusFlags);
		this.workTime = ByteUtils.toInt32(new byte[] { received[4], received[5],
				received[6], received[7] });
		this.totalVolume = ByteUtils.toInt16(new byte[] { received[8], received[9] });
		this.usedVolume = ByteUtils.toInt16(new byte[] { received[10], received[11] });
		this.reserve = ByteUtils.toInt16(new byte[] { received[12], received[13] });
		// Must run after both volumes are decoded; it is plain int subtraction, so total 500 and
		// used 120 give 380, and used above total gives a negative result.
		this.remainingVolume = this.totalVolume - this.usedVolume;
		this.lowLimit = ByteUtils.toInt16(new byte[] { received[14], received[15] });
		this.highLimit = ByteUtils.toInt16(new byte[] { received[16], received[17] });
		this.dialFlag = ByteUtils.byteToInt(received[18]);
		this.errorCode = ByteUtils.byteToInt(received[19]);
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerStatus;
	}

	public int getHighLimit() {
		return highLimit;
	}

	public int getLowLimit() {
		return lowLimit;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getDialFlag() {
		return dialFlag;
	}

	public int getWorkTime() {
		return workTime;
	}

	public int getRemainingVolume() {
		return remainingVolume;
	}

	public int getTotalVolume() {
		return totalVolume;
	}

	public int getUsedVolume() {
		return usedVolume;
	}

	public int getReserve() {
		return reserve;
	}

	public int getStatusFlags() {
		return statusFlags;
	}

}
