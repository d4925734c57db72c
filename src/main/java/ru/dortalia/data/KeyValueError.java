package ru.dortalia.data;

/**
 * One message of the server's answer: the field it is about and its text.
 */
public class KeyValueError {

    private final String mKey;
    private final String mValue;

    public KeyValueError(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
