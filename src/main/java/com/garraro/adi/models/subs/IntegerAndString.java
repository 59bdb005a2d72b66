/*
 * Mutable pair of an int key and a String value. Both fields are package-visible and can be
 * changed through setters.
 */
package com.garraro.adi.models.subs;

public class IntegerAndString {
    int Key;
    String Value;

    public IntegerAndString(int key, String value) {
        this.Key = key;
        this.Value = value;
    }

    public int getKey() { return Key; }

    public void setKey(int key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

}
