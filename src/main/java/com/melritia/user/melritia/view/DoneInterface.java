package com.melritia.user.melritia.view;

import java.util.ArrayList;

/**
 * Callback that hands back pet and species-name lists together with a from string.
 */
public interface DoneInterface {
        public void getdoneData(ArrayList<String> pets, ArrayList<String> speciesName, String from);


}
