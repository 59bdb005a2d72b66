package callbacks;

/**
 * Delivers one result, e.g. the location that
 * adip.model.LocationFetcher found (null when none came in time).
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}
