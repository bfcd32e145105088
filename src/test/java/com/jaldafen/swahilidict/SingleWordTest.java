/*
 * Opens SingleWord by tapping a row of the launched search list and checks the word, meaning and
 * example sentence it shows, the share intent it builds and its link back up to the search. Row
 * positions follow the launch order that SearchActivityTest asserts, so 0 is કામ, 1 is કાન, 2 is
 * કેળું and 5 is પાણી.
 */
package com.jaldafen.swahilidict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleWordTest {

	/** Taps the row at position in the launched search list and opens the SingleWord it starts. */
	static SingleWord open(int position) {
		SearchActivity search = SearchActivityTest.launch();
		// Runs any work queued on the main thread before the row is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		// performItemClick is true only when a listener on the list handled the tap.
		assertTrue(shadowOf(search.mListView).performItemClick(position));
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(SingleWord.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SingleWord.class, started).setup().get();
	}

	static String text(SingleWord activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedRowShowsWordMeaningAndSentence() {
		SingleWord activity = open(0);
		assertEquals("કામ", text(activity, R.id.word));
		assertEquals("kazi", text(activity, R.id.meaning));
		// The sentence field holds the Gujarati sentence, its Swahili form and two trailing
		// newlines.
		assertEquals("મારી પાસે ઘણું કામ છે. Nina kazi nyingi.\n\n", text(activity, R.id.sentence));
		assertEquals(activity.getString(R.string.acitivty_title_single_word),
				activity.getSupportActionBar().getTitle().toString());

		activity = open(2);
		assertEquals("કેળું", text(activity, R.id.word));
		// For કેળું the sentence field shows just a dash.
		assertEquals("-", text(activity, R.id.sentence));
	}

	@Test
	public void shareSendsWordAndMeaning() {
		SingleWord activity = open(5);
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The chooser wraps the plain-text send intent in EXTRA_INTENT, and the text puts word and
		// meaning on two labelled lines.
		assertEquals("શબ્દ: પાણી\nઅર્થ: maji", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upLeadsBackToTheSearch() {
		SingleWord activity = open(1);
		int options = activity.getSupportActionBar().getDisplayOptions();
		// The up flag must be set in the action bar's display options, and the parent intent must
		// lead to SearchActivity.
		assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Intent up = activity.getSupportParentActivityIntent();
		assertEquals(SearchActivity.class.getName(), up.getComponent().getClassName());
	}
}
