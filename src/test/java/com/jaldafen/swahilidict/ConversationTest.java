/*
 * Drives the Conversation screen through Robolectric, reaching it from the search screen's menu,
 * and checks its phrase list, its title, how typed Latin keys become Gujarati and filter the
 * phrases, and where its menu links lead. It reuses SearchActivityTest's helpers for launching,
 * typing, reading rows and checking links.
 */
package com.jaldafen.swahilidict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

	/**
	 * Clicks the conversations item on a freshly launched search screen and builds Conversation
	 * from the very intent that click started, so the test also covers what the menu sends.
	 */
	static Conversation open() {
		SearchActivity search = SearchActivityTest.launch();
		shadowOf(search).clickMenuItem(R.id.action_conversations);
		return Robolectric.buildActivity(Conversation.class, shadowOf(search).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void listsEveryPhraseUnderItsTitle() {
		Conversation activity = open();
		assertEquals("કેમ છો?,હું મજામાં છું.,આભાર,આવજો,તમારું નામ શું છે?,મારું નામ રાજ છે.,માફ કરજો,",
				SearchActivityTest.rows(activity.mListView));
		// rows reads column 1 for the Gujarati phrase; here column 2 of the first row must hold
		// the phrase shown beside it.
		assertEquals("Habari gani?", ((Cursor) activity.mListView.getAdapter().getItem(0)).getString(2));
		assertEquals(activity.getString(R.string.activity_title_conversations),
				activity.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void typedKeysFilterPhrasesThatContainTheText() {
		Conversation activity = open();
		SearchActivityTest.type(activity.mSearchBox, "chh");
		assertEquals("છ", activity.mSearchBox.getText().toString());
		// chh becomes the single letter છ, and the four phrases kept are those with છ anywhere in
		// them, as in છું, not only at the start.
		assertEquals("કેમ છો?,હું મજામાં છું.,તમારું નામ શું છે?,મારું નામ રાજ છે.,", SearchActivityTest.rows(activity.mListView));

		activity = open();
		SearchActivityTest.type(activity.mSearchBox, "aa");
		assertEquals("આ", activity.mSearchBox.getText().toString());
		assertEquals("આભાર,આવજો,", SearchActivityTest.rows(activity.mListView));

		activity = open();
		SearchActivityTest.type(activity.mSearchBox, "xa");
		assertEquals("ક્ષા", activity.mSearchBox.getText().toString());
	}

	@Test
	public void menuLinksViewTheirUris() {
		SearchActivityTest.assertLinks(open(),
				R.id.action_rate_us, "market://details?id=com.jaldafen.sarthdict",
				R.id.action_more_apps, "market://search?q=pub:ExamplePublisher",
				R.id.action_visit_gl, "http://www.dictionary-site.example",
				R.id.action_visit_jaldafen, "http://www.studio.example");
	}

	@Test
	public void deletingTwoCharactersAtTheEndRefilters() {
		Conversation activity = open();
		SearchActivityTest.type(activity.mSearchBox, "kam");
		Editable text = activity.mSearchBox.getText();
		assertEquals("કામ", text.toString());
		// Removing positions 1 to 3 of કામ drops ા and મ in one edit, leaving ક, and the list must
		// refilter to the two phrases containing ક.
		text.delete(1, 3);
		assertEquals("ક", activity.mSearchBox.getText().toString());
		assertEquals("કેમ છો?,માફ કરજો,", SearchActivityTest.rows(activity.mListView));
	}
}
