package com.taldatia.alldownloader.downloadmanger.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.taldatia.alldownloader.downloadmanger.Adapters.ViewPagerAdapter;
import com.taldatia.alldownloader.downloadmanger.Fragments.VideosFragment;
import com.taldatia.alldownloader.downloadmanger.Interface.DailymotionApiInterface;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.ChannelsList;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmChannel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;

import org.mabrowsers.smbrowserma.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideosActivity extends BaseActivity {
	private static final String TAG = "VideosActivity";
	@BindView( R.id.anntenna )
	public ImageView anntena;
	@BindView( R.id.msg )
	public TextView msg;
	@BindView( R.id.please )
	public TextView please;
	@BindView( R.id.tabLayoutVideosActivity )
	TabLayout mTabLayout;
	@BindView( R.id.viewPagerVideosActivity )
	ViewPager mViewPager;
	@BindView( R.id.waiting_layout )
	ConstraintLayout mWaiting_Layout;
	private ChannelsObserver mChannelsObserver;
	
	public static void start( Context context )
	{
		Intent starter = new Intent( context, VideosActivity.class );
		( (MainActivity) context ).startActivityForResult( starter, 111 );
	}
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_videos );
		Toolbar toolbar = findViewById( R.id.toolbarCatagory );
		setSupportActionBar( toolbar );
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		ButterKnife.bind( this );
		if ( isConnected() ) {
			Glide.with( this )
			     .load( R.drawable.anntenna )
			     .into( anntena );
			mWaiting_Layout.setVisibility( View.VISIBLE );
			
		} else {
			Glide.with( this )
			     .load( R.drawable.internet_not_available )
			     .into( anntena );
			msg.setVisibility( View.INVISIBLE );
			please.setText( "Internet Not Connected" );
		}
		if ( AVD.getINSTANCE()
		        .getDmChannels() != null && AVD.getINSTANCE()
		                                       .getDmChannels().size() != 0 ) {
			setPagerAdapter();
		}
		getDmChannelsList();
	}
	
	public boolean isConnected()
	{
		ConnectivityManager cm =
			(ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
		
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null &&
			activeNetwork.isConnected();
	}
	
	private void getDmChannelsList()
	{
		
		final DailymotionApiInterface dai = new Retrofit.Builder()
			.baseUrl( Constants.DAILYMOTION_API_URL )
			.addConverterFactory( GsonConverterFactory.create() )
			.addCallAdapterFactory( RxJava2CallAdapterFactory.createWithScheduler( Schedulers.io() ) )
			.build()
			.create( DailymotionApiInterface.class );
		
		final HashMap<String, String> query = new HashMap<>();
		query.put( "fields", "created_time,id,name" );
		query.put( "sort", "popular" );
		query.put( "page", "1" );
		query.put( "limit", "20" );
		
		final Single<ChannelsList> single = dai.getChannels( query );
		mChannelsObserver = single.observeOn( AndroidSchedulers.mainThread() )
		                          .subscribeWith( new ChannelsObserver() );
		
	}
	
	private void setPagerAdapter()
	{
		mWaiting_Layout.setVisibility( View.INVISIBLE );
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter( this, getSupportFragmentManager() );
		LinkedList<DmChannel> dmChannels = AVD.getINSTANCE()
		                                      .getDmChannels();
		for ( int i = 0; i < dmChannels.size(); i++ ) {
			DmChannel dmChannelObj = dmChannels.get( i );
			viewPagerAdapter.addFragment( VideosFragment.newInstance( dmChannelObj, i ), dmChannelObj.getName() );
		}
		
		mViewPager.setAdapter( viewPagerAdapter );
		mTabLayout.setupWithViewPager( mViewPager );
		for ( int i = 0; i < mTabLayout.getTabCount(); i++ ) {
			mTabLayout.getTabAt( i )
			          .setCustomView( viewPagerAdapter.getTabView( i ) );
		}
		mTabLayout.getTabAt( 0 ).select();
		mTabLayout.addOnTabSelectedListener( new TabSelectListener() );
		mViewPager.setOffscreenPageLimit( dmChannels.size() );
		mViewPager.setCurrentItem( 0 );
		
	}
	
	@Override
	public void onDestroy()
	{
		mChannelsObserver.dispose();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		
		super.onBackPressed();
	}
	
	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return super.onSupportNavigateUp();
	}
	
	class TabSelectListener implements TabLayout.OnTabSelectedListener {
		@Override
		public void onTabSelected( TabLayout.Tab tab )
		{
			View tabView = tab.getCustomView();
			if ( tabView != null ) {
				final TextView tv = tabView.findViewById( R.id.tabName );
				tv.setPaintFlags( tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
			}
			
		}
		
		@Override
		public void onTabUnselected( TabLayout.Tab tab )
		{
			final TextView tv = tab.getCustomView()
			                       .findViewById( R.id.tabName );
			tv.setPaintFlags( tv.getPaintFlags() & ( ~Paint.UNDERLINE_TEXT_FLAG ) );
		}
		
		@Override
		public void onTabReselected( TabLayout.Tab tab )
		{
		
		}
	}
	
	class ChannelsObserver extends DisposableSingleObserver<ChannelsList> {
		
		@Override
		public void onSuccess( ChannelsList channelsList )
		{
			AVD.getINSTANCE()
			   .setDmChannels( new LinkedList<>( channelsList.getChannelsList() ) );
			setPagerAdapter();
		}
		
		@Override
		public void onError( Throwable e )
		{
			String error = e.getMessage();
			Toast.makeText( VideosActivity.this, "Error! " + error, Toast.LENGTH_SHORT ).show();
			
		}
	}
}
