/*
 * Feeds a RecyclerView with rows built from a linked list of video models, optionally preceded by
 * one header row of site shortcut tiles at adapter position 0. getItemViewType, getItemCount and
 * onBindViewHolder share the showTopContainer flag to shift indices, so with the header shown,
 * adapter position p maps to list index p-1. Each video row shows a thumbnail until play is
 * tapped, then swaps in an embedded player and records it as the adapter's current player.
 * Favorite and watch-later taps flip flags on the model, update the icons at once, then save the
 * model on an I/O thread through a shared DAO and redraw from the saved flags on the main thread.
 * Download and share taps go to the caller's click listener with the list index.
 */
package com.taldatia.alldownloader.downloadmanger.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.taldatia.alldownloader.downloadmanger.Interface.CustomItemClickListener;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.activities.FullScreenVideoActivity;
import com.taldatia.alldownloader.downloadmanger.activities.TutorialActivity;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;
import com.taldatia.alldownloader.downloadmanger.model.TutorialModel;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;

import org.mabrowsers.smbrowserma.R;

/**
 * There are two view types, the TOP_VIEW header and VIDEO_VIEW rows, and the caller's whoIs string
 * decides whether the header appears.
 */
public class DailymotionVideoAdapter extends RecyclerView.Adapter<DailymotionVideoAdapter.DMViewHolder> {

    public  Context mContext;

    /**
     * The caller's list is stored as is, not copied, so later changes to it show up on the next
     * bind once the adapter is notified.
     */
    public  LinkedList<DmVideo> mDmVideosList;

   /**
    * Share taps reach it with the share icon and list index; download taps reach onItemClick with
    * a null view and the list index.
    */
   CustomItemClickListener listener;

    public static final String TAG = "DailymotionVideoAdapter";
    public static final int LIST_AD_DELTA = 3;
    public static int VIDEO_VIEW = 1;
    /**
     * Header type; only adapter position 0 can have it, and only while showTopContainer is true.
     */
    public static int TOP_VIEW = 0;
    /**
     * Player of the row whose playVideo ran last, returned by getmCurrentPlayer; null until the
     * first play.
     */
    public PlayerWebView mCurrentPlayer = null;
    public boolean mFullscreen = false;
    /**
     * Set in playVideo to the holder's adapter position, which counts the header row when it is
     * shown; -1 means nothing has been played yet.
     */
    public int mVideoPlayerPosition = -1;
    public String mWhoIs = "";
    /**
     * Static so the static UpDateVideo listener can reach it; each new adapter overwrites it with
     * the DAO from the app component.
     */
    public static DmVideoDao videoDao;
    public SharedPref sharedPref;

    public int adPositioninterval;
    public boolean shouldShowAd = true;
    /**
     * When true, the list gets one extra row at position 0 and every video row moves down by one.
     */
    public boolean showTopContainer=true;


    public DailymotionVideoAdapter(Context mContext, LinkedList<DmVideo> mDmVideosList, CustomItemClickListener listener, String whoIs) {
        this.mContext = mContext;
        this.listener = listener;
        this.mDmVideosList = mDmVideosList;
        this.mWhoIs=whoIs;


        // The match ignores case; a null whoIs leaves both flags at their defaults.
        if (mWhoIs != null) {
            if (mWhoIs.equalsIgnoreCase("MyVideos")) {
                shouldShowAd = false;
            }
        }

        // Only these two values hide the header; any other value, including null, keeps it.
        if (mWhoIs != null) {
            if (mWhoIs.equalsIgnoreCase("VideosFragment") || mWhoIs.equalsIgnoreCase("MyVideos")) {
                showTopContainer = false;
            }
        }

        // Stable ids come from getItemId, which returns the position, so an id names a slot in the
        // list, not a particular video.
        setHasStableIds(true);

        // The application context must be a VideoApplication, or this cast throws
        // ClassCastException and the adapter cannot be built.
        VideoApplication app = (VideoApplication) mContext.getApplicationContext();

        sharedPref = app.getAppComponent().getSharedPref();
        videoDao = app.getAppComponent().getDmVideoDao();
    }

    @Override
    public DMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TOP_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_btns_home_top, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);


        }

        return new DMViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DMViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TOP_VIEW) {

            holder.bindTopContainer();
        } else {
            // The adapter position becomes a list index: with the header shown, position 3 binds
            // list entry 2; with it hidden, position 3 binds entry 3.
            holder.bindVideo(showTopContainer ? position - 1 : position);
        }


    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DMViewHolder holder) {

        // Pausing here stops playback once a row scrolls off screen. The player is null for header
        // holders and for video holders that have never had init run.
        if (holder.mPlayerWebView != null) {
            holder.mPlayerWebView.pause();
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Example: with the header on, position 0 gives TOP_VIEW and position 1 gives VIDEO_VIEW;
        // with it off, every position gives VIDEO_VIEW.
        if (position == 0 && showTopContainer == true) {
            return TOP_VIEW;
        }

        return VIDEO_VIEW;
    }

    @Override
    public int getItemCount() {
        if (showTopContainer == true) {
            // Five videos give a count of 6; an empty list still gives 1, so the header shows
            // alone.
            return mDmVideosList.size() + 1;
        } else {
            return mDmVideosList.size();
        }
    }

    /**
     * One holder class serves both row kinds. Video views are filled by init and header views by
     * bindTopContainer, so the fields for the other kind stay null.
     */
    public class DMViewHolder extends RecyclerView.ViewHolder {

        public Button mBtnSearch;

        SharedPref sharedPref;

        public LinearLayout fbLayout;

        public LinearLayout instaLayout;

        public LinearLayout dailymotionLayout;

        public LinearLayout twitterLayout;

        public ImageView facebook_icon;

        public ImageView twitter_icon;

        public ImageView dailymotion_icon;

        public ImageView instagram_icon;

        public LinearLayout adView;

        TextView mTitle;
        PlayerWebView mPlayerWebView;
        TextView mWatchLaterText;
        TextView mFavText;

        ImageView mImgIcPlay;
        ImageView mImgIcShare;
        ImageView mImgIcDownload;
        ImageView mImageWatchLater;
        ImageView mImageFav;
        ImageView mImgThumbnail;

        public DMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The argument is a list index, not an adapter position. An index at or past the list
         * size, or a null entry, leaves the row's views untouched.
         */
        public void bindVideo(final int position) {

            if (mDmVideosList.size() > position) {
                final DmVideo dmVideo= mDmVideosList.get(position);
                if(dmVideo!=null){

                    // init has to come first: it looks up every view used below and makes the play
                    // icon and thumbnail visible again, so a recycled row that was playing shows
                    // its thumbnail.
                    init(itemView);

                    //setting title of video
                    mTitle.setText(dmVideo.getTitle());

                    // The spinning drawable fills the thumbnail slot until Glide finishes loading
                    // the 480 thumbnail.
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
                    circularProgressDrawable.setStrokeWidth(5f);
                    circularProgressDrawable.setCenterRadius(30f);
                    circularProgressDrawable.start();
                   // loading thumbnail for the video
                    Glide.with(mContext)
                            .load(dmVideo.getThumbnail480())
                            .placeholder(circularProgressDrawable)
                            .into(mImgThumbnail);

                   // setting the play button,share button,fav button and watch later button

                    mImgIcPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(dmVideo);
                        }
                    });
                    // Tapping the thumbnail starts playback the same way as the play icon.
                    mImgThumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(dmVideo);
                        }
                    });
                    mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list index captured at bind time is what reaches the listener.
                            onDownloadClicked(DMViewHolder.this, position, v);
                        }
                    });

                    mImgIcShare.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {
                            listener.onShareClick(mImgIcShare, position);
                        }
                    });

                    // The icons start from the model's saved flags; later taps change them through
                    // UpDateVideo.
                    if (dmVideo.isFavorite()) {
                        mImageFav.setSelected(true);
                        mImageFav.setImageResource(R.drawable.heart_selected);
                        mFavText.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    } else {
                        mImageFav.setSelected(false);
                        mImageFav.setImageResource(R.drawable.heart_unselected);
                        mFavText.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
                    }

                    if (dmVideo.isWatchLater()) {
                        mImageWatchLater.setSelected(true);
                        mImageWatchLater.setImageResource(R.drawable.watchlater_selected);
                        mWatchLaterText.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                    } else {
                        mImageWatchLater.setSelected(false);
                        mImageWatchLater.setImageResource(R.drawable.watchlater_unselected);
                        mWatchLaterText.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
                    }

                    // One listener serves both toggle icons and tells them apart by view id in its
                    // onClick.
                    UpDateVideo upDateVideo = new UpDateVideo(dmVideo, mImageFav, mImageWatchLater, mContext, mFavText, mWatchLaterText);

                    mImageFav.setOnClickListener(upDateVideo);
                    mImageWatchLater.setOnClickListener(upDateVideo);

                    // A fullscreen request from the embedded player opens the separate fullscreen
                    // activity for this video and hides the player's own fullscreen button.
                    mPlayerWebView.setPlayerEventListener(new PlayerWebView.PlayerEventListener() {
                        @Override
                        public void onEvent(PlayerEvent playerEvent) {
                            if (playerEvent instanceof FullScreenToggleRequestedEvent) {
                                FullScreenVideoActivity.start(mContext, dmVideo);
                                mPlayerWebView.setFullscreenButton(false);
                            }
                        }
                    });

                }
            }



        }

        /**
         * Only the position is forwarded, with a null view; the holder and view arguments are not
         * read.
         */
        public void onDownloadClicked(final DailymotionVideoAdapter.DMViewHolder holder, int position, View view) {
                 listener.onItemClick(null, position);

        }

        /**
         * Runs on every video bind, so a recycled holder looks its views up again from the row it
         * now holds.
         */
        public void init(View dmItemView) {

            mImgThumbnail = dmItemView.findViewById(R.id.imgIcThumbnailItemVideo);
            mPlayerWebView = dmItemView.findViewById(R.id.playerViewItemVideo);
            mTitle = dmItemView.findViewById(R.id.tvVideoTitleItemVideo);
            mImgIcPlay = dmItemView.findViewById(R.id.imgIcPlayItemVideo);
            mImgIcPlay.setVisibility(View.VISIBLE);
            mImgThumbnail.setVisibility(View.VISIBLE);

            mImageFav = dmItemView.findViewById(R.id.imgIcFav);
            mImageWatchLater = dmItemView.findViewById(R.id.imgIcWatch);
            mImgIcDownload = dmItemView.findViewById(R.id.imgIcDownloadItemVideo);
            mImgIcShare = dmItemView.findViewById(R.id.imgIcShareItemVideo);

            // The download icon is loaded from a drawable through Glide instead of being set on
            // the view directly.
            Glide.with(mContext).load(R.drawable.down).into(mImgIcDownload);


            mFavText = dmItemView.findViewById(R.id.imgIcFav_text);
            mWatchLaterText = dmItemView.findViewById(R.id.imgIcWatch_text);

        }

        /**
         * Writes this holder's player and position into the adapter-wide fields, replacing any
         * earlier row. It then hides the thumbnail and play icon, shows the player and loads the
         * video by id with an empty parameter map.
         */
        public void playVideo(final DmVideo dmVideo) {


            mCurrentPlayer = mPlayerWebView;
            mVideoPlayerPosition = getAdapterPosition();

            mImgIcPlay.setVisibility(View.GONE);
            mImgThumbnail.setVisibility(View.GONE);
            mPlayerWebView.setVisibility(View.VISIBLE);

            mPlayerWebView.load(dmVideo.getId(), new HashMap<String, String>());
        }

        public void bindSearchButton() {
            mBtnSearch = itemView.findViewById(R.id.btnSearchHome);
            // BrowserStart opens the in-app browser with an empty address and the "main" tag.
            mBtnSearch.setOnClickListener(new BrowserStart(this));
        }

        /**
         * Looks up the four tiles and their icons on each header bind. Only the tiles get click
         * listeners; the icon fields are just stored.
         */
        public void bindTopContainer() {
            fbLayout = itemView.findViewById(R.id.fb_layout);
            dailymotionLayout = itemView.findViewById(R.id.dailymotion_layout);
            twitterLayout = itemView.findViewById(R.id.twitter_layout);
            instaLayout = itemView.findViewById(R.id.instagram_layout);

            facebook_icon = itemView.findViewById(R.id.facebook_icon);
            twitter_icon = itemView.findViewById(R.id.twitter_icon);
            dailymotion_icon = itemView.findViewById(R.id.dailmotion_icon);
            instagram_icon = itemView.findViewById(R.id.instagram_icon);

            fbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFacebookClicked(DMViewHolder.this, v);
                }
            });


            dailymotionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDailymotionClicked(DMViewHolder.this, v);
                }
            });

            twitterLayout.setOnClickListener(view -> {
                onTwitterClicked(DMViewHolder.this, view);
            });


            instaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInstagramClicked(DMViewHolder.this, v);
                }
            });

        }



        /**
         * The start address depends on the stored login flag. The first-time flag defaults to
         * true, so a missing preference counts as a first visit. The first tap opens the tutorial
         * with that address and clears the flag right after starting it, so later taps go straight
         * to the browser even if the tutorial was closed early.
         */
        public void onFacebookClicked(final DMViewHolder holder, View v) {
            String key = "https://m.facebook.com";
            if (SharedPreferencesManager.getInstance().getBoolean("is_facebook_logged_in", false)) {
                key = "https://m.facebook.com/watch";
            }
            if (SharedPreferencesManager.getInstance().getBoolean("IS_fb_Tutorial_FirstTime", true)) {
                TutorialModel model = new TutorialModel(R.drawable.facebook_tutorial1, R.drawable.facebook_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Facebook Sign In", key);
                Intent intent = new Intent(mContext, TutorialActivity.class);
                intent.putExtra("model", model);
                mContext.startActivity(intent);
                SharedPreferencesManager.getInstance().setBoolean("IS_fb_Tutorial_FirstTime", false);
            } else {
                BrowserActivity.start(mContext, key, "main");
            }
        }


        /**
         * This tile has no tutorial step and opens the browser directly.
         */
        public void onDailymotionClicked(final DailymotionVideoAdapter.DMViewHolder holder, View v) {
            BrowserActivity.start(mContext, "https://www.dailymotion.com", "main");
        }

        /**
         * Same once-only tutorial pattern under its own preference key, without a login check on
         * the address.
         */
        public void onTwitterClicked(final DMViewHolder holder, View v) {
            String key = "https://www.twitter.com";
            if (SharedPreferencesManager.getInstance().getBoolean("IS_twitter_Tutorial_FirstTime", true)) {
                TutorialModel model = new TutorialModel(R.drawable.twitter_tutorial1, R.drawable.twitter_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Twitter Sign In", key);
                Intent intent = new Intent(mContext, TutorialActivity.class);
                intent.putExtra("model", model);
                mContext.startActivity(intent);
                SharedPreferencesManager.getInstance().setBoolean("IS_twitter_Tutorial_FirstTime", false);
            } else {
                BrowserActivity.start(mContext, "https://www.twitter.com", "main");
            }

        }


        /**
         * Same once-only tutorial pattern under its own preference key.
         */
        public void onInstagramClicked(final DMViewHolder holder, View v) {
            String key = "https://www.instagram.com";
            if (SharedPreferencesManager.getInstance().getBoolean("IS_insta_Tutorial_FirstTime", true)) {
                TutorialModel model = new TutorialModel(R.drawable.instragram_tutorial1, R.drawable.instragram_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Instagram Sign In", key);
                Intent intent = new Intent(mContext, TutorialActivity.class);
                intent.putExtra("model", model);
                mContext.startActivity(intent);
                SharedPreferencesManager.getInstance().setBoolean("IS_insta_Tutorial_FirstTime", false);
            } else {
                BrowserActivity.start(mContext, "https://www.instagram.com", "main");
            }

        }


    }

    class BrowserStart implements View.OnClickListener {

        private final DMViewHolder holder;

        public BrowserStart(DMViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            BrowserActivity.start(mContext, "", "main");
        }
    }


    /**
     * Can return null when no row has been played yet.
     */
    public final PlayerWebView getmCurrentPlayer() {
        return mCurrentPlayer;
    }


    /**
     * Returning the position makes the stable ids index based. Removing or inserting a video gives
     * later videos the ids of their neighbours.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so it saves through the static videoDao and takes colors from the application
     * context; the passed Context is used only for the failure toast.
     */
    public static class UpDateVideo implements View.OnClickListener {

        public DmVideo dmVideo;
        public ImageView favImageView, watchImageView;
        public Context context;
        TextView mFavText, mWatchLaterText;

        public UpDateVideo(DmVideo dmVideo, ImageView favImageView, ImageView watchImageView, Context context, TextView mFavText, TextView mWatchLaterText) {

            this.dmVideo = dmVideo;
            this.mFavText = mFavText;
            this.mWatchLaterText = mWatchLaterText;
            this.favImageView = favImageView;
            this.watchImageView = watchImageView;
            this.context = context;
        }

        @Override
        public void onClick(View view) {


            // The tapped view's id picks which flag to flip; any other id returns before anything
            // is saved.
            if (view.getId() == R.id.imgIcFav) {

                // The icon and text change at once, before the save; setSelected is updated only
                // after the save completes.
                if (dmVideo.isFavorite()) {
                    dmVideo.setFavorite(false);
                    favImageView.setImageResource(R.drawable.heart_unselected);
                    mFavText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorDarkGray));

                } else {
                    dmVideo.setFavorite(true);
                    favImageView.setImageResource(R.drawable.heart_selected);
                    mFavText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorRed));
                }

            } else if (view.getId() == R.id.imgIcWatch) {

                if (dmVideo.isWatchLater()) {
                    dmVideo.setWatchLater(false);
                    watchImageView.setImageResource(R.drawable.watchlater_unselected);
                    mWatchLaterText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorDarkGray));
                } else {
                    dmVideo.setWatchLater(true);
                    watchImageView.setImageResource(R.drawable.watchlater_selected);
                    mWatchLaterText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorOrange));
                }
            } else {
                return;
            }

            // The DAO write runs on an I/O thread and the result comes back on the main thread,
            // because onComplete touches views. onComplete is signalled only while the subscriber
            // is still attached.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) throws Exception {
                    videoDao.insertDmVideo(dmVideo);
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // Redraws from the model's flags after the save, setting the selected
                            // state as well as the image and text color.
                            if (view.getId() == R.id.imgIcFav) {

                                if (dmVideo.isFavorite()) {
                                    favImageView.setSelected(true);
                                    favImageView.setImageResource(R.drawable.heart_selected);
                                    mFavText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorRed));
                                } else {
                                    favImageView.setSelected(false);
                                    favImageView.setImageResource(R.drawable.heart_unselected);
                                    mFavText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorDarkGray));
                                }

                            } else if (view.getId() == R.id.imgIcWatch) {

                                if (dmVideo.isWatchLater()) {
                                    watchImageView.setSelected(true);
                                    watchImageView.setImageResource(R.drawable.watchlater_selected);
                                    mWatchLaterText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorOrange));
                                } else {
                                    watchImageView.setSelected(false);
                                    watchImageView.setImageResource(R.drawable.watchlater_unselected);
                                    mWatchLaterText.setTextColor(VideoApplication.getContext().getResources().getColor(R.color.colorDarkGray));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, "could not update favorite list", Toast.LENGTH_SHORT).show();

                        }
                    });
        }


    }

}
