/*
 * Carries either the controller id string or a request result, never both, since each constructor
 * sets just one.
 */
package device.message;

import app.commands.ControllerCommand;
import app.commands.ResultCode;

public class IdMessage extends Message2 {

	private String id;

	public IdMessage(ResultCode resultCode) {
		this.request = new Request(resultCode);
	}

	public IdMessage(String id) {
		this.id = id;
	}

	@Override
	public ControllerCommand type() {
		return ControllerCommand.getControllerId;
	}

	public String getId() {
		return id;
	}
}
