package com.bravizo.biaozhun.mode;

import java.util.List;

/**
 * Category with a label, a count and its items. total is stored as given and is never computed
 * from items.
 */
public class HomeCategory {
    public String key;
    public String label;
    public int total;
    public List<HomeCategoryItem> items;

    /**
     * Key and label pair for one entry in a category.
     */
    public static class HomeCategoryItem {
        public String key;
        public String label;
        public HomeCategoryItem(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }
}
