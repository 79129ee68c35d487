/*
 * Groups a code, a title and keywords with a history list that starts empty, not null.
 */
package com.bravizo.biaozhun.mode;

import java.util.ArrayList;
import java.util.List;

public class SearchConfig {
    public String code;
    public String title;
    public List<String> keywords;
    public List<String> history = new ArrayList<>();
}
