/*
 * A message whose command is chosen by the caller; request is never set, so getRequest() returns
 * null.
 */
package device.message;

import app.commands.ControllerCommand;

public class TypedMessage extends Message2 {

	private final ControllerCommand type;

	public TypedMessage(ControllerCommand type) {
		this.type = type;
	}

	@Override
	public ControllerCommand type() {
		return type;
	}
}
