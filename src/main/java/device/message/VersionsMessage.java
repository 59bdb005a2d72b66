/*
 * Decodes the controller's version reply: bytes 0 to 7 are required and read unguarded, and bytes
 * 8 to 11 are optional. The ResultCode constructor stores only a request and leaves every version
 * field at 0.
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.util.ByteUtils;

public class VersionsMessage extends Message2 {

	private int firmwareVersion, hardwareType, modelCode, bootVersion, productCode, subVersion;
	private int extendedVersion, revision, buildNumber;

	public VersionsMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	public VersionsMessage(byte[] received) {
		this.firmwareVersion = ByteUtils.toInt16(new byte[] { received[0], received[1] });
		// Single bytes are assigned as signed Java bytes, so values from 0x80 upward read as
		// negative numbers.
		this.hardwareType = received[2];
		this.modelCode = received[3];
		this.bootVersion = ByteUtils.toInt16(new byte[] { received[4], received[5] });
		this.productCode = received[6];
		this.subVersion = received[7];
		// the extended fields are optional; shorter replies leave them at 0
		try {
			// The assignments run in order, so a 10-byte reply keeps extendedVersion but fails at
			// index 10, leaving revision and buildNumber at 0.
			this.extendedVersion = ByteUtils.toInt16(new byte[] { received[8], received[9] });
			this.revision = received[10];
			this.buildNumber = received[11];
		} catch (Exception e) {	}
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerVersions;
	}

	public int getExtendedVersion() {
		return extendedVersion;
	}

	public int getBuildNumber() {
		return buildNumber;
	}

	public int getRevision() {
		return revision;
	}

	public int getFirmwareVersion() {
		return firmwareVersion;
	}

	public int getModelCode() {
		return modelCode;
	}

	public int getHardwareType() {
		return hardwareType;
	}

	public int getBootVersion() {
		return bootVersion;
	}

	public int getSubVersion() {
		return subVersion;
	}

	public int getProductCode() {
		return productCode;
	}
}
