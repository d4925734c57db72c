package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Collections;

/**
 * Builds the result FacebookActivity returns after a login that grants public_profile, as Facebook
 * does by default (its classes are package-private).
 */
public class FacebookLoginResult {

    public static Intent success(Intent started, String token) {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), "1",
                Collections.singleton("public_profile"),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}
