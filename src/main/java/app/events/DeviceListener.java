package app.events;

import app.identity.Identifier;

/**
 * Device-to-manager callbacks: a device reports its state changes,
 * notifications, responses and failed requests to one listener.
 */
public interface DeviceListener<TDevice, TRawData, TNotification, TResponse> {

    void onStateChanged(TDevice device);

    void onNotification(TDevice device, TNotification event);

    void onResponse(TDevice device, TResponse response);

    void onRequestFailed(TDevice device, Identifier sender);
}
