package com.melritia.user.melritia.view;

import java.util.ArrayList;

/**
 * Callback that hands back the chosen company and category lists together with the filter state.
 */
public interface DoneInterface {
        public void getdoneData(ArrayList<String> company, ArrayList<String> category, String filt);


}
