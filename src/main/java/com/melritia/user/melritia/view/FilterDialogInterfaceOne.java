/*
 * Callback through which the company adapter reports its checked companies.
 */
package com.melritia.user.melritia.view;

import java.util.ArrayList;

public interface FilterDialogInterfaceOne {
    void getFilterCount(int count, ArrayList<String> checkedListtwo);
}
