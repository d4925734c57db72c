/*
 * Each exec call starts a new thread that asks Api for a server token and branches three ways. A
 * null answer posts a fixed warning string, an unsuccessful answer is posted itself for its error
 * list, and success passes the token to the listener.
 */
package ru.dortalia.runnable;

import ru.dortalia.R;
import ru.dortalia.api.Api;
import ru.dortalia.data.TokenResponse;
import ru.dortalia.event.bid.ShowErrorEventActivity;
import ru.dortalia.event.login.ShowError;

/**
 * Exchanges a VK token for the server's token off the main thread. Failures go to the bus.
 */
public class RegistrationVk {

    public interface OnSuccessListener {
        void onSuccess(String token);
    }

    private final String mEmail;
    private final String mVkAccessToken;
    private final OnSuccessListener mListener;

    public RegistrationVk(String email, String vkAccessToken, OnSuccessListener listener) {
        mEmail = email;
        mVkAccessToken = vkAccessToken;
        mListener = listener;
    }

    public void exec() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenResponse response = Api.getInstance().getTokenByVkToken(mEmail, mVkAccessToken);
                if (response == null) {
                    new ShowError(R.string.warning_no_token).post();
                } else if (!response.isSuccessful()) {
                    new ShowErrorEventActivity(response).post();
                } else {
                    // The listener runs on this worker thread, so any view work it does has to be
                    // moved to the main thread.
                    mListener.onSuccess(response.getToken());
                }
            }
        }).start();
    }
}
