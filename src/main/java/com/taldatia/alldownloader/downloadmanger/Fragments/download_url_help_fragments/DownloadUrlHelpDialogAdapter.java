/*
 * Supplies a ViewPager with the help pages, creating each page fragment on demand from its
 * one-based number.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments.download_url_help_fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The help dialog's three pages; page n shows DownloadUrlHelpFragment n + 1.
 */
public class DownloadUrlHelpDialogAdapter extends FragmentPagerAdapter {

    public DownloadUrlHelpDialogAdapter(FragmentManager fm) {
        // With this behavior only the visible page reaches the resumed state; the neighbouring
        // pages kept by the pager stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return DownloadUrlHelpFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 2, so getItem asks for pages 1, 2 and 3.
        return 3;
    }
}
