/*
 * Pairs a string key with a value of any type; neither is null-checked, and neither changes after
 * construction.
 */
package app.report2;

public class KeyValue<V> {

    private String key;
    private V value;

    public KeyValue(String key, V value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
