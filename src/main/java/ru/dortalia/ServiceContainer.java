/*
 * Built once by App, it owns a token store over the private SharedPreferences file "auth" and an
 * in-memory analytics holder, and hands both out through getters.
 */
package ru.dortalia;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceContainer {

    private final TokenRepository mTokenRepository;
    private final Analytics mAnalytics = new Analytics();

    ServiceContainer(Context context) {
        mTokenRepository = new TokenRepository(context.getSharedPreferences("auth", Context.MODE_PRIVATE));
    }

    public TokenRepository getTokenRepository() {
        return mTokenRepository;
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    /**
     * Keeps the server's token in SharedPreferences. null clears it.
     */
    public static class TokenRepository {

        private final SharedPreferences mPreferences;

        TokenRepository(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public void set(String token) {
            // apply() changes the in-memory value at once and writes to disk in the background, so
            // a read straight after sees the new token.
            mPreferences.edit().putString("token", token).apply();
        }
    }

    /**
     * No analytics service is named, so only the user id is kept.
     */
    public static class Analytics {

        private String mUserId;

        public void setUserId(String userId) {
            mUserId = userId;
        }
    }
}
