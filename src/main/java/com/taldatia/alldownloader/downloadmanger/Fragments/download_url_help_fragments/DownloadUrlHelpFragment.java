/*
 * Shows one help picture picked by an int id kept in the fragment's arguments. newInstance stores
 * the id, onCreate reads it into fragmentId, and onCreateView chooses one of three drawables for
 * ids 1, 2 or 3.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments.download_url_help_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class DownloadUrlHelpFragment extends Fragment {
    private static final String ID_BUNDLE ="id_bundle" ;

    private int fragmentId;

    public DownloadUrlHelpFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments bundle rather than a constructor, because Android recreates
     * fragments through the empty constructor and restores only the arguments.
     */
    public static DownloadUrlHelpFragment newInstance(int id) {
        DownloadUrlHelpFragment fragment = new DownloadUrlHelpFragment();
        Bundle args = new Bundle();

        args.putInt(ID_BUNDLE, id);
        fragment.setArguments(args);
         return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the id falls back to 0, which matches no branch below.
        fragmentId = getArguments() != null ?  getArguments().getInt(ID_BUNDLE): 0;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_url_help_fragment, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        // Any id other than 1, 2 or 3 leaves the image view as the layout defines it.
        if (fragmentId == 1) {
            // The drawable is loaded through the application context held by VideoApplication, not
            // the fragment's own context.
            imageView.setImageDrawable(VideoApplication.getContext().getResources().getDrawable(R.drawable.download_url_1));
        } else if (fragmentId == 2) {
            imageView.setImageDrawable(VideoApplication.getContext().getResources().getDrawable(R.drawable.download_url_2));
        } else if (fragmentId == 3) {
            imageView.setImageDrawable(VideoApplication.getContext().getResources().getDrawable(R.drawable.download_url_3));
        }

        return view;
    }
}
