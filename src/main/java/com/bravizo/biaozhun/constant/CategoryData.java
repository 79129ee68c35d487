/*
 * Builds the home screen's category list from a filter catalogue embedded as a JSON string. Each
 * call to getCategory parses the string again and creates four HomeCategory blocks. Every block
 * takes its key from the first group and its label from one of that group's first four entries. It
 * then fills its items from another group's entries, tagging each item with that group's id.
 * Nothing is cached or kept between calls, so every call returns a new list with new objects.
 */
package com.bravizo.biaozhun.constant;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.HomeCategory;
import com.bravizo.doc88lib.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the catalogue text and the one static factory method that turns it into HomeCategory
 * objects; it keeps no other state.
 */
public class CategoryData {
    /**
     * A JSON array of seven groups, in this order: GD, GN, CL, GS, GF, GP, GIN, which sit at
     * indices 0 to 6. Each group has an id, a title, an isMultiple flag and a data array of
     * value/text pairs. The code below reads groups by position, so reordering or inserting groups
     * changes what each block shows. The field is static but not final, and it is parsed again on
     * every call.
     */
    private static String categoryJson = "[{\"id\": \"GD\",\"title\": \"标准类型\",\"isMultiple\":true,\"data\": [{ \"value\": \"国家标准计划\", \"text\": \"国家标准计划\" },{ \"value\": \"国家标准\", \"text\": \"国家标准\" },{ \"value\": \"行业标准\", \"text\": \"行业标准\" },{ \"value\": \"地方标准\", \"text\": \"地方标准\" }]},{\"id\": \"GN\",\"title\": \"标准性质\",\"isMultiple\":true,\"data\": [{ \"value\": \"推荐性\", \"text\": \"推荐性\" },{ \"value\": \"强制性\", \"text\": \"强制性\" },{ \"value\": \"指导性技术文件\", \"text\": \"指导性技术文件\" },{ \"value\": \"其他\", \"text\": \"其他\" }]},{\"id\": \"CL\",\"title\": \"计划状态\",\"isMultiple\":true,\"data\": [{ \"value\": \"正在起草\", \"text\": \"正在起草\" },{ \"value\": \"正在征求意见\", \"text\": \"正在征求意见\" },{ \"value\": \"正在审查\", \"text\": \"正在审查\" },{ \"value\": \"正在批准\", \"text\": \"正在批准\" },{ \"value\": \"已终止\", \"text\": \"已终止\" }]},{\"id\": \"GS\",\"title\": \"标准状态\",\"isMultiple\":true,\"data\": [{ \"value\": \"即将实施\", \"text\": \"即将实施\" },{ \"value\": \"现行\", \"text\": \"现行\" },{ \"value\": \"废止\", \"text\": \"废止\" }]},{\"id\": \"GF\",\"title\": \"行业分类\",\"isMultiple\":true,\"data\": [{ \"value\": \"JB 机械\", \"text\": \"JB 机械\" },{ \"value\": \"YD 通信\", \"text\": \"YD 通信\" },{ \"value\": \"YB 黑色冶金\", \"text\": \"YB 黑色冶金\" },{ \"value\": \"SY 石油天然气\", \"text\": \"SY 石油天然气\" },{ \"value\": \"QC 汽车\", \"text\": \"QC 汽车\" },{ \"value\": \"FZ 纺织\", \"text\": \"FZ 纺织\" },{ \"value\": \"LY 林业\", \"text\": \"LY 林业\" },{ \"value\": \"TB 铁路运输\", \"text\": \"TB 铁路运输\" },{ \"value\": \"JC 建材\", \"text\": \"JC 建材\" },{ \"value\": \"SN 出入境检验检疫\", \"text\": \"SN 出入境检验检疫\" },{ \"value\": \"JR 金融\", \"text\": \"JR 金融\" },{ \"value\": \"EJ 核工业\", \"text\": \"EJ 核工业\" },{ \"value\": \"NB 能源\", \"text\": \"NB 能源\" },{ \"value\": \"QB 轻工\", \"text\": \"QB 轻工\" },{ \"value\": \"CB 船舶\", \"text\": \"CB 船舶\" },{ \"value\": \"QX 气象\", \"text\": \"QX 气象\" },{ \"value\": \"AQ 安全生产\", \"text\": \"AQ 安全生产\" },{ \"value\": \"YS 有色金属\", \"text\": \"YS 有色金属\" },{ \"value\": \"HG 化工\", \"text\": \"HG 化工\" },{ \"value\": \"SL 水利\", \"text\": \"SL 水利\" },{ \"value\": \"YY 医药\", \"text\": \"YY 医药\" },{ \"value\": \"XB 稀土\", \"text\": \"XB 稀土\" },{ \"value\": \"DL 电力\", \"text\": \"DL 电力\" },{ \"value\": \"GH 供销合作\", \"text\": \"GH 供销合作\" },{ \"value\": \"JT 交通\", \"text\": \"JT 交通\" },{ \"value\": \"BB 包装\", \"text\": \"BB 包装\" },{ \"value\": \"MT 煤炭\", \"text\": \"MT 煤炭\" },{ \"value\": \"MH 民用航空\", \"text\": \"MH 民用航空\" },{ \"value\": \"YC 烟草\", \"text\": \"YC 烟草\" },{ \"value\": \"DA 档案\", \"text\": \"DA 档案\" },{ \"value\": \"JG 建筑工程\", \"text\": \"JG 建筑工程\" },{ \"value\": \"SJ 电子\", \"text\": \"SJ 电子\" },{ \"value\": \"SB 国内贸易\", \"text\": \"SB 国内贸易\" },{ \"value\": \"WS 卫生\", \"text\": \"WS 卫生\" },{ \"value\": \"GA 公共安全\", \"text\": \"GA 公共安全\" },{ \"value\": \"CJ 城镇建设\", \"text\": \"CJ 城镇建设\" },{ \"value\": \"LD 劳动和劳动安全\", \"text\": \"LD 劳动和劳动安全\" },{ \"value\": \"WJ 兵工民品\", \"text\": \"WJ 兵工民品\" },{ \"value\": \"SH 石油化工\", \"text\": \"SH 石油化工\" },{ \"value\": \"DZ 地质矿产\", \"text\": \"DZ 地质矿产\" },{ \"value\": \"HY 海洋\", \"text\": \"HY 海洋\" },{ \"value\": \"CY 新闻出版\", \"text\": \"CY 新闻出版\" },{ \"value\": \"CH 测绘\", \"text\": \"CH 测绘\" },{ \"value\": \"GY 广播电影电视\", \"text\": \"GY 广播电影电视\" },{ \"value\": \"WB 物资管理\", \"text\": \"WB 物资管理\" },{ \"value\": \"LB 旅游\", \"text\": \"LB 旅游\" },{ \"value\": \"JY 教育\", \"text\": \"JY 教育\" },{ \"value\": \"WW 文物保护\", \"text\": \"WW 文物保护\" },{ \"value\": \"DB 地震\", \"text\": \"DB 地震\" },{ \"value\": \"NY 农业\", \"text\": \"NY 农业\" },{ \"value\": \"SC 水产\", \"text\": \"SC 水产\" },{ \"value\": \"GM 国密\", \"text\": \"GM 国密\" },{ \"value\": \"MZ 民政\", \"text\": \"MZ 民政\" },{ \"value\": \"WM 外经贸\", \"text\": \"WM 外经贸\" },{ \"value\": \"HJ 环境保护\", \"text\": \"HJ 环境保护\" },{ \"value\": \"YZ 邮政\", \"text\": \"YZ 邮政\" },{ \"value\": \"WH 文化\", \"text\": \"WH 文化\" },{ \"value\": \"LS 粮食\", \"text\": \"LS 粮食\" },{ \"value\": \"TD 土地管理\", \"text\": \"TD 土地管理\" },{ \"value\": \"SW 税务\", \"text\": \"SW 税务\" },{ \"value\": \"TY 体育\", \"text\": \"TY 体育\" },{ \"value\": \"RB 认证认可\", \"text\": \"RB 认证认可\" },{ \"value\": \"ZY 中医药\", \"text\": \"ZY 中医药\" }]},{\"id\": \"GP\",\"title\": \"区域/地方\",\"isMultiple\":true,\"data\": [{ \"value\": \"吉林\", \"text\": \"吉林\" },{ \"value\": \"广西\", \"text\": \"广西\" },{ \"value\": \"新疆\", \"text\": \"新疆\" },{ \"value\": \"上海\", \"text\": \"上海\" },{ \"value\": \"江苏\", \"text\": \"江苏\" },{ \"value\": \"江西\", \"text\": \"江西\" },{ \"value\": \"浙江\", \"text\": \"浙江\" },{ \"value\": \"陕西\", \"text\": \"陕西\" },{ \"value\": \"安徽\", \"text\": \"安徽\" },{ \"value\": \"广东\", \"text\": \"广东\" },{ \"value\": \"云南\", \"text\": \"云南\" },{ \"value\": \"山东\", \"text\": \"山东\" },{ \"value\": \"海南\", \"text\": \"海南\" },{ \"value\": \"福建\", \"text\": \"福建\" },{ \"value\": \"辽宁\", \"text\": \"辽宁\" },{ \"value\": \"湖北\", \"text\": \"湖北\" },{ \"value\": \"北京\", \"text\": \"北京\" },{ \"value\": \"天津\", \"text\": \"天津\" },{ \"value\": \"河北\", \"text\": \"河北\" },{ \"value\": \"黑龙江\", \"text\": \"黑龙江\" },{ \"value\": \"四川\", \"text\": \"四川\" },{ \"value\": \"河南\", \"text\": \"河南\" },{ \"value\": \"内蒙古\", \"text\": \"内蒙古\" },{ \"value\": \"山西\", \"text\": \"山西\" },{ \"value\": \"青海\", \"text\": \"青海\" },{ \"value\": \"宁夏\", \"text\": \"宁夏\" },{ \"value\": \"甘肃\", \"text\": \"甘肃\" },{ \"value\": \"重庆\", \"text\": \"重庆\" },{ \"value\": \"贵州\", \"text\": \"贵州\" },{ \"value\": \"湖南\", \"text\": \"湖南\" },{ \"value\": \"西藏\", \"text\": \"西藏\" }]},{\"id\": \"GIN\",\"title\": \"ICS分类\",\"isMultiple\":true,\"data\": [{ \"value\": \"01_综合、术语学、标准化、文献\", \"text\": \"01_综合、术语学、标准化、文献\" },{ \"value\": \"03_社会学、服务、公司（企业）的组织和管理、行政、运输\", \"text\": \"03_社会学、服务、公司（企业）的组织和管理、行政、运输\" },{ \"value\": \"07_数学、自然科学\", \"text\": \"07_数学、自然科学\" },{ \"value\": \"11_医药卫生技术\", \"text\": \"11_医药卫生技术\" },{ \"value\": \"13_环保、保健和安全\", \"text\": \"13_环保、保健和安全\" },{ \"value\": \"17_计量学和测量、物理现象\", \"text\": \"17_计量学和测量、物理现象\" },{ \"value\": \"19_试验\", \"text\": \"19_试验\" },{ \"value\": \"21_机械系统和通用件\", \"text\": \"21_机械系统和通用件\" },{ \"value\": \"23_流体系统和通用件\", \"text\": \"23_流体系统和通用件\" },{ \"value\": \"25_机械制造\", \"text\": \"25_机械制造\" },{ \"value\": \"27_能源和热传导工程\", \"text\": \"27_能源和热传导工程\" },{ \"value\": \"29_电气工程\", \"text\": \"29_电气工程\" },{ \"value\": \"31_电子学\", \"text\": \"31_电子学\" },{ \"value\": \"33_电信、音频和视频工程\", \"text\": \"33_电信、音频和视频工程\" },{ \"value\": \"35_信息技术、办公机械\", \"text\": \"35_信息技术、办公机械\" },{ \"value\": \"37_成像技术\", \"text\": \"37_成像技术\" },{ \"value\": \"39_精密机械、珠宝\", \"text\": \"39_精密机械、珠宝\" },{ \"value\": \"43_道路车辆工程\", \"text\": \"43_道路车辆工程\" },{ \"value\": \"45_铁路工程\", \"text\": \"45_铁路工程\" },{ \"value\": \"47_造船和海上构筑物\", \"text\": \"47_造船和海上构筑物\" },{ \"value\": \"49_航空器和航天器工程\", \"text\": \"49_航空器和航天器工程\" },{ \"value\": \"53_材料储运设备\", \"text\": \"53_材料储运设备\" },{ \"value\": \"55_货物的包装和调运\", \"text\": \"55_货物的包装和调运\" },{ \"value\": \"59_纺织和皮革技术\", \"text\": \"59_纺织和皮革技术\" },{ \"value\": \"61_服装工业\", \"text\": \"61_服装工业\" },{ \"value\": \"65_农业\", \"text\": \"65_农业\" },{ \"value\": \"67_食品技术\", \"text\": \"67_食品技术\" },{ \"value\": \"71_化工技术\", \"text\": \"71_化工技术\" },{ \"value\": \"73_采矿和矿产品\", \"text\": \"73_采矿和矿产品\" },{ \"value\": \"75_石油及相关技术\", \"text\": \"75_石油及相关技术\" },{ \"value\": \"77_冶金\", \"text\": \"77_冶金\" },{ \"value\": \"79_木材技术\", \"text\": \"79_木材技术\" },{ \"value\": \"81_玻璃和陶瓷工业\", \"text\": \"81_玻璃和陶瓷工业\" },{ \"value\": \"83_橡胶和塑料工业\", \"text\": \"83_橡胶和塑料工业\" },{ \"value\": \"85_造纸技术\", \"text\": \"85_造纸技术\" },{ \"value\": \"87_涂料和颜料工业\", \"text\": \"87_涂料和颜料工业\" },{ \"value\": \"91_建筑材料和建筑物\", \"text\": \"91_建筑材料和建筑物\" },{ \"value\": \"93_土木工程\", \"text\": \"93_土木工程\" },{ \"value\": \"95_军事工程\", \"text\": \"95_军事工程\" },{ \"value\": \"97_家用和商用设备、文娱、体育\", \"text\": \"97_家用和商用设备、文娱、体育\" }]}]";

    // Each home category is one standard type (GD) whose items come from the ICS (index 6), industry (index 4) or region (index 5) list
    public static List<HomeCategory> getCategory() {
        // The result list, filled in block order. If parsing fails part-way, it still holds any
        // blocks added before the failure.
        List<HomeCategory> datalist=new ArrayList<>();
        try {
            // Parsing this literal with org.json throws JSONException if the text is malformed.
            // The catch at the end then returns whatever has been built so far.
            JSONArray data=new JSONArray(categoryJson);
            {
                // Group 0 (GD) supplies both the key and the label. getJSONObject(int) throws
                // JSONException when the index is out of range.
                JSONObject typeGroup=data.getJSONObject(0);
                JSONArray types=JsonUtil.getJSONArray(typeGroup,"data");
                HomeCategory category=new HomeCategory();
                // The key is the id of group 0, so all four blocks get the same key, "GD". The
                // blocks are told apart by their label and item list, not by their key.
                category.key=JsonUtil.getString(typeGroup,"id");
                // Entry 0 of GD's data, "国家标准计划", becomes this block's label. Only the "value"
                // field is read. In this catalogue "text" always repeats it.
                category.label=JsonUtil.getString(types.getJSONObject(0),"value");
                category.items=new ArrayList<>();
                // Each block uses a different icon.
                category.icon= R.mipmap.icon_category_1;
                // Index 6 is the GIN group, whose data has 40 entries. This first block therefore
                // ends up with 40 items.
                JSONArray ginData = JsonUtil.getJSONArray(data.getJSONObject(6), "data");
                // The loop copies entries in catalogue order, so items appear on screen in the
                // same order as in the JSON.
                for (int j = 0; j < ginData.length(); j++) {
                    JSONObject item = ginData.getJSONObject(j);
                    // The first constructor argument is the literal "GIN", which matches the id of
                    // the group being read. Keep the two in step if the group's id or position
                    // changes.
                    HomeCategory.HomeCategoryItem homeItem=new HomeCategory.HomeCategoryItem("GIN",JsonUtil.getString(item, "value"));
                    category.items.add(homeItem);
                }
                // Added first, so this block is at position 0 of the returned list.
                datalist.add(category);
            }

            {

                // This second block repeats the first one's steps. The differences are the label
                // index (1) and the icon.
                JSONObject typeGroup=data.getJSONObject(0);
                JSONArray types=JsonUtil.getJSONArray(typeGroup,"data");
                HomeCategory category=new HomeCategory();
                category.key=JsonUtil.getString(typeGroup,"id");
                // Entry 1 of GD, "国家标准", is the label here. Its items come from the same GIN list
                // as the first block.
                category.label=JsonUtil.getString(types.getJSONObject(1),"value");
                category.items=new ArrayList<>();
                category.icon= R.mipmap.icon_category_2;
                // This reads GIN (index 6) again and builds a separate set of 40 item objects for
                // this block.
                JSONArray ginData = JsonUtil.getJSONArray(data.getJSONObject(6), "data");
                for (int j = 0; j < ginData.length(); j++) {
                    JSONObject item = ginData.getJSONObject(j);
                    HomeCategory.HomeCategoryItem homeItem=new HomeCategory.HomeCategoryItem("GIN",JsonUtil.getString(item, "value"));
                    category.items.add(homeItem);
                }
                datalist.add(category);
            }
            {

                JSONObject typeGroup=data.getJSONObject(0);
                JSONArray types=JsonUtil.getJSONArray(typeGroup,"data");
                HomeCategory category=new HomeCategory();
                category.key=JsonUtil.getString(typeGroup,"id");
                // Entry 2 of GD, "行业标准", labels the third block.
                category.label=JsonUtil.getString(types.getJSONObject(2),"value");
                category.items=new ArrayList<>();
                category.icon= R.mipmap.icon_category_3;
                // Index 4 is the GF group. Its 63 entries, from "JB 机械" to "ZY 中医药", become this
                // block's items.
                JSONArray gfData = JsonUtil.getJSONArray(data.getJSONObject(4), "data");
                for (int j = 0; j < gfData.length(); j++) {
                    JSONObject item = gfData.getJSONObject(j);
                    // Items are tagged "GF", the id of the group at index 4. For example, entry 0
                    // yields an item built from ("GF", "JB 机械").
                    HomeCategory.HomeCategoryItem homeItem=new HomeCategory.HomeCategoryItem("GF",JsonUtil.getString(item, "value"));
                    category.items.add(homeItem);
                }

                datalist.add(category);
            }
            {

                JSONObject typeGroup=data.getJSONObject(0);
                JSONArray types=JsonUtil.getJSONArray(typeGroup,"data");
                HomeCategory category=new HomeCategory();
                category.key=JsonUtil.getString(typeGroup,"id");
                // Entry 3 of GD, "地方标准", labels the fourth and last block.
                category.label=JsonUtil.getString(types.getJSONObject(3),"value");
                category.items=new ArrayList<>();
                category.icon= R.mipmap.icon_category_4;
                // Index 5 is the GP group. Its 31 region names become the items, so this block
                // ends with 31 entries.
                JSONArray gpData = JsonUtil.getJSONArray(data.getJSONObject(5), "data");
                for (int j = 0; j < gpData.length(); j++) {
                    JSONObject item = gpData.getJSONObject(j);
                    // Items are tagged "GP", the id of the group at index 5, for example ("GP",
                    // "吉林") for the first entry.
                    HomeCategory.HomeCategoryItem homeItem=new HomeCategory.HomeCategoryItem("GP",JsonUtil.getString(item, "value"));
                    category.items.add(homeItem);
                }

                datalist.add(category);
            }
        } catch (JSONException e) {
            // The error is printed and not rethrown, so callers never see a JSONException. On
            // failure they get a shorter list, or an empty one if parsing itself failed.
            e.printStackTrace();
        }
        // With the catalogue as it stands, the list holds four blocks with 40, 40, 63 and 31
        // items.
        return datalist;
    }
}
