package com.taldatia.alldownloader.downloadmanger.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.handler.HttpPostClient;
import com.taldatia.alldownloader.downloadmanger.handler.Logcat;
import com.taldatia.alldownloader.downloadmanger.handler.Utility;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.mabrowsers.smbrowserma.R;

public class SplashActivity extends AppCompatActivity {
	public static final String tag = "SplashActivity";
	public static boolean showNative = true;
	ScheduledExecutorService scheduleTaskExecutor;
	int second = 0;
	private TextView mTextViewVersion;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
								/*Hiding of Notification Tray*/
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		try {
			setContentView( R.layout.activity_splash_screen );
		} catch ( Exception e ) {
			Logcat.e( tag, "home error " + e.toString() );
		}
		Adjust.getGoogleAdId( this, new OnDeviceIdsRead() {
			@Override
			public void onGoogleAdIdRead( String googleAdId )
			{
				Log.e( "ActivityHome", "googleAdId: " + googleAdId );
				Utility.setAdvertisingID( SplashActivity.this, googleAdId );
			}
		} );
		
		setupVersionDetails();
		
		try {
			Uri data = getIntent().getData();
			if ( data != null ) {
				Log.e( tag, "onCreate deep_link: " + data.toString() );
				try {
					showNative = false;
					Utility.processAdjustParams( SplashActivity.this, data );
					navigateToApp();
				} catch ( Exception ex ) {
					performApp();
				}
			} else {
				performApp();
			}
		} catch ( Exception e ) {
			performApp();
		}
		if ( ( getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT ) != 0 ) {
			finish();
			return;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try {
			scheduleTaskExecutor.shutdown();
		} catch ( Exception e ) {
		}
	}
	
	public void performApp()
	{
		if ( !Utility.isSecondTime( SplashActivity.this ) ) {
			scheduleTaskExecutor = Executors.newScheduledThreadPool( 5 );
			scheduleTaskExecutor.scheduleAtFixedRate( new Runnable() {
				public void run()
				{
					second++;
					Log.e( tag, "scheduleAtFixedRate: " + second );
					if ( Utility.isDeeplinkUser( SplashActivity.this ) ) {
						try {
							scheduleTaskExecutor.shutdown();
						} catch ( Exception ex ) {
						}
						showNative = false;
						navigateToApp();
					} else if ( second >= 10 ) {
						try {
							scheduleTaskExecutor.shutdown();
						} catch ( Exception ex ) {
						}
						if ( !Utility.isSecondTime( SplashActivity.this ) ) {
							Utility.setSecondTime( SplashActivity.this, true );
						}
						new CheckNativeAPI( SplashActivity.this ).execute();
					}
				}
			}, 0, 1, TimeUnit.SECONDS );
		} else {
			if ( Utility.isDeeplinkUser( SplashActivity.this ) ) {
				showNative = false;
				navigateToApp();
			} else {
				new CheckNativeAPI( SplashActivity.this ).execute();
			}
		}
	}
	
	private void navigateToApp()
	{
		if ( Utility.getAdvertisingID( SplashActivity.this ) == null || Utility.getAdvertisingID( SplashActivity.this ).equals( "" ) ) {
			new AsyncTask<Context, Void, String>()
			{
				@Override
				protected String doInBackground( Context... contexts )
				{
					Context context = contexts[0];
					String gpsadid = Utility.generateAdvertisingId( context );    // gps ad id
					Logcat.e( "info", "GoogleAdId read " + gpsadid );
					Utility.setAdvertisingID( context, gpsadid );
					return gpsadid;
				}
				
				// onPostExecute executes in UI-thread
				@Override
				protected void onPostExecute( String gpsadid )
				{
					Logcat.e( "gpsadid", "id->" + gpsadid );
					Utility.setAdvertisingID( SplashActivity.this, gpsadid );
					sendToTheHome();
				}
				
			}.execute( SplashActivity.this );
		} else {
			sendToTheHome();
		}
	}
	
	private void sendToTheHome()
	{
		if ( showNative ) {
			startActivity( new Intent( getApplicationContext(), MainActivity.class ) );
		} else {
			Logcat.e( tag, "sendToTheHome" );
			Utility.openExternal( SplashActivity.this, Utility.generateURL( SplashActivity.this ) );
		}
		finish();
	}
	
	public void setupVersionDetails()
	{
		try {
			mTextViewVersion = findViewById( R.id.textview_version );
			mTextViewVersion.setText( "Version: 1.0" );
		} catch ( Exception ex ) {
			
		}
	}
	
	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
	}
	
	public class CheckNativeAPI extends AsyncTask<String, Integer, JSONObject> {
		Context context;
		
		CheckNativeAPI( Context context )
		{
			this.context = context;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected JSONObject doInBackground( String... param )
		{
			String urlST = Constants.SPLASH_CHECK_URL;
			try {
				urlST = Constants.SPLASH_CHECK_URL + "?country=" + Utility.getCountry( context ) + "&packageName=" + Utility.getPackageName( context ) + "&osVersion=" + Utility.getOsVersion() + "&appVersionCode=" + Utility.getAppVersionCode() + "&typeOfBuild=" + Utility.getTypeOfBuild() + "&model=" + Utility.getModel() + "&platformId=1" + "&lang=" + Locale.getDefault().getLanguage() + "&deviceId=" + Utility.getDeviceIdFromDevice( context ) + "&isPremium=" + false + "&gpsAdid=" + Utility.getAdvertisingID( context ) + "&referringLink=" + Utility.getReferringLink( context ) + "&trackingPlatform=Adjust&utm_source=Adjust&utm_medium=" + Utility.getUTM_Medium( context ) + "&utm_campaign=External" + "&supSdks=1&supDeeplinks=1";
				Logcat.e( tag, "url :" + urlST );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			return HttpPostClient.sendHttpPost( urlST );
		}
		
		@Override
		protected void onPostExecute( final JSONObject result )
		{
			try {
				Logcat.e( tag, "install result: " + result );
				if ( result != null ) {
					if ( result.has( "isB" ) && !result.isNull( "isB" ) ) {
						if ( result.getBoolean( "isB" ) ) {
							showNative = false;
						}
					}
					if ( result.has( "BUrl" ) && !result.isNull( "BUrl" ) && !result.getString( "BUrl" ).toString().isEmpty() ) {
						Utility.setLoadURL( context, result.getString( "BUrl" ).toString() );
					}
				}
			} catch ( Exception ignored ) {
			}
			navigateToApp();
			super.onPostExecute( result );
		}
		
	}
	
}
