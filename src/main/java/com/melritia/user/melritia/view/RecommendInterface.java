package com.melritia.user.melritia.view;

/**
 * Callback taking rec and a boxed status, so status may arrive as null.
 */
public interface RecommendInterface {
   void getrec(String rec, Boolean status);
}
