/*
 * A dialog built through its nested Builder. The Builder collects a title, a message, button
 * labels and listeners, then inflates a shared dialog layout and binds them. A button with no
 * label is hidden. A labelled button calls its listener, if one is set, with the dialog and the
 * positive or negative constant, then dismisses the dialog. show() creates the dialog and displays
 * it in one call.
 */
package com.quanotix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.hzlj.R;

public class CusAlert extends Dialog {

    public CusAlert(Context context) {
        super(context);
    }

    protected CusAlert(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CusAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText, negativeText;
        OnClickListener positive, negative;
        private int theme;

        /**
         * Without an explicit theme, the dialog_float_base style is used.
         */
        public Builder(Context context) {
            this(context, R.style.dialog_float_base);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource must hold plain text, because the CharSequence from getText is cast to
            // String. Styled text would come back as a non-String and the cast would throw.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            positive = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveText = positiveButtonText;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            negative = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeText = negativeButtonText;
            negative = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and dialog, so one Builder can produce several
         * independent dialogs.
         */
        public CusAlert create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CusAlert ca = new CusAlert(context, theme);
            View layout = inflater.inflate(
                    R.layout.layout_common_dialog, null);
            ca.setContentView(layout);

            layout.findViewById(R.id.title);
            TextView msg = (TextView) layout.findViewById(R.id.warn_content_tv);
            Button bt_sure = (Button) layout.findViewById(R.id.warn_sure_bt);
            Button bt_cancle = (Button) layout
                    .findViewById(R.id.warn_cancle_bt);
            // Concatenation turns the message into a String; if no message was set, the dialog
            // shows the word null.
            msg.setText(message + "");
            // An empty or unset title leaves whatever text the layout already holds.
            if(!TextUtils.isEmpty(title)){
            	TextView tl = (TextView) layout.findViewById(R.id.dialog_title);
            	tl.setText(title);
            }
            // Visibility depends on the label, not the listener, so a labelled button with a null
            // listener still dismisses the dialog.
            if (positiveText != null) {
                bt_sure.setText(positiveText);
                bt_sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (positive != null)
                            positive.onClick(ca,
                                    DialogInterface.BUTTON_POSITIVE);
                        // Dismissal runs after the listener, so the listener still sees the dialog
                        // while it is showing.
                        ca.dismiss();
                    }
                });
            } else bt_sure.setVisibility(View.GONE);
            if (negativeText != null) {
                bt_cancle.setText(negativeText);
                bt_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (negative != null)
                            negative.onClick(ca,
                                    DialogInterface.BUTTON_NEGATIVE);
                        ca.dismiss();
                    }
                });
            }else bt_cancle.setVisibility(View.GONE);
            return ca;
        }
        
        public CusAlert show(){
        	CusAlert dialog = create();
        	dialog.show();
        	return dialog;
        }
    }
}
