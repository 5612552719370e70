package com.melritia.user.melritia.view.courtesy;

/**
 * One name in a credits group.
 */
public class DummyChildDataItem {
    private String childName;

    public DummyChildDataItem(String childName) {
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
