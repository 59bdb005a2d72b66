package listeners;

import app.callbacks.ActivityCallbacks;

/**
 * Listeners.ControllerStatusListener: the editing-screen contract
 * (ActivityCallbacks) under another name, on TechEditCommunicationMethodActivity and
 * TechEditDownstreamValveActivity, whose right icon saves like the other editors.
 */
public interface ControllerStatusListener extends ActivityCallbacks {
}
