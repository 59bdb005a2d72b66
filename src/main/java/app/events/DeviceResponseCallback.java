package app.events;

/**
 * Listener of a data manager's replies: a decoded response, raw data, or
 * the request that failed.
 */
public interface DeviceResponseCallback<TManager, TResponse, TRawData, TRequest> {

    void dataManagerResponseReceived(TManager dataManager, TResponse response);

    void dataManagerRawDataReceived(TManager dataManager, TRawData rawData);

    void dataManagerRequestFailed(TManager dataManager, TRequest request);
}
