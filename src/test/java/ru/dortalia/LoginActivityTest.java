/*
 * Robolectric tests that drive LoginActivity through its views against the local server that
 * startServer opens on port 18080. Before each test the launcher entry is checked, an old token is
 * seeded and any Facebook login is dropped, then a fresh activity is built. Helpers type, click
 * and press back, while await runs the main looper so worker threads can reach the server. Results
 * are read from visibilities, snackbar text, the auth preferences and the recorded intents.
 */
package ru.dortalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.facebook.FacebookActivity;
import com.facebook.login.FacebookLoginResult;
import com.facebook.login.LoginManager;
import com.vk.sdk.VKServiceActivity;

import java.net.BindException;
import java.time.Duration;
import java.util.function.Supplier;

import ru.dortalia.activity.LoginActivity;
import ru.dortalia.activity.main.MainActivity;
import ru.dortalia.api.Api;
import server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // BindException is swallowed because another test class in this JVM may already have
            // started the server on this port. Accounts then outlive a class, which fresh nanoTime
            // emails tolerate.
            ServerStub.start(18080);
        } catch (BindException e) {
            // already running
        }
    }

    @Before
    public void launch() {
        // Resolving the launcher intent checks that the manifest still makes LoginActivity the
        // entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ru.dortalia");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        // commit() writes synchronously, so the old token is stored before launch and tests can
        // check that opening the screen removes it.
        tokens().edit().putString("token", "old").commit();
        // the SDK keeps a Facebook login of an earlier test in memory
        LoginManager.getInstance().logOut();
        mActivity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensSignInAndClearsToken() {
        assertNull(tokens().getString("token", null));
        for (int id : new int[]{R.id.login_logo, R.id.login_email_edit_text, R.id.login_password_edit_text,
                R.id.login_come_in_button, R.id.start_registration_button, R.id.start_reset_password_button,
                R.id.social_network_group_view}) {
            assertEquals(View.VISIBLE, mActivity.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.login_last_name_edit_text, R.id.login_first_name_edit_text,
                R.id.login_middle_name_edit_text}) {
            assertTrue(mActivity.findViewById(id).getVisibility() != View.VISIBLE);
        }
        assertEquals("Войти", text(R.id.login_come_in_button));
    }

    @Test
    public void backReturnsToSignInThenFinishes() {
        click(R.id.start_registration_button);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.login_last_name_edit_text).getVisibility());
        back();
        assertSignIn();
        click(R.id.start_reset_password_button);
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.login_password_edit_text).getVisibility());
        back();
        assertSignIn();
        // Back from sign-up or reset only returns to sign-in; only back from sign-in finishes the
        // activity.
        assertFalse(mActivity.isFinishing());
        back();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void nameFieldsKeepOnlyCyrillicAndSpaces() {
        for (int id : new int[]{R.id.login_last_name_edit_text, R.id.login_first_name_edit_text,
                R.id.login_middle_name_edit_text}) {
            type(id, "Ivan Иван-2 Ёлкин");
            // Each non-Cyrillic character is dropped: "Ivan" goes but its following space stays,
            // and "-2" goes. That leaves a leading space, then "Иван", a space and "Ёлкин".
            assertEquals(" Иван Ёлкин", text(id));
        }
    }

    @Test
    public void signInOpensMainScreen() throws Exception {
        String email = signUpOnServer();
        type(R.id.login_email_edit_text, email);
        type(R.id.login_password_edit_text, "секрет");
        click(R.id.login_come_in_button);
        assertMainScreenStarted();
    }

    @Test
    public void signUpOpensMainScreen() throws Exception {
        click(R.id.start_registration_button);
        type(R.id.login_last_name_edit_text, "Иванов");
        type(R.id.login_first_name_edit_text, "Иван");
        type(R.id.login_middle_name_edit_text, "Иванович");
        // A nanoTime address is new on each run, so the server never finds it already registered.
        type(R.id.login_email_edit_text, System.nanoTime() + "@mail.ru");
        type(R.id.login_password_edit_text, "секрет");
        click(R.id.login_come_in_button);
        assertMainScreenStarted();
    }

    @Test
    public void resetShowsServerMessageAndOkReturnsToSignIn() throws Exception {
        String email = signUpOnServer();
        click(R.id.start_reset_password_button);
        type(R.id.login_email_edit_text, email);
        click(R.id.login_come_in_button);
        // A successful reset carries its text in the answer's errors list, and the screen is
        // expected to show that text verbatim.
        awaitSnackbar("Инструкция по восстановлению пароля отправлена на " + email);
        mActivity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertSignIn();
    }

    @Test
    public void vkLoginOpensMainScreen() throws Exception {
        handBackVkLogin("access_token=vk" + System.nanoTime() + "&expires_in=0&user_id=1&email=vk@mail.ru");
        assertMainScreenStarted();
    }

    // Clicks the VK button and hands back what VK's web login gives the SDK's login activity.
    private void handBackVkLogin(String tokenData) {
        click(R.id.login_vk_button);
        // The click must start VKServiceActivity for a result; its intent and request code are
        // reused to build that activity and answer the screen.
        ShadowActivity.IntentForResult login = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(VKServiceActivity.class.getName(), login.intent.getComponent().getClassName());
        VKServiceActivity vk = Robolectric.buildActivity(VKServiceActivity.class, login.intent).create().get();
        // The SDK activity's own result handling turns the token data into the result code and
        // intent that are passed on next.
        vk.onActivityResultPublic(login.requestCode, Activity.RESULT_OK, new Intent().putExtra("extra-token-data",
                tokenData));
        shadowOf(mActivity).receiveResult(login.intent, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
    }

    @Test
    public void facebookLoginOpensMainScreen() throws Exception {
        click(R.id.login_fb_button);
        ShadowActivity.IntentForResult login = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // FacebookLoginResult builds the RESULT_OK data the SDK expects, taken from the very
        // request that was started.
        shadowOf(mActivity).receiveResult(login.intent, Activity.RESULT_OK,
                FacebookLoginResult.success(login.intent, "fb" + System.nanoTime()));
        assertMainScreenStarted();
    }

    @Test
    public void signInShowsWhatFailed() throws Exception {
        click(R.id.login_come_in_button);
        // The server's sign-in answer for an unknown email is a different message, so this one
        // must come from the screen's own check.
        awaitSnackbar("Укажите email");
        type(R.id.login_email_edit_text, signUpOnServer());
        click(R.id.login_come_in_button);
        awaitSnackbar("Укажите пароль");
        type(R.id.login_password_edit_text, "неверный");
        click(R.id.login_come_in_button);
        // A refused sign-in is expected to show the server's message followed by a newline.
        awaitSnackbar("Неверный пароль\n");
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkHelper report no connection, and the screen is
        // expected to say so on the next click.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.login_come_in_button);
        awaitSnackbar("Нет подключения к интернету");
    }

    @Test
    public void signUpShowsWhatFailed() throws Exception {
        click(R.id.start_registration_button);
        click(R.id.login_come_in_button);
        awaitSnackbar("Укажите фамилию");
        type(R.id.login_last_name_edit_text, "Петров");
        click(R.id.login_come_in_button);
        awaitSnackbar("Укажите имя");
        type(R.id.login_first_name_edit_text, "Пётр");
        // The middle name stays empty, so sign-up reaches the server without it.
        type(R.id.login_email_edit_text, signUpOnServer());
        click(R.id.login_come_in_button);
        awaitSnackbar("Этот email уже зарегистрирован\n");
    }

    @Test
    public void resetShowsWhatFailed() throws Exception {
        click(R.id.start_reset_password_button);
        click(R.id.login_come_in_button);
        awaitSnackbar("Укажите email");
        type(R.id.login_email_edit_text, "nobody@mail.ru");
        click(R.id.login_come_in_button);
        awaitSnackbar("Пользователь с таким email не найден");
    }

    @Test
    public void failedSocialLoginsWarn() throws Exception {
        handBackVkLogin("expires_in=0&user_id=1");
        awaitSnackbar("Не удалось войти через ВКонтакте");
        click(R.id.login_fb_button);
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        awaitSnackbar("Не удалось войти через Facebook");
        // Neither failed social login may store a token; the one seeded before launch was already
        // cleared.
        assertNull(tokens().getString("token", null));
    }

    private void assertMainScreenStarted() throws Exception {
        // the queue may hold the SDK's login activity first
        assertNotNull(await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each getNextStartedActivity call removes one recorded intent, so earlier ones are
            // skipped until MainActivity turns up or await gives up.
            return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName())
                    ? started : null;
        }));
        assertNotNull(tokens().getString("token", null));
        // A further 200 ms of main-looper time lets the login screen finish after it hands off to
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(mActivity.isFinishing());
    }

    private void assertSignIn() {
        // Sign-in mode means the name fields are INVISIBLE while the password field and social
        // buttons are VISIBLE.
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.login_last_name_edit_text).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.login_password_edit_text).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.social_network_group_view).getVisibility());
    }

    // An account made on the server through Api; returns its email, password "секрет".
    private static String signUpOnServer() {
        String email = System.nanoTime() + "@mail.ru";
        // Api blocks, so this request completes on the test thread; a null answer would throw
        // NullPointerException here instead of failing the assertion.
        assertTrue(Api.getInstance().getTokenBySignUp("Петров", "Пётр", "", email, "секрет").isSuccessful());
        return email;
    }

    private void awaitSnackbar(String expected) throws Exception {
        // If the snackbar never shows this text, await returns null and the assertion reports the
        // expected text against null.
        assertEquals(expected, await(() -> {
            TextView view = mActivity.findViewById(com.google.android.material.R.id.snackbar_text);
            return view != null && view.getText().toString().equals(expected) ? expected : null;
        }));
    }

    // Runs the main looper until check gives a value, while the workers talk to the server.
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        // Up to 100 rounds of 100 ms looper time plus a 50 ms real sleep: roughly 5 s of wall time
        // and 10 s of looper time before giving up with null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = check.get();
            if (value != null) {
                return value;
            }
            // idleFor only moves the main looper's clock; the real sleep lets the worker threads
            // finish their HTTP calls.
            Thread.sleep(50);
        }
        return null;
    }

    private void back() {
        mActivity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    /**
     * setText passes the text through the field's input filters, which the Cyrillic test depends
     * on.
     */
    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences tokens() {
        // Mode 0 is MODE_PRIVATE, and this is the same auth file the app's TokenRepository writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0);
    }
}
