/*
 * A callback for tapping a list item or its share action, each receiving the clicked view and its
 * position.
 */
package com.taldatia.alldownloader.downloadmanger.Interface;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int pos);

    void onShareClick(View v, int pos);
}
