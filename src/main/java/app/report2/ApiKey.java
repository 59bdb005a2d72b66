/*
 * Wraps an API key string, throwing NullPointerException on null; empty strings pass and no setter
 * exists.
 */
package app.report2;

public class ApiKey {

    private String key;

    public ApiKey(String key) {
        checkKey(key);
        this.key = key;
    }

    private void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException("Key must be not null");
        }
    }

    public String getKey() {
        return key;
    }
}
