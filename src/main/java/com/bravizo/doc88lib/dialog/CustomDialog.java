/*
 * Builds a title-less prompt from the dialog_custom layout, with a title, a message and two text
 * buttons. The Builder collects the texts, the button colors as color resource ids, and the
 * listeners, and create() fills and wires the view. Unlike UpdateDialog, a click only calls the
 * listener with the dialog and never dismisses it, so each listener decides whether to close it.
 * Both listeners are called without a check, so both buttons need one before they are used.
 */
package com.bravizo.doc88lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravizo.biaozhun.R;

/**
 * 通用提示框：标题、内容和两个按钮，按钮点击时把对话框本身交给各自的监听
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Color resource ids, not color values. create() resolves them with
         * ContextCompat.getColor, and an id that is not a color resource throws there.
         */
        private int positiveColor = R.color.doc88_green;
        private int negativeColor = R.color.doc88_gray_99;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Takes a resource id such as R.color.black, not an ARGB value.
         */
        public Builder setPositiveButtonColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButtonColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public CustomDialog create() {
            // Declared final so the click lambdas can pass this dialog to the listeners.
            final CustomDialog dialog = new CustomDialog(context);
            // Requested before setContentView, because Android accepts window features only before
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the root view's layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) view.findViewById(R.id.dialog_custom_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_custom_message)).setText(message);
            TextView positive = view.findViewById(R.id.dialog_custom_positive);
            positive.setText(positiveText);
            positive.setTextColor(ContextCompat.getColor(context, positiveColor));
            // The listener receives the dialog itself, so it can dismiss it or leave it open.
            positive.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            TextView negative = view.findViewById(R.id.dialog_custom_negative);
            negative.setText(negativeText);
            negative.setTextColor(ContextCompat.getColor(context, negativeColor));
            negative.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            dialog.setContentView(view);
            return dialog;
        }
    }
}
