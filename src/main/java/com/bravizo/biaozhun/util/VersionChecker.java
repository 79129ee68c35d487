/*
 * Asks the server whether a newer app version exists and, if one does, shows an UpdateDialog on
 * the given activity. Accepting the dialog stores the returned download URL and MD5 in
 * BiaozhunApplication and starts UpdateService. The request runs on the RxJava io scheduler and
 * its result is handled on the main thread, where the dialog is built. Each time the dialog is
 * shown, the check time is written to the reader settings preferences.
 */
package com.bravizo.biaozhun.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.dialog.UpdateDialog;
import com.bravizo.biaozhun.service.UpdateService;
import com.bravizo.doc88lib.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VersionChecker {
    public static void checkVersion(final Activity activity) {
        // This is set before the network check, so it is true even when no request goes out.
        BiaozhunApplication.isCheckedUpdate = true;
        // When no network is available, the method does nothing else and no timestamp is written.
        if(NetworkUtil.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("act", "check_new_version");
            params.put("old_version", BiaozhunApplication.VERSIONCODE + "");
            // The reply must be observed on the main thread because it builds and shows a dialog;
            // errors reach the empty error consumer, so a failed request shows nothing and writes
            // no timestamp.
            BiaozhunApplication.apiService.checkNewVersion(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkVersionMode -> {
                    // The message field carries the value that the positive button later passes to
                    // setUpdateUrl.
                    final String message = checkVersionMode.getMessage();
                    String md5 = checkVersionMode.getMd5();
                    // This default text stays when the server description is null or empty.
                    String description = "发现新版本,建议立即更新使用.";
                    if(checkVersionMode.getDescription() != null) {
                        if(checkVersionMode.getDescription().length() == 0) {
                        } else {
                            description = checkVersionMode.getDescription();
                        }
                    }
                    String version_name = checkVersionMode.getVersion_name();
                    String size = checkVersionMode.getSize();
                    int new_version_int = BiaozhunApplication.VERSIONCODE;
                    if(checkVersionMode.getVersion_code() != null) {
                        // A version code that is not numeric makes parseInt throw; RxJava routes
                        // that throw to the empty error consumer, so no dialog appears.
                        new_version_int = Integer.parseInt(checkVersionMode.getVersion_code());
                    }
                    // A result of 0 shows nothing; any other value opens the dialog.
                    if(checkVersionMode.getResult() == 0) {
                    } else {
                        if(activity != null) {
                            UpdateDialog.Builder dialog_builder = new UpdateDialog.Builder(activity);
                            dialog_builder.setTitle("软件升级").setMessage(description);
                            dialog_builder.setVersion("最新版本：" + version_name);
                            dialog_builder.setSize("版本大小：" + size);
                            dialog_builder.setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent updateIntent = new Intent(activity, UpdateService.class);
                                    // The URL and MD5 are stored in application statics before the
                                    // service is started.
                                    BiaozhunApplication.setUpdateUrl(message);
                                    BiaozhunApplication.setUpdateMD5(md5);
                                    activity.startService(updateIntent);
                                }
                            });
                            dialog_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog_builder.create().show();
                            // The last-check time is saved only after the dialog is shown; commit
                            // writes synchronously on the main thread.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(BiaozhunApplication.READER_SETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putLong(BiaozhunApplication.READER_LATEST_CHECK_TIME, System.currentTimeMillis());
                            edit.commit();
                        }
                    }
            }, throwable -> {
            });
        }
    }
}
