/*
 * Decodes the controller's counters reply from raw bytes, or, through the ResultCode constructor,
 * carries only a request result with every counter at 0. Indices 0 to 14 are read unguarded, so a
 * reply shorter than 15 bytes throws ArrayIndexOutOfBoundsException out of the constructor. The
 * last three fields each sit in their own try block, so a short tail leaves only the missing ones
 * at 0 and logs an error for each.
 */
package device.message;

import android.util.Log;
import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.util.ByteUtils;

public class CountersMessage extends Message2 {

	private int runTime;
	private int pumpRuns;
	private int flowCount;
	private int errorCount;
	private int resetCount;
	private int powerCycles;
	private int temperature;
	private int ioScreenStatus;
	private int counterTotalWater;
	private int counterAntiFreeze;

	public CountersMessage(ResultCode resultCode) {
		// Only this constructor sets request; the byte-array constructor leaves it null.
		this.request = new Request(resultCode);
	}

	public CountersMessage(byte[] received) {
		this.runTime = ByteUtils.toInt32(new byte[] { received[0],
				received[1], received[2], received[3] });
		this.pumpRuns = ByteUtils.toWord(new byte[] { received[4], received[5] });
		this.flowCount = ByteUtils.toWord(new byte[] { received[6], received[7] });
		this.errorCount = ByteUtils.toWord(new byte[] { received[8], received[9] });
		this.resetCount = ByteUtils.toWord(new byte[] { received[10], received[11] });
		this.powerCycles = ByteUtils.toWord(new byte[] { received[12], received[13] });
		// Read as a signed Java byte, so raw values 0x80 to 0xFF come out as -128 to -1.
		this.temperature = received[14];
		try {
			this.ioScreenStatus = ByteUtils.byteToInt(received[15]);
		} catch (Exception e) {
			Log.e("GetCounters err", "[ioScreenStatus]" + e.getMessage());
		}
		// Example: an 18-byte reply still gets ioScreenStatus from index 15, then fails reading
		// index 18 here and index 20 below, logging two errors.
		try {
			this.counterTotalWater = ByteUtils.toInt32(new byte[] { received[16],
					received[17], received[18], received[19] });
		} catch (Exception e) {
			Log.e("GetCounters err", "[counterTotalWater]" + e.getMessage());
		}
		try {
			this.counterAntiFreeze = ByteUtils.toWord(new byte[] { received[20],
					received[21] });
		} catch (Exception e) {
			Log.e("GetCounters err", "[counterAntiFreeze]" + e.getMessage());
		}
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerCounters;
	}

	public int getCounterAntiFreeze() {
		return counterAntiFreeze;
	}

	public int getFlowCount() {
		return flowCount;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public int getPowerCycles() {
		return powerCycles;
	}

	public int getResetCount() {
		return resetCount;
	}

	public int getCounterTotalWater() {
		return counterTotalWater;
	}

	public int getIoScreenStatus() {
		return ioScreenStatus;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getRunTime() {
		return runTime;
	}

	public int getPumpRuns() {
		return pumpRuns;
	}
}
