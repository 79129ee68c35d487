/*
 * Holds a titled, identified group of CategoryItem values, each wrapping a single string.
 */
package com.bravizo.biaozhun.mode;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroup {

    public String title;
    public String id;

    /**
     * items starts as an empty list, so callers can add to it at once.
     */
    public List<CategoryItem> items = new ArrayList<>();


    /**
     * categories has no initializer and stays null until assigned.
     */
    public List<CategoryItem> categories;


    public static class CategoryItem {

        public String value;


        public CategoryItem(String value) {
            this.value = value;
        }
    }


}
