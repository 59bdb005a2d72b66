/*
 * Holds a controller int timestamp or a request result; with no timestamp getter, callers see only
 * type() and getRequest().
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;

public class TimeMessage extends Message2 {

	private int timestamp;

	public TimeMessage(int timestamp) {
		this.timestamp = timestamp;
	}

	public TimeMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerTime;
	}
}
