package model;

import java.util.ArrayList;

import app.media.FakeIconModel;

/** One row of the icon changer: a category name and its icons. */
public final class IconCategory {
    public final String name;
    public final ArrayList<FakeIconModel> icons;

    public IconCategory(String name, ArrayList<FakeIconModel> icons) {
        this.name = name;
        this.icons = icons;
    }
}
