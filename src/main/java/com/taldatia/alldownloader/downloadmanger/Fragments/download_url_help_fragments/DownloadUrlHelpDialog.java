/*
 * Shows a swipeable help dialog with a pager, three indicator dots and a caption. onCreateView
 * binds the layout, gives the pager its adapter, marks page 0 and then attaches a listener. From
 * then on, each page selection calls setDot, which resets every dot and then highlights the chosen
 * one and sets its text.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments.download_url_help_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.taldatia.alldownloader.downloadmanger.databinding.DownloadUrlHelpDialogBinding;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class DownloadUrlHelpDialog extends DialogFragment {

    DownloadUrlHelpDialogBinding binding;

    public DownloadUrlHelpDialog() {
        // Required empty public constructor
    }

    public static DownloadUrlHelpDialog newInstance() {
        DownloadUrlHelpDialog fragment = new DownloadUrlHelpDialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         // The layout is inflated with attachToRoot false and the root is returned below; binding
         // must be assigned here before setDot touches its views.
         binding = DataBindingUtil.inflate(inflater, R.layout.download_url_help_dialog, container, false);
         // The child fragment manager is passed because the pager's pages are fragments nested
         // inside this dialog.
         binding.pager.setAdapter(new DownloadUrlHelpDialogAdapter(getChildFragmentManager()));
         // The page listener only fires on later page changes, so the first dot and caption are
         // set by hand here.
         setDot(0);
         binding.pager.addOnPageChangeListener(new PageListener());


        return binding.getRoot();
    }

    /**
     * All three dots go back to the plain image first, so only one is ever highlighted; for
     * example, position 1 blacks the second dot and shows the paste caption. A position outside 0
     * to 2 leaves every dot plain and keeps the previous caption.
     */
    public void setDot(int position) {
        binding.first.setImageResource(R.drawable.ic_rec);
        binding.second.setImageResource(R.drawable.ic_rec);
        binding.third.setImageResource(R.drawable.ic_rec);

        if (position == 0) {
            binding.textStatus.setText("Copy the link of the video which you want to download.");
            binding.first.setImageResource(R.drawable.circle_black);
        } else if (position == 1) {
            binding.textStatus.setText("Then, simply paste that link on browser bar to make it download.");
            binding.second.setImageResource(R.drawable.circle_black);
        } else if (position == 2) {
            binding.textStatus.setText("Select the quality of the video first, and then download it with one-click.");
            binding.third.setImageResource(R.drawable.circle_black);
        }
    }

    /**
     * Forwards only page selection to setDot and ignores scroll progress and state changes.
     */
    class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            setDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    }


}
