package ru.dortalia.event.login;

import de.greenrobot.event.EventBus;

/**
 * Asks the login screen to show a fixed message.
 */
public class ShowError {

    private final int mErrorStringId;

    public ShowError(int errorStringId) {
        mErrorStringId = errorStringId;
    }

    public int getErrorStringId() {
        return mErrorStringId;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
