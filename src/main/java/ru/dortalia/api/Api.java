/*
 * Sends each login, sign-up, social-token and password-reset request as a URL-encoded form POST
 * through one private helper. That helper turns the JSON answer into a TokenResponse carrying
 * success, the error list and the token. A network failure, an empty body or unparsable JSON all
 * come back as null, which callers must check. Of the public methods, only resetPassword replaces
 * that null with its own failed answer.
 */
package ru.dortalia.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import ru.dortalia.App;
import ru.dortalia.R;
import ru.dortalia.data.KeyValueError;
import ru.dortalia.data.ResponseError;
import ru.dortalia.data.TokenResponse;

/**
 * The app's server over HTTP: form posts to R.string.server_url, JSON answers of the form
 * {"token": "...", "errors": [{"key": "...", "value": "..."}]}; HTTP 200 means success.
 * Blocking: call it off the main thread.
 */
public class Api {

    private static final Api sInstance = new Api();

    public static Api getInstance() {
        return sInstance;
    }

    public TokenResponse getTokenBySignIn(String email, String password) {
        return post("signin", "email", email, "password", password);
    }

    public TokenResponse getTokenBySignUp(String lastName, String firstName, String middleName, String email,
                                          String password) {
        return post("signup", "last_name", lastName, "first_name", firstName, "middle_name", middleName,
                "email", email, "password", password);
    }

    public TokenResponse getTokenByFbToken(String fbToken) {
        return post("fb", "token", fbToken);
    }

    public TokenResponse getTokenByVkToken(String email, String vkToken) {
        return post("vk", "email", email, "token", vkToken);
    }

    /**
     * Never null: without an answer it is an unsuccessful one that says so.
     */
    public ResponseError resetPassword(String email) {
        ResponseError answer = post("reset", "email", email);
        if (answer == null) {
            answer = new ResponseError(false, Collections.singletonList(
                    new KeyValueError("server", App.getInstance().getString(R.string.warning_no_answer))));
        }
        return answer;
    }

    /**
     * Posts the name/value pairs; null when no usable answer came.
     */
    private TokenResponse post(String method, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params alternate name and value, and an odd count throws
            // ArrayIndexOutOfBoundsException, which the catch turns into null. For ("email", "a
            // b", "password", null) the form is email=a+b&password=.
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            // The method name is appended to the server_url string with no separator added.
            URL url = new URL(App.getInstance().getString(R.string.server_url) + method);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));

            int code = connection.getResponseCode();
            // Status codes of 400 and above carry their body only on getErrorStream, so refusals
            // such as a wrong password are still parsed into their messages.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException, which ends as null.
            JSONObject json = new JSONObject(new Scanner(body, "UTF-8").useDelimiter("\\A").next());
            connection.disconnect();

            List<KeyValueError> errors = new ArrayList<>();
            JSONArray array = json.optJSONArray("errors");
            // A missing errors key, or one that is not an array, gives an empty list rather than
            // null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject error = array.getJSONObject(i);
                errors.add(new KeyValueError(error.optString("key"), error.optString("value")));
            }
            // Success means status 200 only, not any 2xx code; the token is null when the key is
            // absent.
            return new TokenResponse(code == HttpURLConnection.HTTP_OK, errors, json.optString("token", null));
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }
}
