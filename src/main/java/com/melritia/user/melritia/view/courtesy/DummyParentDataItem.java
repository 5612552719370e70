/*
 * Holds a credits heading and its names, both set in the constructor. The getter returns the
 * stored list itself, so changes made through it show in this item.
 */
package com.melritia.user.melritia.view.courtesy;

import java.util.ArrayList;

/**
 * One credits group: its heading and its names.
 */
public class DummyParentDataItem {
    private String parentName;
    private ArrayList<DummyChildDataItem> childDataItems;

    public DummyParentDataItem(String parentName, ArrayList<DummyChildDataItem> childDataItems) {
        this.parentName = parentName;
        this.childDataItems = childDataItems;
    }

    public String getParentName() {
        return parentName;
    }

    public ArrayList<DummyChildDataItem> getChildDataItems() {
        return childDataItems;
    }
}
