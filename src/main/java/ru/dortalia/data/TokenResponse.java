/*
 * A server answer with the token added; Api passes null as the token when the JSON has no token
 * key.
 */
package ru.dortalia.data;

import java.util.List;

public class TokenResponse extends ResponseError {

    private final String mToken;

    public TokenResponse(boolean successful, List<KeyValueError> errors, String token) {
        super(successful, errors);
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
