/*
 * Lists downloaded media files in a RecyclerView, showing each row's thumbnail, name and size, and
 * lets the user open or delete the file. The constructor calls checkMimeType, which drops every
 * entry whose file gets no MIME type from ImageUtils. The list passed in is stored by reference,
 * so that filtering also changes the caller's list. Tapping a row opens it through
 * FullScreenActivity with the mWhoIs tag. The row's delete button opens a confirm dialog; its Ok
 * button deletes the file and removes the entry only if the file is then gone from disk.
 */
package com.taldatia.alldownloader.downloadmanger.Adapters;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldatia.alldownloader.downloadmanger.activities.FullScreenActivity;
import com.taldatia.alldownloader.downloadmanger.model.DownloadedVideo;
import com.taldatia.alldownloader.downloadmanger.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import org.mabrowsers.smbrowserma.R;

public class Show_Downloads_Adapter extends RecyclerView.Adapter<Show_Downloads_Adapter.Show_Download_ViewHolder> {

    private static final String TAG = "Show_Downloads_Adapter";
    private ArrayList<DownloadedVideo> mDownloadedVideosList;
    private Context mContext;
    /**
     * Passed unchanged to FullScreenActivity.newIntent for every entry that is opened.
     */
    private String mWhoIs = "";

    public Show_Downloads_Adapter(Context context, ArrayList<DownloadedVideo> downloadedVideoList, String WhoIs) {
        this.mContext = context;
        this.mDownloadedVideosList = downloadedVideoList;
        this.mWhoIs = WhoIs;
        checkMimeType();
    }

    @Override
    public Show_Download_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Show_Download_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wa_status_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Show_Download_ViewHolder holder, int position) {
        holder.bindItem(mDownloadedVideosList.get(position));
        // Both listeners keep the position from this bind; after a removal, deleteSelected calls
        // notifyDataSetChanged so every row is rebound with current positions.
        holder.itemView.setOnClickListener(view -> onItemClick(position, holder, view));
        holder.mDelete.setOnClickListener(v -> showWarningDialog(position));
    }

    private void onItemClick(int position, Show_Download_ViewHolder holder, View clickedView) {
        // A file with no MIME type only produces a toast; nothing is opened.
        String mimeType = ImageUtils.getMimeType(new File(mDownloadedVideosList.get(position).getFilePath()));

        if (mimeType == null) {
            Toast.makeText(mContext, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mimeType.contains("img") || mDownloadedVideosList.get(position).getFilePath().endsWith("gif")) {
            holder.openInFullScreen(mDownloadedVideosList.get(position));
        } else {
            holder.openInFullScreen(mDownloadedVideosList.get(position));
        }
    }

    @SuppressLint("InflateParams")
    private void showWarningDialog(int toBeDeleted) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null);
        TextView mDes = mView.findViewById(R.id.body);
        TextView mTitle = mView.findViewById(R.id.header);

        mTitle.setText("Delete Video");
        mDes.setText("Are you sure to delete this video?");

        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setView(mView);

        // The negative button shares one stateless listener that just dismisses the dialog.
        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", DismissClickListener.INSTANCE);
        mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", (dialog, which) -> {
            deleteSelected(toBeDeleted);
        });

        mDialog.show();
    }

    /**
     * Holds no state, so a single shared INSTANCE serves every dialog.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        public static final DialogInterface.OnClickListener INSTANCE = new DismissClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Example: with three entries where only the first has no MIME type, index 0 is removed and
     * index drops to -1. The loop then checks index 0 again, which now holds the former second
     * entry, and ends after two checks.
     */
    public void checkMimeType() {
        for (int index = 0; index < mDownloadedVideosList.size(); index++) {
            File file = new File(mDownloadedVideosList.get(index).getFilePath());
            String mimeType = ImageUtils.getMimeType(file);

            if (mimeType == null) {
                mDownloadedVideosList.remove(index);
                // Stay on the same index, the next item has shifted into it
                index--;
            }
        }
    }

    private void deleteSelected(int toBeDeleted) {
        // If the file is already missing from disk, nothing happens: the entry stays listed and no
        // message is shown.
        File fileToBeDeleted = new File(mDownloadedVideosList.get(toBeDeleted).getFilePath());
        if (fileToBeDeleted.exists()) {
            // Nothing is returned, so the outcome is learned by checking exists() again; a file
            // that survives keeps its entry and gets a toast.
            deleteFileFromMediaStore(mContext.getContentResolver(), fileToBeDeleted);
            if (fileToBeDeleted.exists()) {
                Toast.makeText(mContext, "Could not delete the video", Toast.LENGTH_SHORT).show();
                return;
            }
            mDownloadedVideosList.remove(toBeDeleted);
            notifyDataSetChanged();
        }
    }

    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        file.delete();
    }

    @Override
    public int getItemCount() {
        return mDownloadedVideosList.size();
    }

    public class Show_Download_ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgThumb;
        private TextView mTvFileSize;
        private TextView mTvStatusTitle;
        private ImageView mDelete;

        public Show_Download_ViewHolder(View itemView) {
            super(itemView);
            this.mTvFileSize = itemView.findViewById(R.id.tvFileSizeWAStatusItem);
            this.mTvStatusTitle = itemView.findViewById(R.id.tvStatusTitleItemWAStatusList);
            this.mImgThumb = itemView.findViewById(R.id.imgStatusThumbItemWAStatusList);
            this.mDelete = itemView.findViewById(R.id.delete_btn);
        }

        public void bindItem(DownloadedVideo downloadedVideo) {
            // Glide loads the thumbnail from the file path asynchronously into the row's
            // ImageView.
            Glide.with(itemView.getContext()).load(new File(downloadedVideo.getFilePath())).into(mImgThumb);
            mTvStatusTitle.setText(downloadedVideo.getFileName());
            mTvFileSize.setText(downloadedVideo.getFileSize());
        }

        public void openInFullScreen(DownloadedVideo downloadedVideo) {
            FullScreenActivity.newIntent(itemView.getContext(), downloadedVideo, mWhoIs);
        }

        /**
         * Builds a content URI through FileProvider with authority "<package>.provider" and grants
         * read access to whichever app handles video/mp4. getUriForFile throws
         * IllegalArgumentException for a file outside that provider's configured paths.
         */
        public void playVideo(String path) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(path));
            intent.setDataAndType(uri, "video/mp4");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }
    }

}
