/*
 * Supplies the ordered rows that MainActivity shows as its main menu.
 */
package ru.dortalia.activity;

import java.util.ArrayList;

import ru.dortalia.interfaces.IMenuListData;

public interface IMainMenuPreparer {

    ArrayList<IMenuListData> getMainMenuItems();
}
