/*
 * Launches SearchActivity through the package's launcher intent under Robolectric and checks its
 * word list, its styled title, the Latin-to-Gujarati typing rules, how typing and deleting narrow
 * the list, and what each menu item opens. The static helpers here are shared with the other
 * screen tests, so changing how they type keys, read rows or check links changes those tests as
 * well.
 */
package com.jaldafen.swahilidict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	static SearchActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails unless the manifest's launcher entry resolves to SearchActivity, so the manifest
		// is tested along with the activity.
		assertEquals(SearchActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, launcher).setup().get();
	}

	/** Types each key as a keyboard would, at the end of the box. */
	static void type(EditText box, String keys) {
		// Appending one character per edit lets the box's change handling see each key on its own,
		// as a keyboard does; appending the whole string at once would skip that.
		for (char key : keys.toCharArray()) {
			box.getText().append(String.valueOf(key));
		}
	}

	/** The first column after _id of every row the list shows. */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every row gets a trailing comma, so an empty list gives an empty string.
			sb.append(((Cursor) list.getAdapter().getItem(i)).getString(1)).append(',');
		}
		return sb.toString();
	}

	@Test
	public void startsWithEveryWordAndTheGujaratiTitle() {
		SearchActivity activity = launch();

		assertEquals("કામ,કાન,કેળું,ખાવું,ખુરશી,પાણી,ચા,ઘર,દૂધ,આંખ,માણસ,છોકરો,", rows(activity.mListView));
		CharSequence title = activity.getSupportActionBar().getTitle();
		assertEquals(activity.getString(R.string.app_name_guj), title.toString());
		// Exactly one TypefaceSpan must cover the title, so it must be a Spanned and not plain
		// text.
		assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
	}

	@Test
	public void typedKeysTurnGujaratiAndNarrowTheList() {
		SearchActivity activity = launch();
		type(activity.mSearchBox, "k");
		assertEquals("ક", activity.mSearchBox.getText().toString());
		assertEquals("કામ,કાન,કેળું,", rows(activity.mListView));
		type(activity.mSearchBox, "a");
		assertEquals("કા", activity.mSearchBox.getText().toString());
		// The added a turns ક into કા, which drops કેળું from the three ક words.
		assertEquals("કામ,કાન,", rows(activity.mListView));
	}

	@Test
	public void transliterationRules() {
		String[][] cases = { { "kh", "ખ" }, { "kai", "કૈ" }, { "aa", "આ" }, { "k^", "ક્" },
				{ "chh", "છ" }, { "kñ", "કñ" }, { "xa", "ક્ષા" } };
		for (String[] c : cases) {
			// A fresh activity for each case keeps keys pending from one case from joining the
			// next; c[0] names the failing input.
			SearchActivity activity = launch();
			type(activity.mSearchBox, c[0]);
			assertEquals(c[0], c[1], activity.mSearchBox.getText().toString());
		}
		SearchActivity activity = launch();
		type(activity.mSearchBox, "kh");
		assertEquals("ખાવું,ખુરશી,", rows(activity.mListView));
	}

	@Test
	public void deleteClearsPendingKeys() {
		SearchActivity activity = launch();
		type(activity.mSearchBox, "kk");
		Editable text = activity.mSearchBox.getText();
		text.delete(text.length() - 1, text.length());
		type(activity.mSearchBox, "h");
		// After kk the deleted ક must also clear the pending key, or the h would join it into ખ as
		// kh does; the result must be કહ.
		assertEquals("કહ", activity.mSearchBox.getText().toString());
	}

	/** The options menu the activity fills, with its items as the user sees them. */
	static Menu optionsMenu(Activity activity) {
		// PopupMenu only supplies a real Menu for the activity to fill, and true means the
		// activity wants the menu shown.
		Menu menu = new PopupMenu(activity, null).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	/** Selects each item and checks that it starts ACTION_VIEW on the URI beside its id. */
	static void assertLinks(Activity activity, Object... idsAndUris) {
		Menu menu = optionsMenu(activity);
		// Ids sit at even positions and their URIs right after them, so an odd-length argument
		// list ends in an index error.
		for (int i = 0; i < idsAndUris.length; i += 2) {
			MenuItem item = menu.findItem((Integer) idsAndUris[i]);
			assertTrue(item.getTitle().length() > 0);
			activity.onOptionsItemSelected(item);
			// Takes the intent off Robolectric's queue of started activities, so each item is
			// checked against its own intent only.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(idsAndUris[i + 1], started.getDataString());
		}
	}

	@Test
	public void helpShowsTheKeyTable() throws Exception {
		SearchActivity activity = launch();
		activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.action_help));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("How to Type?", shadowOf(dialog).getTitle());
		WebView web = (WebView) shadowOf(dialog).getView();
		assertEquals("file:///android_asset/help/help.html", shadowOf(web).getLastLoadedUrl());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dismissal is handled on the main looper, so it must run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		Scanner scanner = new Scanner(activity.getAssets().open("help/help.html"), "UTF-8");
		// The \A delimiter makes the whole stream one token, reading the page in one go.
		String html = scanner.useDelimiter("\\A").next();
		for (String[] row : GujIME.getHelpArray()) {
			// Each key and its output in GujIME's help table must appear as one table row in the
			// page, keeping the help text in step with the typing rules.
			assertTrue(row[1], html.contains("<td>" + row[0] + "</td><td>" + row[1] + "</td>"));
		}
	}

	@Test
	public void conversationsItemOpensConversation() {
		SearchActivity activity = launch();
		activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.action_conversations));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Conversation.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void linkItemsViewTheirUris() {
		assertLinks(launch(),
				R.id.action_rate_us, "market://details?id=com.jaldafen.sarthdict",
				R.id.action_more_apps, "market://search?q=pub:ExamplePublisher",
				R.id.action_visit_gl, "http://www.publisher.example",
				R.id.action_visit_jaldafen, "http://www.developer.example",
				R.id.action_contact_us, "http://www.publisher.example/contact-us");
	}
}
