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

    /**
     * Builds a new list on every call. Items are appended in ascending id order, so a skipped
     * optional entry leaves a gap in the ids rather than renumbering the others.
     */
    @Override
    public ArrayList<IMenuListData> getMainMenuItems() {
        ArrayList<IMenuListData> result = new ArrayList<>();
        MenuItemData rowView = new MenuItemData();
        rowView.setId(0);
        rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_my_profile));
        result.add(rowView);

        rowView = new MenuItemData();
        rowView.setId(50);
        rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_posts));
        result.add(rowView);

        rowView = new MenuItemData();
        rowView.setId(60);
        rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_timetable));
        result.add(rowView);

        // The lecturers entry (id 65) appears only when the environment flag enables that section.
        // Otherwise the ids go straight from 60 to 70.
        if (Env.getInstance().isLecturersSectionEnabled()) {
            rowView = new MenuItemData();
            rowView.setId(65);
            rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_lecturers));
            result.add(rowView);
        }

        rowView = new MenuItemData();
        rowView.setId(70);
        rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_promotions));
        result.add(rowView);

        rowView = new MenuItemData();
        rowView.setId(80);
        rowView.setName(App.getInstance().getString(R.string.menu_item_vacancies));
        result.add(rowView);

        // The info entry (id 200) is added only when the info_url string resource is non-empty,
        // and it is always last when present.
        if(TextHelper.isNotEmpty(App.getInstance().getResources().getString(R.string.info_url))) {
            rowView = new MenuItemData();
            rowView.setId(200);
            rowView.setName(App.getInstance().getResources().getString(R.string.menu_item_info));
            result.add(rowView);
        }

        return result;
    }
}
