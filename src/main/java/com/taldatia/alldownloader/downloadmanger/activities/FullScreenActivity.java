/*
 * Shows a downloaded file or a WhatsApp status full screen: an image in an ImageView, anything else
 * played in a VideoView. Opened from the status list (any whoIs but the downloads tab's), it offers
 * a save button that copies the status to its destPath in the download folder.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.taldatia.alldownloader.downloadmanger.Fragments.show_downloads;
import com.taldatia.alldownloader.downloadmanger.model.DownloadedVideo;
import com.taldatia.alldownloader.downloadmanger.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.mabrowsers.smbrowserma.R;

public class FullScreenActivity extends BaseActivity {

    /**
     * Extra keys shared only by newIntent and onCreate.
     */
    private static final String EXTRA_DOWNLOADED_VIDEO = "extra_downloaded_video";
    private static final String EXTRA_WHO_IS = "extra_who_is";
    private DownloadedVideo mDownloadedVideo;

    /** Starts the viewer for the given file and returns the intent it was started with. */
    public static Intent newIntent(Context context, DownloadedVideo downloadedVideo, String whoIs) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        // Passed as a Serializable extra, so DownloadedVideo must be serialisable for onCreate to
        // read it back.
        intent.putExtra(EXTRA_DOWNLOADED_VIDEO, downloadedVideo);
        intent.putExtra(EXTRA_WHO_IS, whoIs);
        context.startActivity(intent);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);

        // The activity expects to be started through newIntent; the lines below need this extra to
        // be present.
        mDownloadedVideo = (DownloadedVideo) getIntent().getSerializableExtra(EXTRA_DOWNLOADED_VIDEO);
        ImageView imageView = findViewById(R.id.imgFullScreen);
        VideoView videoView = findViewById(R.id.videoFullScreen);
        Button saveButton = findViewById(R.id.btnSaveFullScreen);

        File file = new File(mDownloadedVideo.getFilePath());
        String mimeType = ImageUtils.getMimeType(file);
        // A null MIME type falls to the video branch, as does any type that does not start with
        // "image".
        if (mimeType != null && mimeType.startsWith("image")) {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(file).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            // The controller supplies play, pause and seek controls; playback starts at once.
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
        }

        // Compared with the downloads tab's tag, so files already in the download folder get no
        // save button.
        if (show_downloads.TAG.equals(getIntent().getStringExtra(EXTRA_WHO_IS))) {
            saveButton.setVisibility(View.GONE);
        } else {
            // The copy waits for storage permission and never runs if the user denies it.
            saveButton.setOnClickListener(v -> getStoragePermission(this::saveStatus));
        }
    }

    private void saveStatus() {
        File destination = new File(mDownloadedVideo.getDestPath());
        // Creates the destination folder if it is missing; the result is ignored, and a failure
        // shows up as an IOException when the output is opened.
        destination.getParentFile().mkdirs();
        // Try-with-resources closes both streams even on error; an existing file at destPath is
        // overwritten.
        try (InputStream in = new FileInputStream(mDownloadedVideo.getFilePath());
             OutputStream out = new FileOutputStream(destination)) {
            // Copies in 8 KiB chunks; read returns -1 at end of file, and only the bytes actually
            // read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, "Saved to " + destination.getParent(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any failure while opening, reading or writing ends here with this message.
            Toast.makeText(this, "Could not save this status", Toast.LENGTH_SHORT).show();
        }
    }
}
