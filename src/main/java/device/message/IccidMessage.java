/*
 * Carries either the controller ICCID string or, through the ResultCode constructor, a request
 * result; each constructor leaves the other part null.
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;

public class IccidMessage extends Message2 {

	private String iccid;

	public IccidMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	public IccidMessage(String iccid) {
		this.iccid = iccid;
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerICCID;
	}

	public String getIccid() {
		return iccid;
	}
}
