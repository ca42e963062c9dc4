package com.taldatia.alldownloader.downloadmanger.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.taldatia.alldownloader.downloadmanger.model.TutorialModel;

import org.mabrowsers.smbrowserma.R;

public class TutorialActivity extends AppCompatActivity {
	private AppCompatTextView next, skip, heading, detail;
	private AppCompatImageView main_image;
	
	TutorialModel model;
	boolean flag = false;
	private View rootView;
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.tutorial_app_fragment_layout );
		main_image = findViewById( R.id.main_image );
		next = findViewById( R.id.next );
		skip = findViewById( R.id.skip );
		heading = findViewById( R.id.heading );
		detail = findViewById( R.id.details );
		rootView = findViewById( R.id.rootview );
		
		if ( getIntent().hasExtra( "model" ) ) {
			model = getIntent().getParcelableExtra( "model" );
		}
		
		heading.setText( model.getHeading() );
		detail.setText( model.getDetail1() );
		main_image.setPadding( 0, 20, 0, 20 );
		main_image.setBackgroundResource( model.getImage1() );
		
		
		next.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				if ( flag ) {
					BrowserActivity.start( TutorialActivity.this, model.getActivity(), "tutorial" );
					finish();
				} else {
					main_image.setPadding( 0, 20, 0, 20 );
					main_image.setBackgroundResource( model.getImage2() );
					flag = true;
					detail.setText( model.getDetail2() );
					next.setText( "Sign In" );
				}
				
			}
		} );
		skip.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				BrowserActivity.start( TutorialActivity.this, model.getActivity(), "tutorial" );
				finish();
			}
		} );
	}
	
	
}
