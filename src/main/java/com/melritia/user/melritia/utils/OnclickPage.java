/*
 * Callback interface whose single method receives a page string when back is clicked.
 */
package com.melritia.user.melritia.utils;

public interface OnclickPage {

    void backClick(String page);
}
