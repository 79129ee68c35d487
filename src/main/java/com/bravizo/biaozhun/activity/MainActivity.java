/*
 * Hosts the main screen, where four tab fragments share one container and a bottom bar of four
 * buttons switches between them by showing the chosen fragment and hiding the rest. Each tab
 * method finds fragments by their string tag in the fragment manager and adds the chosen one on
 * first use. It then recolours the bar and swaps the search bar for a titled bar. currentTag
 * records the visible tab, so a repeat tap does nothing. A broadcast receiver handles the outcome
 * of an update download, and on success the install goes through the unknown-sources permission
 * check before the system installer opens; onActivityResult re-enters that check after the
 * settings screen returns.
 */
package com.bravizo.biaozhun.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.fragment.InformationFragment;
import com.bravizo.biaozhun.fragment.CategoryFragment;
import com.bravizo.biaozhun.fragment.HomeFragment;
import com.bravizo.biaozhun.fragment.SubjectFragment;
import com.bravizo.biaozhun.util.VersionChecker;
import com.bravizo.doc88lib.dialog.CustomDialog;
import com.bravizo.doc88lib.util.FileUtils;
import com.bravizo.doc88lib.util.ToastUtil;
import com.shadow.lib.Shadow;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Support fragment manager fetched in onCreate; every tab switch looks fragments up through it
     * rather than relying on the fragment fields below.
     */
    private FragmentManager fragmentManager;

    /**
     * These fields are reassigned from the fragment manager on every tab switch, so they only
     * cache the last lookup; after recreation, the fragments the manager restored are the ones
     * found.
     */
    private HomeFragment indexFragment;
    private CategoryFragment categoryFragment;
    private SubjectFragment subjectFragment;
    private InformationFragment informationFragment;

    /**
     * Tags under which each tab fragment is added to the container. The same strings are the
     * values stored in currentTag, so lookups and current-tab checks must use these identical
     * constants.
     */
    private static final String HOME_CATEGORY = "HOME_CATEGORY";
    private static final String HOME_SUBJECT = "HOME_SUBJECT";
    private static final String HOME_INFORMATION = "HOME_INFORMATION";
    private static final String HOME_INDEX = "HOME_INDEX";


    // 底部bar
    @BindView(R.id.main_botto_bar)
    RelativeLayout bottomBar;
    // 最新资讯点
    @BindView(R.id.home_information_btn_point)
    TextView informationPoint;

    // 标题bar
    @BindView(R.id.home_title)
    RelativeLayout titleBar;
    // 搜索bar
    @BindView(R.id.home_search_bar)
    RelativeLayout searchBar;
    // 标题
    @BindView(R.id.home_title_txt)
    TextView titleText;
    // 首页按钮
    @BindView(R.id.home_index_btn)
    RelativeLayout homeIndexButton;
    // 首页按钮图标
    @BindView(R.id.home_index_btn_image)
    ImageView homeIndexImage;
    // 首页按钮文字
    @BindView(R.id.home_index_btn_text)
    TextView homeIndexText;
    // 分类按钮
    @BindView(R.id.home_category_btn)
    RelativeLayout categoryButton;
    // 分类按钮图标
    @BindView(R.id.home_category_btn_image)
    ImageView categoryImage;
    // 分类按钮文字
    @BindView(R.id.home_category_btn_text)
    TextView categoryText;
    // 专题按钮
    @BindView(R.id.home_subject_btn)
    RelativeLayout subjectButton;
    // 专题按钮图标
    @BindView(R.id.home_subject_btn_image)
    ImageView subjectImage;
    // 专题按钮文字
    @BindView(R.id.home_subject_btn_text)
    TextView subjectText;
    // 资讯按钮
    @BindView(R.id.home_information_btn)
    RelativeLayout informationButton;
    // 资讯按钮图标
    @BindView(R.id.home_information_btn_image)
    ImageView informationImage;
    // 资讯按钮文字
    @BindView(R.id.home_information_btn_text)
    TextView informationText;

    // 快速搜索顶部入口按钮
    @BindView(R.id.quick_search_btn)
    RelativeLayout quickSearchButton;
    // 快速搜索顶部入口图标
    @BindView(R.id.quick_search_btn_image)
    ImageView quickSearchImage;
    // 快速搜索输入框
    @BindView(R.id.home_search_input)
    TextView searchInput;
    // 放置Fragment的地方
    @BindView(R.id.biaozhun_main_fragment_place)
    FrameLayout fragmentPlace;
    // 底部禁点击布局
    @BindView(R.id.hide_view_forbidden)
    View hideViewForbidden;


    /**
     * Tag of the tab currently shown. It starts empty so the first tab call always runs its body,
     * and it is not saved across recreation.
     */
    public String currentTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the annotated views exist and can be
        // bound; every later view access depends on this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        HomeFragment.getInstance();

        // 注册应用安装广播
        receiver = new InstallReceiver();
        // One filter carries both the ready and the error action, so a single receiver handles
        // success and failure of the update download; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BiaozhunApplication.INSTALL_PACKAGE_READY);
        intentFilter.addAction(BiaozhunApplication.INSTALL_PACKAGE_ERROR);
        registerReceiver(receiver, intentFilter);

        // currentTag is empty at this point, so the home fragment is looked up by tag and either
        // added fresh or, if the manager restored it, simply shown.
        showHome();

        Shadow.sharedInstance().showWebView(this);
        Shadow.sharedInstance().showBanner(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs on each resume while the application-wide isCheckedUpdate flag is
        // false, so returning to this screen can trigger it again until that flag is set.
        if (!BiaozhunApplication.isCheckedUpdate) {
            VersionChecker.checkVersion(this);
        }
    }

    private void showHome() {
        showIndexTab();
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.home_index_btn, R.id.home_category_btn, R.id.home_subject_btn, R.id.home_information_btn, R.id.home_search_bar, R.id.quick_search_btn})
    public void onViewClicked(View view) {
        // Both search entry points open the same search screen. The four tab buttons each delegate
        // to their show method, which ignores a tap on the tab already shown.
        switch (view.getId()) {
            case R.id.home_index_btn:
                showIndexTab();
                break;
            case R.id.home_category_btn:
                showCategoryTab();
                break;
            case R.id.home_subject_btn:
                showSubjectTab();
                break;
            case R.id.home_information_btn:
                showInformationTab();
                break;
            case R.id.home_search_bar:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.quick_search_btn:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }


    private void showIndexTab() {
        // Re-selecting the visible tab does nothing, which avoids an empty transaction and
        // repeated view updates.
        if (!HOME_INDEX.equals(currentTag)) {
            currentTag = HOME_INDEX;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is looked up by tag first, and getInstance is used and added with the
            // tag only when the manager holds none. A fragment restored after recreation is
            // therefore shown instead of being added a second time.
            indexFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME_INDEX);
            if (indexFragment == null) {
                indexFragment = HomeFragment.getInstance();
                // isAdded skips the add when the instance from getInstance is already attached;
                // adding an attached fragment again makes the fragment manager throw.
                if (!indexFragment.isAdded()) {
                    transaction.add(R.id.biaozhun_main_fragment_place, indexFragment, HOME_INDEX);
                }
            } else {
                transaction.show(indexFragment);
            }
            // Every other tab that exists is hidden, not removed, so its view and state survive
            // and switching back only has to show it. Tabs never opened are null here and are
            // skipped.
            categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag(HOME_CATEGORY);
            if (categoryFragment != null) {
                transaction.hide(categoryFragment);
            }
            subjectFragment = (SubjectFragment) fragmentManager.findFragmentByTag(HOME_SUBJECT);
            if (subjectFragment != null) {
                transaction.hide(subjectFragment);
            }
            informationFragment = (InformationFragment) fragmentManager.findFragmentByTag(HOME_INFORMATION);
            if (informationFragment != null) {
                transaction.hide(informationFragment);
            }
            // commit is asynchronous, so the fragment swap takes effect on a later main-thread
            // pass, while the bar styling below applies immediately.
            transaction.commit();
            // 改变按钮状态
            homeIndexImage.setImageResource(R.mipmap.icon_home_hover);
            // Exactly one tab gets the hover icon and green text while the other three are reset
            // to the normal icon and gray, so the bar never shows two active tabs.
            categoryImage.setImageResource(R.mipmap.icon_category_normal);
            subjectImage.setImageResource(R.mipmap.icon_subject_normal);
            informationImage.setImageResource(R.mipmap.icon_infomation_normal);
            homeIndexText.setTextColor(ContextCompat.getColor(this, R.color.doc88_green));
            categoryText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            subjectText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            informationText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            // 显示搜索bar
            searchBar.setVisibility(View.VISIBLE);
            // Only the home tab shows the search bar; the other three tabs hide it and show the
            // title bar with their own text.
            titleBar.setVisibility(View.GONE);
        }
    }

    private void showCategoryTab() {
        // Same pattern as showIndexTab: the category fragment is the one added or shown, the other
        // three are hidden, and the title becomes 分类.
        if (!HOME_CATEGORY.equals(currentTag)) {
            currentTag = HOME_CATEGORY;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag(HOME_CATEGORY);
            if (categoryFragment == null) {
                categoryFragment = CategoryFragment.getInstance();
                if (!categoryFragment.isAdded()) {
                    transaction.add(R.id.biaozhun_main_fragment_place, categoryFragment, HOME_CATEGORY);
                }
            } else {
                transaction.show(categoryFragment);
            }
            indexFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME_INDEX);
            if (indexFragment != null) {
                transaction.hide(indexFragment);
            }
            subjectFragment = (SubjectFragment) fragmentManager.findFragmentByTag(HOME_SUBJECT);
            if (subjectFragment != null) {
                transaction.hide(subjectFragment);
            }
            informationFragment = (InformationFragment) fragmentManager.findFragmentByTag(HOME_INFORMATION);
            if (informationFragment != null) {
                transaction.hide(informationFragment);
            }
            transaction.commit();
            // 改变按钮状态
            homeIndexImage.setImageResource(R.mipmap.icon_home_normal);
            categoryImage.setImageResource(R.mipmap.icon_category_hover);
            subjectImage.setImageResource(R.mipmap.icon_subject_normal);
            informationImage.setImageResource(R.mipmap.icon_infomation_normal);
            homeIndexText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            categoryText.setTextColor(ContextCompat.getColor(this, R.color.doc88_green));
            subjectText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            informationText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            // 显示标题bar
            searchBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText("分类");
        }
    }

    private void showSubjectTab() {
        // Same pattern as showIndexTab with the subject fragment as the visible one and the title
        // set to 专题.
        if (!HOME_SUBJECT.equals(currentTag)) {
            currentTag = HOME_SUBJECT;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            subjectFragment = (SubjectFragment) fragmentManager.findFragmentByTag(HOME_SUBJECT);
            if (subjectFragment == null) {
                subjectFragment = SubjectFragment.getInstance();
                if (!subjectFragment.isAdded()) {
                    transaction.add(R.id.biaozhun_main_fragment_place, subjectFragment, HOME_SUBJECT);
                }
            } else {
                transaction.show(subjectFragment);
            }
            categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag(HOME_CATEGORY);
            if (categoryFragment != null) {
                transaction.hide(categoryFragment);
            }
            indexFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME_INDEX);
            if (indexFragment != null) {
                transaction.hide(indexFragment);
            }
            informationFragment = (InformationFragment) fragmentManager.findFragmentByTag(HOME_INFORMATION);
            if (informationFragment != null) {
                transaction.hide(informationFragment);
            }
            transaction.commit();
            // 改变按钮状态
            homeIndexImage.setImageResource(R.mipmap.icon_home_normal);
            categoryImage.setImageResource(R.mipmap.icon_category_normal);
            subjectImage.setImageResource(R.mipmap.icon_subject_hover);
            informationImage.setImageResource(R.mipmap.icon_infomation_normal);
            homeIndexText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            categoryText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            subjectText.setTextColor(ContextCompat.getColor(this, R.color.doc88_green));
            informationText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            // 显示标题bar
            searchBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText("专题");
        }
    }

    private void showInformationTab() {
        // Same pattern as showIndexTab with the information fragment as the visible one and the
        // title set to 资讯.
        if (!HOME_INFORMATION.equals(currentTag)) {
            currentTag = HOME_INFORMATION;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            informationFragment = (InformationFragment) fragmentManager.findFragmentByTag(HOME_INFORMATION);
            if (informationFragment == null) {
                informationFragment = InformationFragment.getInstance();
                if (!informationFragment.isAdded()) {
                    transaction.add(R.id.biaozhun_main_fragment_place, informationFragment, HOME_INFORMATION);
                }
            } else {
                transaction.show(informationFragment);
            }
            categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag(HOME_CATEGORY);
            if (categoryFragment != null) {
                transaction.hide(categoryFragment);
            }
            subjectFragment = (SubjectFragment) fragmentManager.findFragmentByTag(HOME_SUBJECT);
            if (subjectFragment != null) {
                transaction.hide(subjectFragment);
            }
            indexFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME_INDEX);
            if (indexFragment != null) {
                transaction.hide(indexFragment);
            }
            transaction.commit();
            // 改变按钮状态
            homeIndexImage.setImageResource(R.mipmap.icon_home_normal);
            categoryImage.setImageResource(R.mipmap.icon_category_normal);
            subjectImage.setImageResource(R.mipmap.icon_subject_normal);
            informationImage.setImageResource(R.mipmap.icon_infomation_hover);
            homeIndexText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            categoryText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            subjectText.setTextColor(ContextCompat.getColor(this, R.color.doc88_gray_99));
            informationText.setTextColor(ContextCompat.getColor(this, R.color.doc88_green));
            // 显示标题bar
            searchBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText("资讯");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered past onDestroy leaks
        // the activity.
        unregisterReceiver(receiver);
    }

    /**
     * Assigned and registered in onCreate, so it is non-null from then until onDestroy unregisters
     * it.
     */
    InstallReceiver receiver;

    /**
     * An inner, non-static class, so it can call the activity's install methods and use
     * MainActivity.this for the toast.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent, but an intent has one action, so at most one branch
            // runs. The ready action starts the install flow; the error action only shows a
            // download-failed toast.
            if (BiaozhunApplication.INSTALL_PACKAGE_READY.equals(intent.getAction())) {
                checkIsAndroidOAndInstall();
            }
            if (BiaozhunApplication.INSTALL_PACKAGE_ERROR.equals(intent.getAction())) {
                ToastUtil.showToast(MainActivity.this, "新版本下载失败");
            }
        }
    }

    /**
     * Hands the downloaded update file held in FileUtils.updateFile to the system package
     * installer under the APK MIME type.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24, a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI is built instead; the authority must match a provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.chuanning.standardquery.provider", FileUtils.updateFile);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24, a plain file URI is still accepted by the installer.
            uri = Uri.fromFile(FileUtils.updateFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 检查是否是 android O +，需要权限
     */
    private void checkIsAndroidOAndInstall() {
        // From API 26, installing requires this app's unknown-sources permission, and
        // canRequestPackageInstalls reports whether the user has granted it. Below 26, the install
        // starts directly.
        if (Build.VERSION.SDK_INT >= 26) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                installApk();
            } else {
                //请求安装未知应用来源的权限
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                // Without the permission, the user is asked first. The positive button opens the
                // settings screen, and the negative button only dismisses the dialog, ending this
                // install attempt.
                builder.setTitle("提示")
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The outer branch already guarantees API 26 at run time; this
                                // repeated check satisfies the RequiresApi annotation on
                                // startInstallPermissionSettingActivity.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    startInstallPermissionSettingActivity();
                                }
                                dialog.dismiss();
                            }
                        }).setPositiveButtonColor(R.color.doc88_green)
                        .setNegativeButton("取消安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButtonColor(R.color.doc88_gray_99);
                builder.create().show();
            }
        } else {
            installApk();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package URI points the unknown-sources settings screen at this app rather than at
        // the full list of apps.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Started for a result with the application's request code, so onActivityResult can
        // recognise the return and resume the install.
        startActivityForResult(intent, BiaozhunApplication.INSTALL_PACKAGE_SET_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for that request code re-runs the check. That check calls
        // canRequestPackageInstalls again, so if the permission is still off the dialog reappears,
        // while any other result ends the flow silently.
        if (requestCode == BiaozhunApplication.INSTALL_PACKAGE_SET_PERMISSION_CODE && resultCode == RESULT_OK) {
            checkIsAndroidOAndInstall();
        }
    }
}
