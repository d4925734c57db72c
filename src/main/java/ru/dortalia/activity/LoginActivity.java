/*
 * Runs a login screen with three modes (sign in, sign up and password reset), plus sign-in through
 * VK and Facebook. The current mode is kept in the shared static sLoginState. The main button
 * checks the fields for the current mode and then calls the Api on a new thread. Failures come
 * back as ShowError or ShowErrorEventActivity events on EventBus and are handled on the main
 * thread. Successes go through onSuccess, which stores the token and schedules the main screen and
 * this activity's finish. Social logins return through onActivityResult, which lets the VK SDK
 * handle the result first and otherwise forwards it to the Facebook callback manager.
 */
package ru.dortalia.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import de.greenrobot.event.EventBus;

import ru.dortalia.App;
import ru.dortalia.Env;
import ru.dortalia.R;
import ru.dortalia.api.Api;
import ru.dortalia.data.KeyValueError;
import ru.dortalia.data.ResponseError;
import ru.dortalia.data.TokenResponse;
import ru.dortalia.event.bid.ShowErrorEventActivity;
import ru.dortalia.event.login.ShowError;
import ru.dortalia.runnable.RegistrationVk;
import ru.dortalia.runnable.StarterMainActivity;
import ru.dortalia.util.AnimationHelper;
import ru.dortalia.util.AppDrawableCompat;
import ru.dortalia.util.CyrillicAndSpaceInputFilter;
import ru.dortalia.util.FadeOutAnimatorListener;
import ru.dortalia.util.NetworkHelper;

import static ru.dortalia.States.sLoginState;

public class LoginActivity extends AppCompatActivity {

    private EditText mLastName;
    private EditText mFirstName;
    private EditText mMiddleName;
    private EditText mEmail;
    private EditText mPassword;

    private TextView mWarningView;

    private Button mSignInSignUpButton;
    private View mSocialNetworkGroup;
    private View mSwitchLoginRestorePass;
    private View mSwitchLoginSignUp;

    private ImageView mVkLoginButton;

    /**
     * The SDK's own Facebook button. The image button below forwards its clicks here, so the SDK's
     * login flow is used while the screen shows a custom image.
     */
    private LoginButton mFbLoginOriginalButton;
    private ImageView mFbLoginButton;

    private ImageView mLogoImageView;
    private ImageView mBackgroundImageView;

    private View mProgress;

    /**
     * Collects Facebook login results. It only receives them because onActivityResult forwards
     * unhandled results to it, and it must exist before the LoginManager callback is registered
     * against it.
     */
    CallbackManager callbackManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears any stored token, so the app counts as logged out while this screen is open. The
        // analytics user id is cleared the same way at the end of onCreate.
        App.getInstance().getServiceContainer().getTokenRepository().set(null);

        setContentView(R.layout.activity_login);

        callbackManager = CallbackManager.Factory.create();

        // Guarded so that registering this activity on the bus never happens twice; greenrobot
        // EventBus throws if the same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mProgress = findViewById(R.id.loading_group_view);

        mWarningView = findViewById(R.id.login_warning);
        // The warning view's fade-out listener is created only when the shared state equals 1 on
        // entry, so in other cases mAnimListenerWarningView stays null.
        if (sLoginState == 1) {
            mAnimListenerWarningView = new FadeOutAnimatorListener(mWarningView);
        }

        mSwitchLoginRestorePass = findViewById(R.id.start_reset_password_button);
        mAnimListenerSwitchLoginRestorePass = new FadeOutAnimatorListener(mSwitchLoginRestorePass);
        mSwitchLoginRestorePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginState = STATE_RESET_PASSWORD;
                updateStateViews(true);
            }
        });

        mSignInSignUpButton = findViewById(R.id.login_come_in_button);
        mSignInSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so the Snackbar shown for validation or network
                // errors is not covered by it.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (!NetworkHelper.isInternetAvailable(App.getInstance())) {
                    showErrorToUser(R.string.warning_no_internet);
                    return;
                }
                // Dispatches on the shared mode: sign up and sign in are matched exactly, and any
                // other value, including STATE_RESET_PASSWORD, goes to resetPassword.
                if (sLoginState == STATE_SIGN_UP) {
                    signUp();
                } else if (sLoginState == STATE_SIGN_IN) {
                    signIn();
                } else {
                    resetPassword();
                }
            }
        });

        mLogoImageView = findViewById(R.id.login_logo);
        AppDrawableCompat.setViewBackgroundDrawable(mLogoImageView, R.drawable.img_logo_wordmark);

        mBackgroundImageView = findViewById(R.id.login_background_image);

        mVkLoginButton = findViewById(R.id.login_vk_button);
        mVkLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkHelper.isInternetAvailable(App.getInstance())) {
                    showErrorToUser(R.string.warning_no_internet);
                } else {
                    VKSdk.login(LoginActivity.this, "email");
                }
            }
        });

        mFbLoginButton = findViewById(R.id.login_fb_button);
        mFbLoginOriginalButton = findViewById(R.id.login_fb_original_button);
        mFbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkHelper.isInternetAvailable(App.getInstance())) {
                    showErrorToUser(R.string.warning_no_internet);
                } else {
                    // Forwards the tap to the hidden SDK button; the result reaches the
                    // LoginManager callback registered below through onActivityResult.
                    mFbLoginOriginalButton.performClick();
                }
            }
        });

        mSwitchLoginSignUp = findViewById(R.id.start_registration_button);
        mAnimListenerSwitchLoginSignUp = new FadeOutAnimatorListener(mSwitchLoginSignUp);
        mSwitchLoginSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginState = STATE_SIGN_UP;
                updateStateViews(true);
            }
        });

        mSocialNetworkGroup = findViewById(R.id.social_network_group_view);
        // When external providers are disabled, the social group stays GONE and its fade-out
        // listener is never created. The set, fadeIn and fadeOut helpers for this group check the
        // same flag, so they never touch it.
        if (isRegistrationViaExternalProvidersEnabled()) {
            mAnimListenerSocialNetworkGroup = new FadeOutAnimatorListener(mSocialNetworkGroup);
        } else {
            mSocialNetworkGroup.setVisibility(View.GONE);
        }

        mLastName = findViewById(R.id.login_last_name_edit_text);
        mAnimListenerLastName = new FadeOutAnimatorListener(mLastName);
        // Only the three name fields get the Cyrillic-and-space filter; the email and password
        // fields only get input types.
        mLastName.setFilters(new InputFilter[]{new CyrillicAndSpaceInputFilter()});

        mFirstName = findViewById(R.id.login_first_name_edit_text);
        mFirstName.setFilters(new InputFilter[]{new CyrillicAndSpaceInputFilter()});
        mAnimListenerFirstName = new FadeOutAnimatorListener(mFirstName);

        mMiddleName = findViewById(R.id.login_middle_name_edit_text);
        mAnimListenerMiddleName = new FadeOutAnimatorListener(mMiddleName);
        mMiddleName.setFilters(new InputFilter[]{new CyrillicAndSpaceInputFilter()});

        mEmail = findViewById(R.id.login_email_edit_text);
        mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        mPassword = findViewById(R.id.login_password_edit_text);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mAnimListenerPassword = new FadeOutAnimatorListener(mPassword);

        hideProgress();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A missing or empty Facebook token ends here without any message and before the
                // progress view is shown.
                if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
                    return;
                }

                final String fbToken = accessToken.getToken();
                showProgress();

                // The network call to exchange the Facebook token runs off the main thread.
                // Failure is reported with a posted ShowError event, whose main-thread handler
                // also hides the progress view.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TokenResponse response = Api.getInstance().getTokenByFbToken(fbToken);
                        if (response == null || response.getToken() == null) {
                            new ShowError(R.string.warning_no_token).post();
                            return;
                        }
                        LoginActivity.this.onSuccess(response.getToken());
                    }
                }).start();
            }

            @Override
            public void onCancel() {
                new ShowError(R.string.warning_login_fb).post();
            }

            @Override
            public void onError(FacebookException exception) {
                // Builds the message as "<fb warning text>: <exception text>", for example "Login
                // failed: timeout" when those are the two strings.
                String errorMessage = String.format("%s: %s", getString(R.string.warning_login_fb),
                        exception.getLocalizedMessage());
                showErrorToUser(errorMessage);
            }
        });

        // Every new instance starts in sign-in mode, whatever mode the shared static held before.
        sLoginState = STATE_SIGN_IN;
        updateStateViews(true);

        App.getInstance().getServiceContainer().getAnalytics().setUserId(null);
    }

    private void resetPassword() {
        // Only the email is required here; the password field is hidden in this mode and is not
        // read.
        if (mEmail.getEditableText().length() == 0) {
            showErrorToUser(R.string.warning_login_email);
            return;
        }

        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {

                final ResponseError answer = Api.getInstance().resetPassword(mEmail.getEditableText().toString());

                // The result is handled on the UI thread because it touches views. The progress
                // view is hidden first, for both success and failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();

                        if (answer.isSuccessful()) {
                            // On success the server's message stays on screen until dismissed, and
                            // the OK action switches back to sign-in mode. The Snackbar is
                            // anchored on the password field here, while error messages use the
                            // email field.
                            Snackbar.make(mPassword, answer.getErrorsAsString(), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sLoginState = STATE_SIGN_IN;
                                            updateStateViews(true);
                                        }
                                    }).show();
                        } else {
                            showErrorToUser(answer.getErrorsAsString());
                        }
                    }
                });
            }
        }).start();
    }

    private void signIn() {
        // The email is checked before the password, so when both are empty only the email warning
        // is shown.
        if (mEmail.getEditableText().length() == 0) {
            showErrorToUser(R.string.warning_login_email);
            return;
        }
        if (mPassword.getEditableText().length() == 0) {
            showErrorToUser(R.string.warning_login_pass);
            return;
        }

        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenResponse tokenResponse = Api.getInstance().getTokenBySignIn(mEmail.getEditableText().toString(),
                        mPassword.getEditableText().toString());
                // There are three outcomes: no response posts a generic no-token error, a response
                // with errors posts those errors, and otherwise the token is passed to onSuccess.
                if (tokenResponse == null) {
                    new ShowError(R.string.warning_no_token).post();
                } else if (!tokenResponse.isSuccessful()) {
                    new ShowErrorEventActivity(tokenResponse).post();
                } else {
                    onSuccess(tokenResponse.getToken());
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread (or wherever the VK helper calls back), so the activity switch is
     * posted to the UI handler. With delays of 50 and 200, StarterMainActivity runs before finish,
     * so the main screen is started before this one closes. The shared mode is reset so the next
     * login screen opens in sign-in mode.
     */
    private void onSuccess(final String token) {
        App.getInstance().getServiceContainer().getTokenRepository().set(token);
        App.getInstance().getUiHandler().postDelayed(new StarterMainActivity(), 50);
        App.getInstance().getUiHandler().postDelayed(this::finish, 200);
        sLoginState = STATE_SIGN_IN;
    }

    private void signUp() {

        // Only the last and first names are required here. The middle name, email and password are
        // sent as entered, even if empty, and the server's reply decides.
        if (mLastName.getEditableText().length() == 0) {
            showErrorToUser(R.string.warning_login_last_name);
            return;
        }
        if (mFirstName.getEditableText().length() == 0) {
            showErrorToUser(R.string.warning_login_first_name);
            return;
        }

        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {

                TokenResponse tokenResponse = Api.getInstance().getTokenBySignUp(
                        mLastName.getEditableText().toString(),
                        mFirstName.getEditableText().toString(),
                        mMiddleName.getEditableText().toString(),
                        mEmail.getEditableText().toString(),
                        mPassword.getEditableText().toString());
                if (tokenResponse == null) {
                    new ShowError(R.string.warning_no_token).post();
                } else if (!tokenResponse.isSuccessful()) {
                    new ShowErrorEventActivity(tokenResponse).post();
                } else {
                    onSuccess(tokenResponse.getToken());
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back from sign-up or reset mode returns to sign-in mode and keeps the activity
                // open. Back in sign-in mode finishes the activity. Other keys go to the default
                // handling.
                if (sLoginState != STATE_SIGN_IN) {
                    sLoginState = STATE_SIGN_IN;
                    updateStateViews(true);

                    return false;
                }
                finish();

                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The VK SDK handles the result first. If it does not claim it, the result goes to the
        // normal activity handling and then to the Facebook callback manager, which is how the
        // Facebook LoginManager callback in onCreate gets its result.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                // Reads the SDK's current token rather than the callback argument. A null or empty
                // token is reported as a VK login failure before any progress is shown.
                VKAccessToken token = VKAccessToken.currentToken();
                if (token == null || TextUtils.isEmpty(token.accessToken)) {
                    showErrorToUser(R.string.warning_login_vk);
                    return;
                }

                showProgress();

                // The VK email and access token go to RegistrationVk; on success its token takes
                // the same onSuccess path as the other logins.
                new RegistrationVk(token.email, token.accessToken, new RegistrationVk.OnSuccessListener() {
                    @Override
                    public void onSuccess(String token) {
                        LoginActivity.this.onSuccess(token);
                    }
                }).exec();
            }

            @Override
            public void onError(final VKError error) {
                showErrorToUser(R.string.warning_login_vk);
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These are the values stored in the shared sLoginState. The main button treats any value
     * other than the first two as password reset.
     */
    private static final int STATE_SIGN_IN = 0;
    private static final int STATE_SIGN_UP = 10;
    private static final int STATE_RESET_PASSWORD = 20;

    /**
     * With animate true, visibility is set at once for each view. With false, views are faded with
     * fadeIn and fadeOut, which skip views already in the target state. Every call in this file
     * passes true. The button text color is set to the disabled color in all cases.
     */
    private void updateStateViews(boolean animate) {
        mSignInSignUpButton.setTextColor(ContextCompat.getColor(mSignInSignUpButton.getContext(),
                R.color.login_button_disabled_text));

        if (animate) {
            if (sLoginState == STATE_SIGN_UP) {
                mSignInSignUpButton.setText(R.string.sign_up_button);

                // The logo is GONE rather than INVISIBLE in sign-up and reset modes, so it takes
                // no layout space there, while the other views keep their space.
                mLogoImageView.setVisibility(View.GONE);

                mLastName.setVisibility(View.VISIBLE);

                mFirstName.setVisibility(View.VISIBLE);

                mMiddleName.setVisibility(View.VISIBLE);

                mPassword.setVisibility(View.VISIBLE);

                mWarningView.setVisibility(View.VISIBLE);
                // The warning text is cleared each time the view is shown, so text from an earlier
                // mode does not carry over.
                mWarningView.setText("");

                setSocialNetworkGroupVisibility(View.INVISIBLE);

                mSwitchLoginRestorePass.setVisibility(View.INVISIBLE);

                mSwitchLoginSignUp.setVisibility(View.INVISIBLE);
            } else if (sLoginState == STATE_SIGN_IN) {
                mSignInSignUpButton.setText(R.string.come_in);

                mLogoImageView.setVisibility(View.VISIBLE);

                mLastName.setVisibility(View.INVISIBLE);

                mFirstName.setVisibility(View.INVISIBLE);

                mMiddleName.setVisibility(View.INVISIBLE);

                mPassword.setVisibility(View.VISIBLE);

                mWarningView.setVisibility(View.INVISIBLE);

                setSocialNetworkGroupVisibility(View.VISIBLE);

                mSwitchLoginRestorePass.setVisibility(View.VISIBLE);

                mSwitchLoginSignUp.setVisibility(View.VISIBLE);
            } else {
                mSignInSignUpButton.setText(R.string.restore_button);

                mLogoImageView.setVisibility(View.GONE);

                mLastName.setVisibility(View.INVISIBLE);

                mFirstName.setVisibility(View.INVISIBLE);

                mMiddleName.setVisibility(View.INVISIBLE);

                mPassword.setVisibility(View.INVISIBLE);

                mWarningView.setVisibility(View.VISIBLE);
                mWarningView.setText("");

                setSocialNetworkGroupVisibility(View.INVISIBLE);

                mSwitchLoginRestorePass.setVisibility(View.INVISIBLE);

                mSwitchLoginSignUp.setVisibility(View.INVISIBLE);
            }
        } else {
            if (sLoginState == STATE_SIGN_UP) {
                mSignInSignUpButton.setText(R.string.sign_up_button);

                // In this faded branch for sign-up, the middle name field is not faded in, unlike
                // the direct branch, which shows it.
                fadeIn(mFirstName);

                fadeIn(mLastName);

                fadeIn(mPassword);

                mWarningView.setText("");
                fadeIn(mWarningView);

                fadeOutSocialNetworkGroup();

                fadeOut(mSwitchLoginRestorePass, mAnimListenerSwitchLoginRestorePass);

                fadeOut(mSwitchLoginSignUp, mAnimListenerSwitchLoginSignUp);
            } else if (sLoginState == STATE_SIGN_IN) {
                mSignInSignUpButton.setText(R.string.come_in);

                fadeOut(mLastName, mAnimListenerLastName);

                fadeOut(mFirstName, mAnimListenerFirstName);

                fadeOut(mMiddleName, mAnimListenerMiddleName);

                fadeIn(mPassword);

                fadeOut(mWarningView, mAnimListenerWarningView);

                fadeIn(mSwitchLoginRestorePass);

                fadeInSocialNetworkGroup();

                fadeIn(mSwitchLoginSignUp);
            } else {
                mSignInSignUpButton.setText(R.string.restore_button);

                fadeOut(mLastName, mAnimListenerLastName);

                fadeOut(mFirstName, mAnimListenerFirstName);

                fadeOut(mMiddleName, mAnimListenerMiddleName);

                fadeOut(mPassword, mAnimListenerPassword);

                fadeIn(mWarningView);
                mWarningView.setText("");

                fadeOutSocialNetworkGroup();

                fadeOut(mSwitchLoginRestorePass, mAnimListenerSwitchLoginRestorePass);

                fadeOut(mSwitchLoginSignUp, mAnimListenerSwitchLoginSignUp);
            }
        }
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Listeners passed to fadeOut for each view, built in onCreate from FadeOutAnimatorListener.
     * The warning and social group listeners are only created under the conditions checked there
     * and may be null.
     */
    private FadeOutAnimatorListener
            mAnimListenerLastName,
            mAnimListenerFirstName,
            mAnimListenerMiddleName,
            mAnimListenerPassword,
            mAnimListenerSocialNetworkGroup,
            mAnimListenerSwitchLoginRestorePass,
            mAnimListenerSwitchLoginSignUp,
            mAnimListenerWarningView;

    private void fadeIn(View view) {
        // Does nothing if the view is already VISIBLE, so repeated mode switches do not restart
        // the animation. Otherwise it fades the view in with 70 as the duration argument and no
        // listener.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        AnimationHelper.fadeIn(view, 70, null);
    }

    private void fadeOut(View view, Animator.AnimatorListener listener) {
        // Only a VISIBLE view is faded out; INVISIBLE or GONE views are left as they are.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimationHelper.fadeOut(view, 70, listener);
    }

    /**
     * Called on the main thread for ShowError events posted from worker threads. It stops the
     * progress view and shows the event's string resource.
     */
    public void onEventMainThread(ShowError event) {
        hideProgress();
        showErrorToUser(event.getErrorStringId());
    }

    public void onEventMainThread(ShowErrorEventActivity event) {
        hideProgress();

        // Joins the value of each error, each followed by a newline; for example, the values "a"
        // and "b" give "a\nb\n". An empty error list shows nothing, though the progress view is
        // still hidden.
        String errorString = "";
        for (KeyValueError item : event.getResponseError().getErrors()) {
            errorString += item.getValue();
            errorString += "\n";
        }
        if (TextUtils.isEmpty(errorString)) {
            return;
        }
        showErrorToUser(errorString);
    }

    private void showTextToUser(int resId) {
        // Anchored on the email field, with a long duration.
        Snackbar.make(mEmail, getString(resId), Snackbar.LENGTH_LONG).show();
    }

    private void showErrorToUser(int resId) {
        showErrorToUser(getString(resId));
    }

    private void showErrorToUser(String text) {
        // All error messages appear as long Snackbars anchored on the email field.
        Snackbar.make(mEmail, text, Snackbar.LENGTH_LONG).show();
    }

    private Env getEnv() {
        return Env.getInstance();
    }

    /**
     * Reads the flag from the Env singleton on every call; the social group helpers below check it
     * each time they run.
     */
    private boolean isRegistrationViaExternalProvidersEnabled() {
        return getEnv().isRegistrationViaExternalProvidersEnabled();
    }

    private void setSocialNetworkGroupVisibility(int visibility) {
        if (isRegistrationViaExternalProvidersEnabled()) {
            mSocialNetworkGroup.setVisibility(visibility);
        }
    }

    private void fadeInSocialNetworkGroup() {
        if (isRegistrationViaExternalProvidersEnabled()) {
            fadeIn(mSocialNetworkGroup);
        }
    }

    private void fadeOutSocialNetworkGroup() {
        if (isRegistrationViaExternalProvidersEnabled()) {
            fadeOut(mSocialNetworkGroup, mAnimListenerSocialNetworkGroup);
        }
    }
}
