package com.melritia.user.melritia.model;

/**
 * Element of the php/index.php/api/college/view_categories list. No member of it is read.
 */
public class Categories {
}
