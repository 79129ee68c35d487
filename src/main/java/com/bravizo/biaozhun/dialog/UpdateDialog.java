/*
 * Builds a title-less update prompt that shows title, description, version and size text above two
 * buttons. The Builder collects the strings and both click listeners, and create() inflates the
 * dialog_update layout and fills it. Each button calls its listener and then dismisses the dialog.
 * create() calls both listeners without a check, so both must be set before the buttons are used.
 * A string setter that is never called leaves its field null, which the TextView shows as empty.
 */
package com.bravizo.biaozhun.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravizo.biaozhun.R;

/**
 * 版本升级对话框：标题、更新说明、最新版本、版本大小，立即更新 / 以后再说 两个按钮点击后关闭对话框
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;
        private String title;
        private String message;
        private String version;
        private String size;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public UpdateDialog create() {
            // Declared final so both click lambdas can hand this dialog to the listeners and
            // dismiss it.
            final UpdateDialog dialog = new UpdateDialog(activity);
            // Must come before setContentView, because Android accepts window features only before
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so layout params on the layout's root view are not applied.
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
            ((TextView) view.findViewById(R.id.dialog_update_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_update_message)).setText(message);
            ((TextView) view.findViewById(R.id.dialog_update_version)).setText(version);
            ((TextView) view.findViewById(R.id.dialog_update_size)).setText(size);
            view.findViewById(R.id.dialog_update_positive).setOnClickListener(v -> {
                // The listener runs while the dialog is still showing. BUTTON_POSITIVE lets a
                // listener shared by both buttons tell which one fired.
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            });
            view.findViewById(R.id.dialog_update_negative).setOnClickListener(v -> {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                // The dialog is dismissed after the listener returns, so the listener cannot keep
                // it open.
                dialog.dismiss();
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
