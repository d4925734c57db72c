/*
 * Robolectric tests of the main menu. One starts MainActivity through StarterMainActivity and
 * reads the rows back from the list adapter. The other turns both Env flags off by reflection and
 * checks that the lecturers row and the login screen's social buttons disappear, restoring the
 * flags afterwards.
 */
package ru.dortalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dortalia.activity.LoginActivity;
import ru.dortalia.activity.main.MainActivity;
import ru.dortalia.activity.main.MainMenuPreparer;
import ru.dortalia.interfaces.IMenuListData;
import ru.dortalia.runnable.StarterMainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startedMainScreenListsTheMenuInOrder() {
        // run() only records the intent on the shadow application; the activity is then built from
        // that recorded intent, which must not be null.
        new StarterMainActivity().run();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.main_menu_list)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i));
        }
        // The adapter items are the plain name Strings that MainActivity copied, so they equal
        // these literals: seven rows, with the lecturers row fourth.
        assertEquals(Arrays.asList("Мой профиль", "Посты", "Расписание", "Преподаватели", "Акции", "Вакансии",
                "Информация"), names);
    }

    @Test
    public void envFlagsHideLecturersAndSocialNetworks() throws Exception {
        setFlags(false);
        try {
            List<String> names = new ArrayList<>();
            for (IMenuListData item : new MainMenuPreparer().getMainMenuItems()) {
                names.add(item.getName());
            }
            assertEquals(Arrays.asList("Мой профиль", "Посты", "Расписание", "Акции", "Вакансии", "Информация"), names);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(View.GONE, login.findViewById(R.id.social_network_group_view).getVisibility());
        } finally {
            setFlags(true);
        }
    }

    private static void setFlags(boolean enabled) throws Exception {
        for (String name : new String[]{"mLecturersSectionEnabled", "mRegistrationViaExternalProvidersEnabled"}) {
            Field flag = Env.class.getDeclaredField(name);
            flag.setAccessible(true);
            flag.set(Env.getInstance(), enabled);
        }
    }
}
