/*
 * Reads the download folder once, when the view is created, and hands the sorted list to
 * Show_Downloads_Adapter. An observer on the adapter keeps the empty message in step with it. The
 * static IS_ALIVE and sInstance are set in onCreateView and cleared in onDestroyView, so they hold
 * only between those calls. disableSelectionMode works through the shared AVD flag.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.Adapters.Show_Downloads_Adapter;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.DownloadedVideo;
import com.taldatia.alldownloader.downloadmanger.utils.DateUtils;
import com.taldatia.alldownloader.downloadmanger.utils.FileSizes;
import com.taldatia.alldownloader.downloadmanger.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

/**
 * The downloads tab: lists the files in the app's download folder, newest first, or says there are
 * none. IS_ALIVE and sInstance let MainActivity's back button reach it while its view exists.
 */
public class show_downloads extends Fragment {

    public static final String TAG = "show_downloads";
    /**
     * Set to true in onCreateView and back to false in onDestroyView; with more than one instance
     * it reflects whichever of them ran last.
     */
    public static boolean IS_ALIVE = false;
    /**
     * Refers to the fragment only while its view exists, so callers have to check for null before
     * using it.
     */
    public static show_downloads sInstance = null;
    private RecyclerView mRecyclerDownloads;
    private TextView mTvNothingFound;
    private Show_Downloads_Adapter mAdapter;

    public static show_downloads newInstance() {
        return new show_downloads();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_downloads, container, false);
        mRecyclerDownloads = view.findViewById(R.id.recyclerShowDownloads);
        mTvNothingFound = view.findViewById(R.id.tvNothingFoundShowDownloads);
        // Set here rather than in onViewCreated, so both are already set while onViewCreated
        // builds the adapter.
        IS_ALIVE = true;
        sInstance = this;
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerDownloads.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The list is built once, so files added to the folder later appear only when the view is
        // created again.
        mAdapter = new Show_Downloads_Adapter(getContext(), getDownloads(), TAG);
        // The adapter drops files of unknown type and deletes items, so the empty text follows it.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showNothingFound();
            }
        });
        mRecyclerDownloads.setAdapter(mAdapter);
        // The observer sees only later changes, so the first state is set directly here.
        showNothingFound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IS_ALIVE = false;
        sInstance = null;
    }

    /** Leaves multi-selection: clears the shared flag and redraws the items unselected. */
    public void disableSelectionMode() {
        // The flag lives on the AVD instance rather than on this fragment; before onViewCreated
        // mAdapter is null, and then only the flag changes.
        AVD.getINSTANCE().isMultiSelectedMode = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showNothingFound() {
        mTvNothingFound.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private ArrayList<DownloadedVideo> getDownloads() {
        ArrayList<DownloadedVideo> downloads = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty and the empty message showing.
        File[] files = new File(Constants.SAVED_MEDIA_PATH).listFiles();
        if (files != null) {
            // Comparing second to first sorts by modification time in descending order, newest
            // first; Long.compare avoids the overflow that subtracting the times could give.
            Arrays.sort(files, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
            for (File file : files) {
                // Subfolders are skipped; only plain files are listed.
                if (!file.isDirectory()) {
                    DownloadedVideo downloadedVideo = new DownloadedVideo();
                    downloadedVideo.setFileName(file.getName());
                    // Date and size are stored as display strings when the folder is read, so the
                    // time-ago text stays fixed until the list is rebuilt.
                    downloadedVideo.setDate(DateUtils.getTimeAgo(file.lastModified()));
                    downloadedVideo.setStatusType(ImageUtils.getMimeType(file));
                    downloadedVideo.setFilePath(file.getAbsolutePath());
                    downloadedVideo.setFileSize(FileSizes.getHumanReadableSize(file.length(), getContext()));
                    downloads.add(downloadedVideo);
                }
            }
        }
        return downloads;
    }
}
