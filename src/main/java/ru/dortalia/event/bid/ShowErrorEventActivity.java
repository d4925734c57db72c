package ru.dortalia.event.bid;

import de.greenrobot.event.EventBus;

import ru.dortalia.data.ResponseError;

/**
 * Asks the screen to show the errors of the server's answer.
 */
public class ShowErrorEventActivity {

    private final ResponseError mResponseError;

    public ShowErrorEventActivity(ResponseError responseError) {
        mResponseError = responseError;
    }

    public ResponseError getResponseError() {
        return mResponseError;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
