/*
 * Builds the main menu as an ordered list of entries, each holding a numeric id and a name read
 * from the app's string resources, with two entries shown only when a setting or resource allows
 * it.
 */
package ru.dortalia.activity.main;

import java.util.ArrayList;

import ru.dortalia.App;
import ru.dortalia.Env;
import ru.dortalia.R;
import ru.dortalia.activity.IMainMenuPreparer;
import ru.dortalia.data.drawer.MenuItemData;
import ru.dortalia.interfaces.IMenuListData;
import ru.dortalia.util.TextHelper;

/**
 * Подготовщик данных для главное меню
 */
public class MainMenuPreparer implements IMainMenuPreparer {

    @Override
    public ArrayList<IMenuListData> getMainMenuItems() {
        ArrayList<IMenuListData> result = new ArrayList<>();
        // A fresh object is created for every entry, so items added earlier are never changed when
        // the variable is reused.
        MenuItemData menuItem = new MenuItemData();
        menuItem.setId(0);
        menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_my_profile));
        result.add(menuItem);

        menuItem = new MenuItemData();
        menuItem.setId(50);
        menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_posts));
        result.add(menuItem);

        menuItem = new MenuItemData();
        menuItem.setId(60);
        menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_timetable));
        result.add(menuItem);

        // Without the lecturers section, later entries shift down one place: promotions sits at
        // index 3 instead of 4.
        if (Env.getInstance().isLecturersSectionEnabled()) {
            menuItem = new MenuItemData();
            menuItem.setId(65);
            menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_lecturers));
            result.add(menuItem);
        }

        menuItem = new MenuItemData();
        menuItem.setId(70);
        menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_promotions));
        result.add(menuItem);

        menuItem = new MenuItemData();
        menuItem.setId(80);
        menuItem.setName(App.getInstance().getString(R.string.menu_item_vacancies));
        result.add(menuItem);

        // The info entry appears only when the info_url resource is non-empty; the URL itself is
        // not stored in the item.
        if(TextHelper.isNotEmpty(App.getInstance().getResources().getString(R.string.info_url))) {
            menuItem = new MenuItemData();
            menuItem.setId(200);
            menuItem.setName(App.getInstance().getResources().getString(R.string.menu_item_info));
            result.add(menuItem);
        }

        // Holds five entries always, up to seven when both optional ones apply.
        return result;
    }
}
