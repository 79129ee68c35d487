/*
 * A Retrofit interface describing every HTTP call the app makes. It has two kinds of methods.
 * Generic methods take the target URL plus query, form and header maps at call time. Fixed
 * endpoints hit standard.php, with the act query parameter choosing the operation, and return
 * lists of model objects parsed from the JSON response. Each method comes as a blocking Call or an
 * RxJava Observable. The application class builds the single implementation, so every call also
 * gets an api=json query parameter, and String results come back as raw body text.
 */
package com.bravizo.biaozhun.api;

import com.bravizo.biaozhun.mode.ExpertInfo;
import com.bravizo.biaozhun.mode.ArticleItem;
import com.bravizo.biaozhun.mode.NoticeSection;
import com.bravizo.biaozhun.mode.ReadMode;
import com.bravizo.biaozhun.mode.NoticeItem;
import com.bravizo.biaozhun.mode.RelatedItem;
import com.bravizo.biaozhun.mode.OrgInfo;
import com.bravizo.biaozhun.mode.StandardInfo;
import com.bravizo.biaozhun.mode.SearchResult;
import com.bravizo.biaozhun.mode.BannerItem;
import com.bravizo.biaozhun.mode.ImageLink;
import com.bravizo.biaozhun.mode.StandardRecord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    // --------------------------------------START 文件下载--------------------------------------//
    @Streaming
    @GET
    Call<ResponseBody> download(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> Obdownload(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);
    // ---------------------------------------END 文件下载---------------------------------------//


    // -------------------------------START 同步请求---------------------//
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * Form-encoded POST: the map entries become url-encoded body fields, not query parameters. The
     * String result is the raw response text.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);
    //  --------------------------------END 同步请求----------------------//


    // --------------------------------START RxJava2.0 请求----------------------//
    @GET
    Observable<String> Obget(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * Same as post, but wrapped in an Observable that subscribes on the io scheduler configured on
     * the Retrofit builder.
     */
    @FormUrlEncoded
    @POST
    Observable<String> Obpost(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * Form-encoded PUT: fields travel in the request body exactly as in Obpost.
     */
    @FormUrlEncoded
    @PUT
    Observable<String> Obput(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);
    // -----------------------------------END RxJava2.0 请求-------------------//

    //获取栏目 获取分类
    @GET("/standard.php?act=api_cates")
    Observable<List<ArticleItem>> getHomeIndexHeaderList();

    //默认消息列表显示法规类文件
    @GET("/standard.php?act=api_legal")
    Observable<List<SearchResult>> getHomeIndexLegalList();

    //最新文件显示列表
    @GET("/standard.php?act=api_recent")
    Observable<List<RelatedItem>> getHomeIndexRecentList();

    //首页展示列表
    @GET("/standard.php?act=api_standard")
    Observable<List<NoticeSection>> getHomeIndexStandardList();

    //首页推荐标准专题列表
    @GET("/standard.php?act=api_topic")
    Observable<List<ImageLink>> getHomeIndexTopicList();

    //获取标准专题列表
    @GET("/standard.php?act=api_topics")
    Observable<List<BannerItem>> getSubjectList();

    //获取标准列表
    @POST("/standard.php?act=api_std_list")
    Observable<List<StandardInfo>> searchStandardList(@QueryMap Map<String, String> params);

    //获取通知列表
    @POST("/standard.php?act=api_stdlegal")
    Observable<List<NoticeItem>> searchNoticeList(@QueryMap Map<String, String> params);

    //获取标准信息结果列表
    @POST("/standard.php?act=api_stdinfo")
    Observable<List<StandardRecord>>searchInfoList(@QueryMap Map<String, String> params);

    //检查新版本
    @POST("/standard.php?act=check_new_version")
    Observable<ReadMode> checkNewVersion(@QueryMap Map<String, String> params);

    //获取标准起草单位或审核单位列表
    @POST("/standard.php?act=api_std_org")
    Observable<List<OrgInfo>> searchOrganizationList(@QueryMap Map<String, String> params);

    //获取标准起草专家或审核专家列表
    @POST("/standard.php?act=api_std_exp")
    Observable<List<ExpertInfo>> searchProfessorList(@QueryMap Map<String, String> params);
}
