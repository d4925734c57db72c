/*
 * Builds the main screen's list by asking a MainMenuPreparer for its items and showing each item's
 * name as a plain text row, in the order received.
 */
package ru.dortalia.activity.main;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ru.dortalia.R;
import ru.dortalia.activity.IMainMenuPreparer;
import ru.dortalia.interfaces.IMenuListData;

/**
 * The main screen: the main menu, in the order the preparer gives.
 */
public class MainActivity extends AppCompatActivity {

    private ListView mMenuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        IMainMenuPreparer preparer = new MainMenuPreparer();
        ArrayList<String> names = new ArrayList<>();
        // Only the names are copied out, so the adapter's items are Strings, which MainScreenTest
        // compares directly.
        for (IMenuListData item : preparer.getMainMenuItems()) {
            names.add(item.getName());
        }
        mMenuList = findViewById(R.id.main_menu_list);
        mMenuList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
