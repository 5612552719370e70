/*
 * Callback through which the category adapter reports its checked categories.
 */
package com.melritia.user.melritia.view;

import java.util.ArrayList;

public interface FilterDialogInterface {
    void getFilterCount(int count, ArrayList<String> checkedListone);
}
