package ru.dortalia.data;

import java.util.List;

/**
 * The server's answer: whether it succeeded and its messages (errors, or on a successful
 * password reset the server's message).
 */
public class ResponseError {

    private final boolean mSuccessful;
    private final List<KeyValueError> mErrors;

    public ResponseError(boolean successful, List<KeyValueError> errors) {
        mSuccessful = successful;
        mErrors = errors;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public List<KeyValueError> getErrors() {
        return mErrors;
    }

    // The values, one a line.
    public String getErrorsAsString() {
        StringBuilder result = new StringBuilder();
        for (KeyValueError error : mErrors) {
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append(error.getValue());
        }
        return result.toString();
    }
}
