/*
 * Builds the two filter groups for a search screen: organisation level and province. Each group
 * gets an empty title and a list of choices, and the first choice is preselected in its history.
 * The province choices are parsed from an embedded JSON array on every call, so each call returns
 * fresh objects.
 */
package com.bravizo.biaozhun.constant;

import com.bravizo.biaozhun.mode.SearchConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryProvider {
    /**
     * The first element is the catch-all choice, which becomes the default selection for this
     * group.
     */
    private static String provinceJson = "[\"全部\",\"北京市\",\"陕西省\",\"江苏省\",\"河南省\",\"上海市\",\"广东省\",\"辽宁省\",\"湖北省\",\"天津市\",\"四川省\",\"广西壮族自治区\",\"山东省\",\"黑龙江省\",\"河北省\",\"重庆市\",\"湖南省\",\"浙江省\",\"甘肃省\",\"内蒙古自治区\",\"吉林省\",\"福建省\",\"安徽省\",\"云南省\",\"贵州省\",\"江西省\",\"新疆维吾尔自治区\"]";

    public static List<SearchConfig> getCategory() {
        List<SearchConfig> categorys = new ArrayList<>();

        // 1、级别
        SearchConfig levelConfig = new SearchConfig();
        levelConfig.title = "";  // 级别标识名称传空字符串
        List<String> levels = new ArrayList<>();
        levels.add("全国专业标准化技术委员会");
        levels.add("其他标准化机构");
        levelConfig.keywords = levels;
        // The first keyword is added to history as the default selection for the level group.
        levelConfig.history.add(levels.get(0));
        categorys.add(levelConfig);

        // 2、行政区
        try{
            SearchConfig adminConfig = new SearchConfig();
            adminConfig.title = "";  // 行政区标识名称传空字符串
            // If parsing throws, the province group is skipped and the returned list holds only
            // the level group.
            JSONArray adminlevels = new JSONArray(provinceJson);
            List<String> admins = new ArrayList<>();
            for(int i=0; i<adminlevels.length(); i++){
                admins.add(adminlevels.getString(i));
            }
            adminConfig.keywords = admins;
            // get(0) relies on the embedded array being non-empty, which holds for the array
            // above.
            adminConfig.history.add(admins.get(0));
            categorys.add(adminConfig);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return categorys;
    }
}
