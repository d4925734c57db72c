package ru.dortalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;
import java.util.function.Supplier;

import ru.dortalia.activity.LoginActivity;
import server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            ServerStub.start(18080);
        } catch (BindException e) {
            // already running
        }
    }

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ru.dortalia");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        tokens().edit().putString("token", "old").commit();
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
        assertEquals("Войти", ((TextView) mActivity.findViewById(R.id.login_come_in_button)).getText().toString());
    }

    private static SharedPreferences tokens() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0);
    }
}
