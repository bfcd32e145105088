/*
 * Shows a searchable word list and turns Latin keystrokes in the search box into Gujarati script
 * as they are typed. Each edit reaches onTextChanged, which looks the newly typed character up in
 * four tables filled by MapCharacter. It keeps the letters still open for combining in singleSB,
 * matraSB and doubleSB, and rewrites the box through replaceString. Most edits end by refiltering
 * the SimpleCursorAdapter, whose FilterQueryProvider runs a prefix query on the swahili_wd table.
 * Tapping a row saves its word in shared preferences under PREF_KEY_LAST_WORD and opens
 * SingleWord, which reads that preference back.
 */
package com.jaldafen.swahilidict;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import vee.android.lib.SimpleSharedPreferences;

public class SearchActivity extends ActionBarActivity {
	/**
	 * Intent extra name for the tapped row's list position.
	 */
	final static public String SELECTED_WORD_ID = "selected_word_id";
	/**
	 * SingleWord reads the preference stored under this key to find which word to show.
	 */
	final static public String PREF_KEY_LAST_WORD = "selected_word_id";

	private static final String TAG = "SearchActivity";

	EditText mSearchBox;
	ListView mListView;
	DBHelper db;
	Cursor c;
	SQLiteDatabase dbHandle;
	SimpleCursorAdapter csa;

	/**
	 * Latin key to independent vowel, consonant or digit, used when no combination applies.
	 */
	private HashMap<String, String> singleChar;
	/**
	 * Keys that break a combination: a match clears all three buffers, so the next letter starts
	 * fresh.
	 */
	private HashMap<String, String> delimtrChar;
	/**
	 * Sequences of two or three keys whose result replaces the letter already written for the
	 * earlier keys.
	 */
	private HashMap<String, String> doubleChar;
	/**
	 * Vowel-sign forms, used when a vowel key follows a buffered consonant.
	 */
	private HashMap<String, String> matraChar;

	// Pending transliteration state: plain letters, two-letter combinations and vowel signs
	private StringBuilder singleSB = new StringBuilder();
	private StringBuilder doubleSB = new StringBuilder();
	private StringBuilder matraSB = new StringBuilder();
	// True while replaceString's setText rewrites the box, so its callback is not transliterated.
	private boolean replacing = false;
	
	SimpleSharedPreferences pref;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		singleChar = new HashMap<String, String>();
		delimtrChar = new HashMap<String, String>();
		doubleChar = new HashMap<String, String>();
		matraChar = new HashMap<String, String>();

		// The maps must be filled before the text listener below can fire.
		MapCharacter();
		
		pref = new SimpleSharedPreferences(getApplicationContext());

		SpannableString s = new SpannableString(
				getString(R.string.app_name_guj));
		s.setSpan(new TypefaceSpan(SearchActivity.this,
				"fonts/NotoSansGujarati-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(s);

		new GujIME();

		Log.d(TAG, "SearchActivity/OnCreate");

		mSearchBox = (EditText) findViewById(R.id.search_text);

		mListView = (ListView) findViewById(R.id.listview);

		db = new DBHelper(getApplicationContext());
		// Kept open for every filter query until onDestroy closes it.
		dbHandle = db.getWritableDatabase();

		String[] from = { "gujarati" };
		int[] to = { R.id.title };

		// c is still null here, so the list starts empty; the filter("") call at the end of
		// onCreate supplies the first cursor.
		csa = new SimpleCursorAdapter(getApplicationContext(),
				R.layout.custom_search_list, c, from, to,
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		mListView.setAdapter(csa);
		// The adapter's Filter calls this off the main thread and swaps the returned cursor in,
		// closing the previous one.
		csa.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence stringSequence) {
				Cursor ctemp;
				String inputTxt = stringSequence.toString();
				// Empty text lists every row with no limit; otherwise the text is a prefix, e.g.
				// "ક" matches every word starting with ક, capped at 200 rows.
				if (inputTxt.isEmpty()) {
					ctemp = dbHandle.query("swahili_wd",
							DBHelper.ALL_KEYS_TABLE_WORD, null, null, null,
							null, null);
				} else {
					ctemp = dbHandle.query("swahili_wd",
							DBHelper.ALL_KEYS_TABLE_WORD, "gujarati LIKE ?",
							new String[] { stringSequence.toString() + "%" },
							null, null, null, "200");
				}
				return ctemp;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The word is read from the row's view, not from the cursor.
				TextView wordView = (TextView) view.findViewById(R.id.title);
				String word = wordView.getText().toString();
				
				// SingleWord looks the entry up by this exact text.
				pref.putString(PREF_KEY_LAST_WORD, word);

				Intent intent = new Intent(SearchActivity.this,
						SingleWord.class);

				intent.putExtra(SELECTED_WORD_ID, position);
				startActivity(intent);

			}

		});

		mSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				String reqString;
				String leftString;
				String rightString;
				String getInc;
				Log.d(TAG, "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
				Log.d(TAG, "start=" + start + " before=" + before + " count="
						+ count);
				if (before == count) // Selection or same-length replacement
				{
					csa.getFilter().filter(mSearchBox.getText());
					return;
				} else if (before == 1 && count == 0) // Delete operation
				{
					singleSB.delete(0, singleSB.length());
					doubleSB.delete(0, doubleSB.length());
					matraSB.delete(0, matraSB.length());
					csa.getFilter().filter(mSearchBox.getText());
					return;
				}

				reqString = text.toString();
				// A shrink by exactly one is the setText callback after two letters collapse, e.g.
				// "કh" to "ખ". It only refilters, so the box is not transliterated twice. So does any
				// other setText callback, e.g. "x" to "ક્ષ". Whitespace-only text also just refilters.
				if(!replacing && (before - count != 1) && (reqString.trim()).length() > 0){
					// start is where the inserted text begins; only its first character, getInc,
					// is transliterated. If start + 1 runs past the text, the substring below
					// throws and the edit is only refiltered.
					try {
						leftString = reqString.substring(0, start);
					} catch (Exception e) {
						leftString = "";
						csa.getFilter().filter(mSearchBox.getText());
						return;
					}
						++start;
					try {
						rightString = reqString.substring(start,
								reqString.length());
					} catch (Exception e) {
						rightString = "";
						csa.getFilter().filter(mSearchBox.getText());
						return;
					}
		
					// Restores start to the typed character after rightString was cut just past
					// it.
					--start;
					getInc = reqString.substring(start, start + 1);
		
					// At position 0 there is no earlier letter to combine with, so the key goes
					// straight to changeString.
					if (start >= 1) {
						String strWord = singleSB.toString() + getInc;
						String strMatra = matraSB.toString() + getInc;
						// Example: "k" writes ક and leaves singleSB "k"; then "h" makes "kh", a
						// doubleChar key, so the ક is cut from leftString and ખ written. singleSB
						// becomes "kh", so a further "h" after "ch" can reach "chh".
						if (doubleChar.get(strWord) != null) {
							doubleSB.delete(0, doubleSB.length());
							doubleSB.append(singleSB.toString() + getInc);
							leftString = leftString.substring(0,
									(leftString.length() - 1));
		
							String tempString = doubleChar.get(strWord);
		
							replaceString(leftString, strWord, tempString,
									rightString);
		
							singleSB.append(getInc);
		
						} else if (matraChar.get(strMatra) != null) {
							matraSB.delete(0, matraSB.length());
							matraSB.append(getInc);
							String tempString = changeString(strMatra);
							try {
								// Drops the vowel sign written for the earlier key: for "ai" one
								// character is cut, so "કા" becomes "કૈ" rather than gaining a
								// second sign.
								leftString = leftString.substring(0,
										(leftString.length() - (strMatra.length() - 1)));

								replaceString(leftString, strMatra, tempString,
										rightString);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							String tempString = changeString(getInc);
		
							// null means the key is in no table: buffers are cleared and the typed
							// character stays as it is.
							if (tempString == null) {
		
								singleSB.delete(0, singleSB.length());
							} else {
								// Keys that map to themselves, such as a space, leave the box
								// untouched.
								if (!getInc.equals(tempString)) {
									replaceString(leftString, getInc, tempString,
											rightString);
								}
							}
		
						}
					} else {
						String tempString = changeString(getInc);
		
						if (tempString == null) {
		
							singleSB.delete(0, singleSB.length());
						} else {
							if (!getInc.equals(tempString)) {
								replaceString(leftString, getInc, tempString,
										rightString);
							}
						}
		
					}
				}
				else {
					csa.getFilter().filter(mSearchBox.getText());		
				}
			}
		});
		// Loads the initial, unfiltered list.
		csa.getFilter().filter("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter closes its last cursor when it is handed null.
		csa.changeCursor(null);
		db.close();
	}

	/**
	 * Returns the Gujarati text for inc, or null if no table has it, and updates the buffers so
	 * later keys know what they can combine with.
	 */
	private String changeString(String inc) {
		String outString;

		if ((delimtrChar.get(inc) != null) && (!delimtrChar.get(inc).equals(""))) {
			singleSB.delete(0, singleSB.length());
			doubleSB.delete(0, doubleSB.length());
			matraSB.delete(0, matraSB.length());

			outString = delimtrChar.get(inc);
		} else {
			singleSB.append(inc);

			if (matraChar.get(inc) != null) {
				// singleSB holds at least two keys only when a letter was buffered before this
				// vowel, so it becomes a vowel sign; a lone vowel, as at the start of a word, uses
				// its independent letter from singleChar.
				if (singleSB.length() >= 2) {
					singleSB.delete(0, singleSB.length());
					doubleSB.delete(0, doubleSB.length());

					outString = matraChar.get(inc);
				} else {
					matraSB.delete(0, matraSB.length());

					outString = singleChar.get(inc);
				}
			} else {
				// A non-vowel key starts a new buffer holding just itself, so the next key can
				// form a doubleChar pair with it.
				singleSB.delete(0, singleSB.length());

				singleSB.append(inc);
				
				matraSB.delete(0, matraSB.length());

				outString = singleChar.get(inc);

			}
		}
		return outString;
	}

	/**
	 * Rebuilds the box as lString + strWith + rString; strReplace is not part of the result.
	 */
	private void replaceString(String lString, String strReplace,
			String strWith, String rString) {
		String oString = lString + strWith + rString;

		try {
			// setText fires onTextChanged again for the whole text. The equal-length and
			// shrink-by-one branches there only refilter, as does any length while replacing.
			replacing = true;
			mSearchBox.setText(oString);
			replacing = false;

			// Puts the cursor right after the inserted text, so the next key's start points just
			// past it.
			mSearchBox.setSelection(lString.length() + strWith.length());
			csa.getFilter().filter(oString);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.action_help:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("How to Type?");

			// Shows the bundled help page inside the dialog.
			WebView wv = new WebView(this);

			wv.loadUrl("file:///android_asset/help/help.html");

			// Loading followed links in the same view keeps navigation inside the dialog.
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);

					return true;
				}
			});

			alert.setView(wv);
			alert.setNegativeButton("Close",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			alert.show();
			break;

		case R.id.action_conversations:
			Intent intentConversations = new Intent(this, Conversation.class);
			startActivity(intentConversations);
			break;
		case R.id.action_rate_us:
			// The remaining items hand a market or web address to whichever app handles
			// ACTION_VIEW.
			Intent intentMarket = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.jaldafen.sarthdict"));
			startActivity(intentMarket);
			break;
		case R.id.action_more_apps:
			Intent intentMoreApps = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:ExamplePublisher"));
			startActivity(intentMoreApps);
			break;
		case R.id.action_visit_gl:
			Intent intentVisitGl = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.publisher.example"));
			startActivity(intentVisitGl);
			break;
		case R.id.action_visit_jaldafen:
			Intent intentVisitJaldafen = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.developer.example"));
			startActivity(intentVisitJaldafen);
			break;
		case R.id.action_contact_us:
			Intent intentContactUs = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.publisher.example/contact-us"));
			startActivity(intentContactUs);
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * onTextChanged checks doubleChar first, then matraChar, then changeString tries delimtrChar
	 * and finally singleChar, so a key present in several tables takes the first match that
	 * applies.
	 */
	public void MapCharacter() {

		singleChar.put("a", "અ");
		singleChar.put("b", "બ");
		singleChar.put("c", "ચ");
		singleChar.put("d", "દ");
		singleChar.put("e", "એ");
		singleChar.put("f", "ફ");
		singleChar.put("g", "ગ");
		singleChar.put("h", "હ");
		singleChar.put("i", "ઇ");
		singleChar.put("j", "જ");
		singleChar.put("k", "ક");
		singleChar.put("l", "લ");
		singleChar.put("m", "મ");
		singleChar.put("n", "ન");
		singleChar.put("o", "ઓ");
		singleChar.put("p", "પ");
		singleChar.put("q", "");
		singleChar.put("r", "ર");
		singleChar.put("s", "સ");
		singleChar.put("t", "ત");
		singleChar.put("u", "ઉ");
		singleChar.put("v", "વ");
		singleChar.put("w", "વ");
		singleChar.put("x", "ક્ષ");
		singleChar.put("y", "ય");
		singleChar.put("z", "ઝ");
		singleChar.put("A", "આ");
		singleChar.put("B", "બ");
		singleChar.put("C", "ચ");
		singleChar.put("D", "ડ");
		singleChar.put("E", "ઍ");
		singleChar.put("F", "ફ");
		singleChar.put("G", "ગ");
		singleChar.put("H", "ઃ");
		singleChar.put("I", "ઈ");
		singleChar.put("J", "જ");
		singleChar.put("K", "ક");
		singleChar.put("L", "ળ");
		singleChar.put("M", "ં");
		singleChar.put("N", "ણ");
		singleChar.put("O", "ઑ");
		singleChar.put("P", "પ");
		singleChar.put("Q", "");
		singleChar.put("R", "ર");
		singleChar.put("S", "શ");
		singleChar.put("T", "ટ");
		singleChar.put("U", "ઊ");
		singleChar.put("V", "વ");
		singleChar.put("W", "વ");
		singleChar.put("X", "ક્ષ");
		singleChar.put("Y", "ય");
		singleChar.put("Z", "ઝ");
		singleChar.put("1", "૧");
		singleChar.put("2", "૨");
		singleChar.put("3", "૩");
		singleChar.put("4", "૪");
		singleChar.put("5", "૫");
		singleChar.put("6", "૬");
		singleChar.put("7", "૭");
		singleChar.put("8", "૮");
		singleChar.put("9", "૯");
		singleChar.put("0", "૦");

		delimtrChar.put(" ", " ");
		delimtrChar.put("!", "!");
		delimtrChar.put("@", "@");
		delimtrChar.put("#", "#");
		delimtrChar.put("$", "$");
		delimtrChar.put("%", "%");
		delimtrChar.put("^", "\u0acd");
		delimtrChar.put("&", "\u0abd");
		delimtrChar.put("(", "(");
		delimtrChar.put(")", ")");
		delimtrChar.put("~", "~");
		delimtrChar.put("`", "`");
		delimtrChar.put("_", "_");
		delimtrChar.put("=", "=");
		
		delimtrChar.put("{", "{");
		delimtrChar.put("}", "}");
		
		delimtrChar.put("|", "\u0964"); // Fullstop
		delimtrChar.put(":", "\u0a83"); // ah 
		delimtrChar.put("\"", "\"");
		delimtrChar.put("<", "<");
		delimtrChar.put(">", ">");
		delimtrChar.put("?", "?");
		delimtrChar.put("+", "+");
		delimtrChar.put("-", "-");

		delimtrChar.put("[", "[");
		delimtrChar.put("]", "]");
		delimtrChar.put("\\", "\\");
		delimtrChar.put(";", ";");
		delimtrChar.put("'", "'");
		delimtrChar.put(",", ",");
		delimtrChar.put(".", ".");
		delimtrChar.put("/", "/");

		// Keys are matched against singleSB plus the new key, so a three-key entry is reached only
		// when its first two keys are themselves an entry, as "ch" is for "chh".
		doubleChar.put("aa", "આ");
		doubleChar.put("ai", "\u0a90");
		doubleChar.put("au", "ઔ");
		doubleChar.put("ou", "ઔ");
		doubleChar.put("ee", "ઈ");
		doubleChar.put("oo", "ઊ");

		doubleChar.put("NG", "ઙ");
		doubleChar.put("OM", "ૐ");
		doubleChar.put("+~", "\u5350");
		doubleChar.put("Rs", "₹");
		doubleChar.put("Ru", "ઋ");
		doubleChar.put("RU", "ૠ");
		doubleChar.put("||", "\u0965");
		doubleChar.put("NY", "ઞ");

		doubleChar.put("sh", "શ");
		doubleChar.put("Gy", "જ્ઞ");
		doubleChar.put("kh", "ખ");
		doubleChar.put("gh", "ઘ"); 
		doubleChar.put("Ch", "છ"); 
		doubleChar.put("chh", "છ"); 
		doubleChar.put("ch", "ચ"); 
		doubleChar.put("jh", "ઝ"); 
		doubleChar.put("Th", "ઠ"); 
		doubleChar.put("Dh", "ઢ");
		doubleChar.put("th", "થ"); 
		doubleChar.put("dh", "ધ");  
		doubleChar.put("ph", "ફ");  
		doubleChar.put("bh", "ભ");   
		doubleChar.put("sh", "શ");   
		doubleChar.put("Sh", "ષ"); 
		
		doubleChar.put("ksh", "ક્ષ"); 
		

		// Keys are matched against matraSB plus the new key; matraSB keeps the last vowel key, so
		// a second key can form "aa", "ai", "au", "ee" or "oo".
		matraChar.put("a", "ા");
		matraChar.put("A", "ા");
		matraChar.put("i", "િ");
		matraChar.put("I", "ી");
		matraChar.put("u", "ુ");
		matraChar.put("U", "ૂ");
		matraChar.put("e", "ે");
		matraChar.put("E", "ૅ");
		matraChar.put("o", "ો");
		matraChar.put("O", "ૉ");
		matraChar.put("ai", "ૈ");
		matraChar.put("au", "ૌ");
		matraChar.put("aa", "ા");
		matraChar.put("oo", "ૂ");
		matraChar.put("ee", "ી");
		matraChar.put("*", "઼");
		matraChar.put("M", "ં");
		matraChar.put("M~", "ઁ");
		matraChar.put("RU", "ૄ");
		matraChar.put("Ru", "ૃ");
		
		matraChar.put("R", "\u0acd\u0ab0");
		matraChar.put("Re", "\u0acd\u0ab0");
	}
}
