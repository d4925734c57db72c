/*
 * Mutable menu row filled through setters; getName returns null until setName has been called.
 */
package ru.dortalia.data.drawer;

import ru.dortalia.interfaces.IMenuListData;

public class MenuItemData implements IMenuListData {

    private int mId;
    private String mName;

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }
}
