/*
 * Base for controller messages; isOfClass matches the exact runtime class only, so subclass
 * instances never match their parent.
 */
package device.message;

import app.commands.ControllerCommand;

public abstract class Message2 {

	protected Request request;

	public abstract ControllerCommand type();

	public Request getRequest() {
		return request;
	}

	public boolean isOfClass(Class clazz) {
		return this.getClass().equals(clazz);
	}

}
