package com.taldatia.alldownloader.downloadmanger.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.mabrowsers.smbrowserma.R;

public class VideosActivity_ViewBinding implements Unbinder {
	private VideosActivity target;
	
	@UiThread
	public VideosActivity_ViewBinding( VideosActivity target )
	{
		this( target, target.getWindow()
		                    .getDecorView() );
	}
	
	@UiThread
	public VideosActivity_ViewBinding( VideosActivity target, View source )
	{
		this.target = target;
		
		target.anntena = Utils.findRequiredViewAsType( source, R.id.anntenna, "field 'anntena'", ImageView.class );
		target.mTabLayout = Utils.findRequiredViewAsType( source, R.id.tabLayoutVideosActivity, "field 'mTabLayout'", TabLayout.class );
		target.mViewPager = Utils.findRequiredViewAsType( source, R.id.viewPagerVideosActivity, "field 'mViewPager'", ViewPager.class );
		target.mWaiting_Layout = Utils.findRequiredViewAsType( source, R.id.waiting_layout, "field 'mWaiting_Layout'", ConstraintLayout.class );
		target.msg = Utils.findRequiredViewAsType( source, R.id.msg, "field 'msg'", TextView.class );
		target.please = Utils.findRequiredViewAsType( source, R.id.please, "field 'please'", TextView.class );
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		VideosActivity target = this.target;
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;
		
		target.anntena = null;
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mWaiting_Layout = null;
		target.msg = null;
		target.please = null;
	}
}
