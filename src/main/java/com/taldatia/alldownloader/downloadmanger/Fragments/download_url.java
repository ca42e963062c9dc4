/*
 * The download-by-link tab. A pasted Dailymotion link is fetched through DailymotionService2 and
 * a Vimeo link through VimeoPresenter; either way the video's qualities are offered in a sheet and
 * the chosen one is downloaded into the app's download folder and recorded, through VimeoPresenter.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taldatia.alldownloader.downloadmanger.DownloadUtils.DailymotionService2;
import com.taldatia.alldownloader.downloadmanger.Fragments.download_url_help_fragments.DownloadUrlHelpDialog;
import com.taldatia.alldownloader.downloadmanger.VimeoView;
import com.taldatia.alldownloader.downloadmanger.activities.BaseActivity;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.entity.VideoEntityJson;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;
import com.taldatia.alldownloader.downloadmanger.utils.BSUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

public class download_url extends Fragment implements VimeoView {

    public static final String TAG = "download_url";

    /**
     * Filled by the activity component in onAttach, where setView also makes this fragment the
     * receiver of setVideoList.
     */
    @Inject
    VimeoPresenter vimeoPresenter;
    @Inject
    SharedPref sharedPref;
    private EditText mEtLink;

    public static download_url newInstance() {
        return new download_url();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // Must follow the injection on the line above, since the presenter is null until then; the
        // hosting activity has to be a BaseActivity for that cast to succeed.
        vimeoPresenter.setView(this);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_url, container, false);
        mEtLink = rootView.findViewById(R.id.etLinkDownloadUrl);
        // Help opens as a child dialog, so it belongs to this fragment's own fragment manager.
        rootView.findViewById(R.id.btnDownloadUrl).setOnClickListener(v -> onDownloadClicked());
        rootView.findViewById(R.id.btnHelpDownloadUrl).setOnClickListener(
                v -> DownloadUrlHelpDialog.newInstance().show(getChildFragmentManager(), TAG));
        return rootView;
    }

    /**
     * Nothing is fetched until storage permission is held; if the user denies it, BaseActivity
     * drops the callback and no message is shown.
     */
    private void onDownloadClicked() {
        // Trimmed so a paste with surrounding spaces still works, and whitespace alone counts as
        // empty.
        String link = mEtLink.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            showToast("Please paste a video link first");
        } else if (!link.contains("dailymotion") && !link.contains("vimeo")) {
            showToast("Only Dailymotion and Vimeo links can be downloaded");
        } else {
            ((BaseActivity) getActivity()).getStoragePermission(() -> fetchVideo(link));
        }
    }

    private void fetchVideo(String link) {
        // Vimeo links go to the presenter, whose answer arrives later through setVideoList;
        // everything below handles Dailymotion.
        if (link.contains("vimeo")) {
            vimeoPresenter.getVideoList(link);
            return;
        }
        String id = link.replaceAll("[?#].*", "").replaceAll("/+$", "");
        String url = Constants.DAILYMOTION_URL + "player/metadata/video/" + id.substring(id.lastIndexOf('/') + 1);
        new DailymotionService2(getContext(), url, false, new DailymotionService2.CompleteListener() {
            @Override
            public void onSuccess(HashMap<String, String> videoList, String title) {
                // The request finishes asynchronously, so the fragment may be detached by then;
                // without a context no sheet can be shown.
                if (getContext() == null) return;
                // The sheet lists the map's keys, which are quality labels, and hands back the
                // chosen label; that label is then looked up in the same map to get the download
                // address. The order of the keys follows the HashMap.
                new BSUtils(getContext()).showListSheet(title, "", new ArrayList<>(videoList.keySet()), TAG,
                        new BSUtils.BSCallBack() {
                            @Override
                            public void onDownloadClicked(String quality) {
                                vimeoPresenter.downloadVideo(videoList.get(quality).trim(), "Video_"
                                        + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4", "");
                                showToast("Download Started...");
                            }

                            @Override
                            public void onBsHidden() {
                            }
                        });
            }

            @Override
            public void onFailure() {
                showToast("No video found in this link");
            }
        }).execute(url);
    }

    @Override
    public void setVideoList(List<VideoEntityJson> list) {
        // Same detach guard as for Dailymotion, because the presenter may answer after the view is
        // gone.
        if (getContext() == null) return;
        if (list.isEmpty()) {
            showToast("No video found in this link");
            return;
        }
        ArrayList<String> qualities = new ArrayList<>();
        // Labels are added in list order, so a row's position in the sheet equals the index of its
        // video in list.
        for (VideoEntityJson video : list) qualities.add(video.quality);
        new BSUtils(getContext()).showListSheet("Vimeo_video", "", qualities, BSUtils.TAG_VIMEO, new BSUtils.BSCallBack() {
            @Override
            public void onDownloadClicked(String index) {
                // Here the callback value is parsed as an index into list, so the sheet opened
                // with TAG_VIMEO must return the row position as a decimal string, for example "0"
                // for the first quality.
                VideoEntityJson video = list.get(Integer.parseInt(index));
                vimeoPresenter.downloadVideo(video.url,
                        sharedPref.getSpString(getString(R.string.video_title_key), "") + ".mp4",
                        sharedPref.getSpString(getString(R.string.video_thumbnail_key), ""));
                showToast("Download Started...");
            }

            @Override
            public void onBsHidden() {
            }
        });
    }

    private void showToast(String text) {
        // Every message goes through this check, so a toast requested after detach is dropped
        // instead of being made with a null context.
        if (getContext() != null) Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
