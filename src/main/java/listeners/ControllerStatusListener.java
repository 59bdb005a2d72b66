package listeners;

import app.callbacks.ActivityCallbacks;

/**
 * The editing-screen contract (ActivityCallbacks) under the name that
 * TechEditCommunicationMethodActivity and TechEditDownstreamValveActivity implement; their right
 * icon saves like the other editors.
 */
public interface ControllerStatusListener extends ActivityCallbacks {
}
