/*
 * Builds bottom-sheet dialogs from layouts and wires their taps to a BSCallBack. Both kinds of
 * sheet go through show, which sets the title, shows the dialog and sends every dismissal to
 * onBsHidden. A tap dismisses the dialog and then reports, so each tap leads to both
 * onDownloadClicked and onBsHidden.
 */
package com.taldatia.alldownloader.downloadmanger.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.mabrowsers.smbrowserma.R;

/**
 * Bottom sheets offering downloads. A list sheet reports the tapped item, or its index for the
 * "tag_vimeo" sheet; a simple sheet reports its title when its download button is tapped.
 */
public class BSUtils {

    public static final String TAG_VIMEO = "tag_vimeo";
    private final Context mContext;

    public BSUtils(Context context) {
        mContext = context;
    }

    public void showListSheet(String title, String subtitle, ArrayList<String> items, String tag, BSCallBack callBack) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bs_list_sheet, null);
        BottomSheetDialog dialog = show(view, title, callBack);
        TextView subtitleView = view.findViewById(R.id.bsSubtitle);
        subtitleView.setText(subtitle);
        // The subtitle is hidden when null or empty, so its row takes no space.
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout list = view.findViewById(R.id.bsItems);
        for (int i = 0; i < items.size(); i++) {
            // Each row is inflated against list with attachToRoot false, so it gets list's layout
            // params, and addView below attaches it.
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, list, false);
            item.setText(items.get(i));
            // Chosen once per row: with the Vimeo tag the second row reports "1"; with any other
            // tag a row reports its own text.
            String reported = TAG_VIMEO.equals(tag) ? String.valueOf(i) : items.get(i);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onDownloadClicked(reported);
            });
            list.addView(item);
        }
    }

    public void showSimpleSheet(String title, String size, BSCallBack callBack) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bs_simple_sheet, null);
        BottomSheetDialog dialog = show(view, title, callBack);
        ((TextView) view.findViewById(R.id.bsSize)).setText(size);
        view.findViewById(R.id.bsDownload).setOnClickListener(v -> {
            dialog.dismiss();
            // Reports the sheet's title, not its size.
            callBack.onDownloadClicked(title);
        });
    }

    private BottomSheetDialog show(View view, String title, BSCallBack callBack) {
        ((TextView) view.findViewById(R.id.bsTitle)).setText(title);
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);
        // Fires on every dismissal, whether from a tap, a swipe down or a touch outside.
        dialog.setOnDismissListener(d -> callBack.onBsHidden());
        dialog.show();
        return dialog;
    }

    public interface BSCallBack {
        void onDownloadClicked(String s);

        void onBsHidden();
    }
}
