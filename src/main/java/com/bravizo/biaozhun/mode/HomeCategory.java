package com.bravizo.biaozhun.mode;

import java.util.List;

/**
 * Category with a label, an icon (a drawable resource id) and its items.
 */
public class HomeCategory {
    public String key;
    public String label;
    public int icon;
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
