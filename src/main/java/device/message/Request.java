/*
 * Wraps a ResultCode; toString gives its name(), failing with NullPointerException on null.
 */
package device.message;

import app.commands.ResultCode;

public class Request {

	public ResultCode message;

	public Request(ResultCode message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message.name();
	}

}
