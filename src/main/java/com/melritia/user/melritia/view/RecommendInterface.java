package com.melritia.user.melritia.view;

/**
 * Callback taking a brand id and a boxed status, so status may arrive as null.
 */
public interface RecommendInterface {
   void getrec(String id, Boolean status);
}
