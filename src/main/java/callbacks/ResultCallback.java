package callbacks;

/**
 * Stand-in (missing from the first commit): delivers one result, e.g. the location that
 * adip.model.LocationFetcher found (null when none came in time).
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}
