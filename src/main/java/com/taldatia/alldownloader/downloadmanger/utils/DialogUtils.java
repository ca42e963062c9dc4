/*
 * The browser screens' message dialogs. Each button reports through DialogCallBack with a Bundle
 * holding the dialog's flag under "flag".
 */
package com.taldatia.alldownloader.downloadmanger.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class DialogUtils {

    public static final String KEY_FLAG = "flag";

    private final Context mContext;

    public DialogUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Both button listeners get the same Bundle, so a shared callback can tell dialogs apart only
     * by the flag it carries.
     */
    public void showInfoDialog(String title, String message, String positive, String negative, String flag, final DialogCallBack callBack) {
        final Bundle data = new Bundle();
        data.putString(KEY_FLAG, flag);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callBack.onPosButtonClicked(data));
        // A null or empty negative label leaves the dialog with the positive button alone, so
        // onNegButtonClicked is never reached for it.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> callBack.onNegButtonClicked(data));
        }
        // show() builds and displays the dialog at once and returns before any button is pressed.
        builder.show();
    }

    public void showNoVideoFound(DialogCallBack callBack) {
        // The empty negative label gives this dialog a single OK button.
        showInfoDialog("No video found", "No downloadable video was found on this page. Play the video first, then tap download.", "OK", "", "Flag_no_video", callBack);
    }

    public void showFbHelp(DialogCallBack callBack) {
        showInfoDialog("How to download", "Sign in, open the video you want and start playing it, then tap the download button.", "OK", "", "Flag_fb_help", callBack);
    }

    /**
     * Both methods receive the Bundle built in showInfoDialog, whose flag is read with KEY_FLAG.
     */
    public interface DialogCallBack {
        void onPosButtonClicked(Bundle data);

        void onNegButtonClicked(Bundle data);
    }
}
