/*
 * Builds the single Retrofit ApiService at application start and publishes it through a static
 * field, so apiService is null until onCreate has run. An OkHttp interceptor adds api=json to
 * every request. It also reads each response body fully into memory, except for @Streaming calls.
 * Startup also records the storage directories and the app's version name and code in static
 * fields, which other code reads through getters. Update URL and MD5 are plain static slots,
 * written and read by other code.
 */
package com.bravizo.biaozhun.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.bravizo.biaozhun.api.ApiService;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Streaming;

public class BiaozhunApplication extends Application {
    public static final String INSTALL_PACKAGE_READY = "com.bravizo.reader.INSTALL_PACKAGE_READY";  //安装包就绪广播
    public static final String INSTALL_PACKAGE_ERROR = "com.bravizo.reader.INSTALL_PACKAGE_ERROR";  //安装包出错广播
    public static final String READER_SETTINGS = "READER_SETTINGS";  //设置存储名
    public static final String READER_LATEST_CHECK_TIME = "READER_LATEST_CHECK_TIME";  //最新检查版本的时间
    public static final String READER_LATEST_CHECK_VERSION = "READER_LATEST_CHECK_VERSION";  //最新检查的版本

    private static String apiPath = "api/index2.0.php";
    /**
     * Read once at class load from a JVM system property, with a built-in default when the
     * property is absent.
     */
    private static final String BASE_URL = System.getProperty("biaozhun.base_url", "https://api.example");
    private static String pngBaseUrl = "https://images.example";

    public final static int INSTALL_PACKAGE_SET_PERMISSION_CODE = 12;   //跳转自安装权限对应code

    public static ApiService apiService;

    public final static int ANIMATION_DURATION = 300;  //动画持续时间

    /**
     * Mutable process-wide flag; it resets to false only when the process restarts.
     */
    public static boolean isCheckedUpdate = false;  //是否已经检查过应用升级

    public static String VERSIONNAME = ""; // version_name

    public static int VERSIONCODE = 0;  // version_code

    @Override
    public void onCreate() {
        // Installs secondary dex files before super.onCreate and the rest of startup load classes
        // that may live in them.
        MultiDex.install(this);
        super.onCreate();
        // 底层网络请求封装
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor(){
                    // 每个请求追加 api=json 参数，并缓冲响应体（@Streaming 下载除外）
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Scheme and host are set to their current values, so only the added
                        // parameter changes the URL. For example, /standard.php?act=api_cates
                        // becomes /standard.php?act=api_cates&api=json. addQueryParameter appends,
                        // so a request already carrying api gets a second one.
                        HttpUrl.Builder urlBuilderNew = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host()).
                                addQueryParameter("api", "json");

                        HttpUrl urlNew = urlBuilderNew.build();
                        // Method and body are copied across so form-encoded POST and PUT bodies
                        // survive the URL rewrite.
                        Request requestNew = request.newBuilder()
                                .method(request.method(), request.body())
                                .url(urlNew)
                                .build();

                        Response response = chain.proceed(requestNew);
                        // request(Long.MAX_VALUE) reads the whole body into the source's buffer
                        // before returning, and later converters then read from memory. @Streaming
                        // downloads are handed over unread, so the caller streams them.
                        Invocation invocation = request.tag(Invocation.class);
                        // Retrofit tags each request it builds with an Invocation. Requests
                        // without that tag, or whose method lacks @Streaming, are buffered.
                        if (invocation == null || !invocation.method().isAnnotationPresent(Streaming.class)) {
                            BufferedSource source = response.body().source();
                            source.request(Long.MAX_VALUE);
                        }

                        return response;
                    }
                });

        // retrofit 服务器接口定义
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Scalars is registered before Gson, so String return types get the raw body and model
        // types go to Gson. The call adapter subscribes every Observable on Schedulers.io().
        // Endpoint paths starting with / resolve from the host root.
        retrofitBuilder.baseUrl(BASE_URL).client(builder.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        Retrofit retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);

        // With external storage mounted, exFileDir is the app-specific external directory.
        // Otherwise it falls back to the internal files directory, and externalStorageDir stays
        // null.
        internalFilesDir = getFilesDir();
        String state = Environment.getExternalStorageState();   //SD卡
        if(state.equals(Environment.MEDIA_MOUNTED)){
            exFileDir = getExternalFilesDir(null);
            externalStorageDir = Environment.getExternalStorageDirectory();
        }else{
            exFileDir = internalFilesDir;
        }

        PackageManager pm = this.getPackageManager();

        try {
            // Looks up this app's own package; if the lookup fails, VERSIONNAME stays "" and
            // VERSIONCODE stays 0.
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            BiaozhunApplication.VERSIONNAME = packageInfo.versionName;
            BiaozhunApplication.VERSIONCODE = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static File internalFilesDir;  //内部存储文件夹
    private static File exFileDir;  //外部文件夹，无SD卡时为内部存储文件夹
    private static File externalStorageDir;  //外存文件夹
    private static String updateUrl;
    private static String updateMd5;

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getPngBaseUrl() {
        return pngBaseUrl;
    }

    public static String getApiPath() {
        return apiPath;
    }

    /**
     * Null until onCreate has assigned it.
     */
    public static File getExFileDir() {
        return exFileDir;
    }

    public static String getUpdateUrl() {
        return updateUrl;
    }


    /**
     * Stored only in memory; the value is lost when the process ends.
     */
    public static void setUpdateUrl(String myUpdateUrl) {
        updateUrl = myUpdateUrl;
    }

    public static void setUpdateMD5(String myUpdateMd5) {
        updateMd5 = myUpdateMd5;
    }

    public static String getUpdateMD5() {
        return updateMd5;
    }

}
