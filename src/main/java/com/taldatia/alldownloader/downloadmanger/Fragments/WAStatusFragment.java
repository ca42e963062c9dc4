/*
 * Lists the regular files of one directory, passed in as a fragment argument, in a vertical
 * RecyclerView. newInstance stores the path in the arguments bundle, and onCreateView binds the
 * views and reads it back into mPath. onViewCreated then either shows a message, when the package
 * it checks is not installed, or starts GetStatusesAsyncTask. That task builds one DownloadedVideo
 * per file on a background thread and hands the list to setAdapter on the main thread. setAdapter
 * shows "No media found" for an empty result and passes the list and mPath to
 * Show_Downloads_Adapter.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.Adapters.Show_Downloads_Adapter;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.DownloadedVideo;
import com.taldatia.alldownloader.downloadmanger.utils.DateUtils;
import com.taldatia.alldownloader.downloadmanger.utils.FileSizes;
import com.taldatia.alldownloader.downloadmanger.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

public class WAStatusFragment extends Fragment {

    public static final String TAG = "WAStatusFragment";
    /**
     * Directory to scan; set from the "args_arg1" argument in onCreateView and also passed to the
     * adapter.
     */
    private String mPath = "";
    /**
     * Assigned only in onPostExecute, so it is null until the task finishes; setAdapter relies on
     * it being set.
     */
    private ArrayList<DownloadedVideo> mStatusesList;
    private Show_Downloads_Adapter mAdapter;
    private RecyclerView mRecyclerWAStatus;
    private TextView mTvNothingFound;
    /**
     * Captured in onAttach so getContext below can return it; null before attachment.
     */
    private Context mContext;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Overrides Fragment.getContext to return the context captured in onAttach; setAdapter and the
     * background task's size formatting both read it.
     */
    public Context getContext() {
        return this.mContext;
    }


    /**
     * The path travels in the arguments bundle under "args_arg1", the same key onCreateView reads,
     * so it is restored when the system recreates the fragment.
     */
    public static Fragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("args_arg1",path);
        WAStatusFragment whatsAppStatusFragment = new WAStatusFragment();
        whatsAppStatusFragment.setArguments(bundle);
        return whatsAppStatusFragment;

    }


    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wastatus, container, false);
        init(view);
        // Read after init so the views exist, and before onViewCreated starts the task, which
        // needs mPath.
        if(getArguments() != null && getArguments().containsKey("args_arg1")) {
            mPath = getArguments().getString("args_arg1");
        }
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isPackageInstalled("com.whatsapp", mContext.getPackageManager())) {
            // Hidden before the scan so the message only reappears if setAdapter finds the list
            // empty.
            mTvNothingFound.setVisibility(View.GONE);
            new GetStatusesAsyncTask().execute();
        } else {
            mTvNothingFound.setVisibility(View.VISIBLE);
            mTvNothingFound.setText("WhatsApp is not installed on this phone.");
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * the "not installed" signal; flags 0 request no extra package details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Called only from onPostExecute, on the main thread; it builds a new layout manager and
     * adapter each time rather than updating an existing one.
     */
    private void setAdapter() {
        if (mStatusesList.size() == 0) {
            mTvNothingFound.setVisibility(View.VISIBLE);
            mTvNothingFound.setText("No media found");
        } else {
            mTvNothingFound.setVisibility(View.GONE);
        }

        mRecyclerWAStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new Show_Downloads_Adapter(this.getContext(), mStatusesList, mPath);
        mRecyclerWAStatus.setAdapter(mAdapter);
    }

    private void init(@NotNull View view) {
        mRecyclerWAStatus = view.findViewById(R.id.recyclerWAStatusFragment);
        mTvNothingFound = view.findViewById(R.id.tvNothingFoundWA_Status);
    }

    /**
     * Inner class so it can read mPath and write mStatusesList; doInBackground runs off the main
     * thread and onPostExecute runs back on it.
     */
    private class GetStatusesAsyncTask extends AsyncTask<Void, Void, ArrayList<DownloadedVideo>> {

        private GetStatusesAsyncTask() {
        }

        @Override
        public void onPostExecute(ArrayList<DownloadedVideo> downloadedVideos) {
            super.onPostExecute(downloadedVideos);
            mStatusesList = downloadedVideos;
            setAdapter();
        }

        @Override
        public ArrayList<DownloadedVideo> doInBackground(Void... voids) {
            return getStatses(new File(mPath));
        }

        private ArrayList<DownloadedVideo> getStatses(File statusDir) {
            ArrayList<DownloadedVideo> statusesList = new ArrayList<>();
            // listFiles returns null when the path is not a directory or cannot be read; the null
            // check turns that into an empty list, which setAdapter reports as "No media found".
            File[] statuses = statusDir.listFiles();
            if (statuses != null) {
                for (File file : statuses) {
                    // Subdirectories are skipped, not walked, so only files directly inside
                    // statusDir are listed.
                    if (!file.isDirectory()) {
                        DownloadedVideo downloadedVideo = new DownloadedVideo();
                        downloadedVideo.setFileName(file.getName());
                        downloadedVideo.setDate(DateUtils.getTimeAgo(file.lastModified()));
                        downloadedVideo.setStatusType(ImageUtils.getMimeType(file));
                        downloadedVideo.setFilePath(file.getAbsolutePath());
                        downloadedVideo.setFileSize(FileSizes.getHumanReadableSize(file.length(), getContext()));
                        // The destination keeps the file name under Constants.SAVED_MEDIA_PATH;
                        // with "/" as the separator, a file "a.jpg" maps to SAVED_MEDIA_PATH +
                        // "/a.jpg".
                        downloadedVideo.setDestPath(Constants.SAVED_MEDIA_PATH + File.separator + file.getName());
                        statusesList.add(downloadedVideo);
                    }
                }

            }
            return statusesList;
        }
    }
}
