/*
 * Collects free-text feedback and the ticked areas from the data-bound form, then hands them
 * through the system chooser to any app that sends plain text, and closes. The layout calls
 * onSubmitClicked through the listener variable set in onCreate, so the binding must be in place
 * before any click.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.taldatia.alldownloader.downloadmanger.databinding.ActivityFeedbackBinding;

import java.util.ArrayList;
import java.util.List;

import org.mabrowsers.smbrowserma.R;

public class FeedbackActivity extends AppCompatActivity {
	private ActivityFeedbackBinding binding;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		binding = DataBindingUtil.setContentView( this, R.layout.activity_feedback );
		binding.setListener( this );
	}
	
	public void onSubmitClicked()
	{
		// getText may return null, hence the guard; trimming makes whitespace-only feedback count
		// as empty.
		String text = binding.feedback.getText() == null ? "" : binding.feedback.getText().toString().trim();
		if ( text.isEmpty() ) {
			binding.feedbackLayout.setError( "Please write your feedback" );
			return;
		}
		// Removes an error left by an earlier empty submit once the text is valid.
		binding.feedbackLayout.setError( null );
		
		List<String> areas = new ArrayList<>();
		if ( binding.design.isChecked() ) areas.add( "Design" );
		if ( binding.functionality.isChecked() ) areas.add( "Functionality" );
		if ( binding.performance.isChecked() ) areas.add( "Performance" );
		
		Intent intent = new Intent( Intent.ACTION_SEND );
		intent.setType( "text/plain" );
		intent.putExtra( Intent.EXTRA_SUBJECT, getString( R.string.app_name ) + " feedback" );
		// With Design and Performance ticked the text starts "Areas: Design, Performance"; with
		// none ticked, join gives "" and only "Areas: " comes before the blank line.
		intent.putExtra( Intent.EXTRA_TEXT, "Areas: " + TextUtils.join( ", ", areas ) + "\n\n" + text );
		startActivity( Intent.createChooser( intent, "Send feedback" ) );
		// Finishes right after starting the chooser, whether or not the user goes on to send.
		finish();
	}
}
