/*
 * Robolectric tests of the feedback form. An empty submit must set an error on the text field,
 * start nothing and stay open. A filled-in submit must start a chooser wrapping an ACTION_SEND
 * intent whose text lists the checked areas and the typed feedback, then finish.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitWithoutTextShowsError() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        AppCompatButton submit = activity.findViewById(R.id.submit);
        submit.performClick();
        // Only the presence of an error is checked, not its message.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.feedbackLayout)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitWithTextSendsFeedbackAndFinishes() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((AppCompatCheckBox) activity.findViewById(R.id.design)).setChecked(true);
        ((AppCompatCheckBox) activity.findViewById(R.id.performance)).setChecked(true);
        ((TextInputEditText) activity.findViewById(R.id.feedback)).setText("Downloads are slow");
        activity.findViewById(R.id.submit).performClick();

        // The started intent is the chooser; the ACTION_SEND intent travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is "Areas: " with the checked areas, a blank line, then the typed text. The
        // subject is only checked to be present.
        assertEquals("Areas: Design, Performance\n\nDownloads are slow", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
