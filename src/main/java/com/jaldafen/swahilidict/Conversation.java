/*
 * Shows a searchable list of Gujarati and Swahili conversation phrases, and rewrites Latin
 * keystrokes in the search box into Gujarati script as they are typed. onCreate fills the four
 * lookup maps through MapCharacter, opens the database through DBHelper and binds a
 * SimpleCursorAdapter whose filter queries the conversation table. The TextWatcher looks at each
 * inserted character. It uses the buffers singleSB, doubleSB and matraSB together with
 * changeString to decide whether that character completes a letter pair, adds a vowel sign or
 * stands alone. It then rewrites the box through replaceString, whose replacing flag makes the
 * re-entrant callback only refilter. The maps must be filled before any typing, and the buffers
 * are shared state between the watcher and changeString.
 */
package com.jaldafen.swahilidict;

import android.annotation.TargetApi;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import vee.android.lib.SimpleSharedPreferences;

public class Conversation extends ActionBarActivity {

	private static final String TAG = "ConversationActvity";
	
	SimpleSharedPreferences pref;
	
	public static final String PREF_KEY_LAST_WORD = "selected_word_id";
	public static final String SELECTED_WORD_ID = "selected_word_id";
	
	EditText mSearchBox;
	ListView mListView;
	
	/**
	 * Latin keys typed for the current consonant since the last reset, so the next key can be
	 * tested as a pair; after "k" it holds "k", and an "h" then forms "kh".
	 */
	private StringBuilder singleSB = new StringBuilder();
	/**
	 * Last pair that matched doubleChar; cleared with the other buffers on deletion, on delimiters
	 * and when a vowel sign is written.
	 */
	private StringBuilder doubleSB = new StringBuilder();
	/**
	 * Last vowel key turned into a sign, so a second vowel key can be tried as a two-letter sign
	 * such as "aa" or "ai".
	 */
	private StringBuilder matraSB = new StringBuilder();
	// True while replaceString's setText rewrites the box, so its callback is not transliterated.
	private boolean replacing = false;
	
	DBHelper db;
	SQLiteDatabase dbHandle;
	Cursor c;
	SimpleCursorAdapter csa;
	
	/**
	 * One Latin key to its standalone Gujarati letter, vowel or digit, used when no pair or vowel
	 * sign matches.
	 */
	private HashMap<String, String> singleChar;
	/**
	 * Space and punctuation; a hit resets all three buffers and so ends the current syllable.
	 */
	private HashMap<String, String> delimtrChar;
	/**
	 * Latin sequences of two or more keys to one Gujarati letter; keys are case sensitive, so "sh"
	 * and "Sh" differ.
	 */
	private HashMap<String, String> doubleChar;
	/**
	 * Vowel keys to the dependent signs written after a consonant, plus a few other marks.
	 */
	private HashMap<String, String> matraChar;
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);
        
       // Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
        
        singleChar = new HashMap<String, String>();
        delimtrChar = new HashMap<String, String>();
        doubleChar = new HashMap<String, String>();
        matraChar = new HashMap<String, String>();
        // The watcher reads these maps on every keystroke, so they are filled here before the
        // listener is attached.
        MapCharacter();
        
        pref = new SimpleSharedPreferences(getApplicationContext());
        
        SpannableString sp2=new SpannableString(getString(R.string.activity_title_conversations));
        // Applies the bundled Gujarati font to the whole title text.
        sp2.setSpan(new TypefaceSpan(this, "fonts/NotoSansGujarati-Regular.ttf"), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ActionBar ab =  getSupportActionBar();
		ab.setTitle(sp2);

        this.mSearchBox = (EditText) findViewById(R.id.search_text);
		this.mListView = (ListView) findViewById(R.id.listview);
		
		db = new DBHelper(getApplicationContext()); 
		dbHandle = db.getWritableDatabase();
		
		// These constants are named for the word table, but their values "gujarati" and "swahili"
		// match the conversation table's columns, so they bind to its cursor.
		String[] from = {DBHelper.TABLE_WORD_KEY_GUJ, DBHelper.TABLE_WORD_KEY_SWAHILI};
		int[] to = {R.id.gujarati, R.id.swahili};

		// Rows arrive through the filter; each filtered cursor the adapter receives replaces the
		// one it held before.
		csa = new SimpleCursorAdapter(getApplicationContext(), R.layout.custom_conversation_list, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		mListView.setAdapter(csa);
		
		csa.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence str) {
				Cursor ctemp;
				// Empty text lists the whole table with no row cap; any other text is a substring
				// match on the Gujarati column capped at 200 rows.
				if(str.toString().isEmpty()){
					ctemp = dbHandle.query(DBHelper.TABLE_NAME_CONVERSATION, DBHelper.ALL_KEYS_TABLE_CONVERSATION, null, null, null, null,null);
				}else{
					// The text is a bound argument wrapped in % wildcards, so a typed % or _ also
					// acts as a LIKE wildcard.
					ctemp = dbHandle.query(DBHelper.TABLE_NAME_CONVERSATION, DBHelper.ALL_KEYS_TABLE_CONVERSATION, "gujarati LIKE ?", new String[]{"%" + str.toString() + "%"}, null, null, null,"200");
				}
				return ctemp;
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	        }

	    });
		
		// Transliterates typed Latin characters into Gujarati as the user types
		mSearchBox.addTextChangedListener( new TextWatcher(){
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG, "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
				Log.d(TAG, "start="+start+" before="+before+" count="+count);
				
				String mSentence = s.toString();
				String mChar = "";
				String mPrefix = "";
				String mSuffix = "";
				String tmpChar = "";
				// Typing one character gives before 0 and count 1, so this is -1; a collapse from
				// two characters to one gives 1.
				int changeInBeforeAndAfter = before - count; 
				
				// A same-length change, e.g. one character swapped for another, is only
				// refiltered, never transliterated.
				if(before==count){
					csa.getFilter().filter(mSearchBox.getText());
				}
				else{
					// A one-character delete clears the buffers so the next key starts a fresh
					// syllable instead of pairing with the deleted letter.
					if(before == 1 && count == 0){
						singleSB.delete(0, singleSB.length());
						doubleSB.delete(0, doubleSB.length());
						matraSB.delete(0, matraSB.length());	
						csa.getFilter().filter(mSearchBox.getText());
						
					}else{
						// A before - count of 1 is the re-entry after a pair collapses, as "કh" (2
						// chars) becoming "ખ" (1 char). That case, any other re-entry while
						// replacing, as "x" becoming "ક્ષ", and blank text only refilter.
						if(!replacing && changeInBeforeAndAfter!=1 && mSentence.trim().length() > 0){
							try{
								mPrefix = mSentence.substring(0, start);
							}catch (Exception e) {
								mPrefix = "";
								csa.getFilter().filter(mSearchBox.getText());
							}
							
							// When no character sits at start, e.g. after several characters are
							// removed from the end, substring(start + 1) throws and the method
							// refilters and stops here.
							try{
								mSuffix = mSentence.substring(start+1, mSentence.length());
							}catch (Exception e) {
								mSuffix = "";
								csa.getFilter().filter(mSearchBox.getText());
								return;
							}
							
							// Only the first character of an insertion is transliterated; anything
							// after it stays in mSuffix as typed.
							mChar = mSentence.substring(start, start+1);
							
							// A character before start means the new key may combine with earlier
							// keys.
							if(start>=1){
								tmpChar = singleSB.toString() + mChar;
								String tmpMatraChar = matraSB.toString() + mChar;
								
								// E.g. "k" then "h": singleSB "k" plus "h" gives "kh", so "કh"
								// becomes "ખ".
								if(doubleChar.get(tmpChar) != null){
									doubleSB.delete(0, doubleSB.length());
									doubleSB.append(singleSB.toString() + mChar);
									// The prefix loses its last character, the Gujarati already
									// written for the pair's first key.
									replaceString(mPrefix.substring(0, mPrefix.length()-1), tmpChar, doubleChar.get(tmpChar), mSuffix);
									// singleSB grows to the whole pair so a further key can match
									// a longer key such as "chh".
									singleSB.append(mChar);						
								}
								else if(matraChar.get(tmpMatraChar)!=null){
									matraSB.delete(0, matraSB.length());
									matraSB.append(mChar);	
									tmpChar = changeString(tmpMatraChar);
									try{
										// For a one-key vowel nothing is cut; for a two-key vowel
										// such as "aa" the sign already written for the first key
										// is cut, so "કા" plus "a" gives "કા" again.
										replaceString(mPrefix.substring(0, mPrefix.length()-(tmpMatraChar.length()-1)), tmpMatraChar, tmpChar, mSuffix);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
								else{
									// No pair or vowel sign applies, so the key is mapped on its
									// own.
									tmpChar = changeString(mChar);
									if(tmpChar!=null){
										// Keys that map to themselves, such as most punctuation,
										// skip the setText and its re-entrant callback.
										if(!mChar.equals(tmpChar)){									
											replaceString(mPrefix, mChar, tmpChar, mSuffix);
										}
									}else{
										// A null result means the key has no mapping; it is left
										// as typed and no pair can start from it.
										singleSB.delete(0, singleSB.length());
									}
								}
							}
							else{
								// At the start of the box nothing can combine; a vowel key here
								// gets its standalone form because singleSB holds just that key.
								tmpChar = changeString(mChar);
								if(tmpChar!=null){
									if(!mChar.equals(tmpChar)){								
										replaceString(mPrefix, mChar, tmpChar, mSuffix);					
									}									
								}else{
									singleSB.delete(0, singleSB.length());
								}
							}
							
						}else{
							csa.getFilter().filter(mSearchBox.getText());
						}
					}
				}				
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});
		// Fills the list with all conversation rows before anything is typed.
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
	 * Returns the Gujarati text for key s and updates the buffers. It returns null when s is a
	 * non-delimiter with no singleChar entry. A delimiter clears all buffers. A vowel key after a
	 * consonant gives its sign, and any other key restarts singleSB at itself.
	 */
	private String changeString(String s){
		String tmpChar = "";
		if(delimtrChar.get(s) != null && !delimtrChar.get(s).equals("")){
			singleSB.delete(0, singleSB.length());
			doubleSB.delete(0, doubleSB.length());
			matraSB.delete(0, matraSB.length());		
			tmpChar = delimtrChar.get(s);
		}
		else{
			singleSB.append(s);
			if(matraChar.get(s)!=null){
				// singleSB of length 2 or more means a key precedes this vowel: "k" then "i" gives
				// "ki" and the sign "િ", while a lone "i" gives "ઇ".
				if(singleSB.length()>=2){
					singleSB.delete(0, singleSB.length());
					doubleSB.delete(0, doubleSB.length());
					tmpChar = matraChar.get(s);
				}
				else{
					matraSB.delete(0, matraSB.length());
					tmpChar = singleChar.get(s);
				}
			}
			else{
				// The consonant restarts singleSB so it can begin a new pair with the next key.
				singleSB.delete(0, singleSB.length());
				singleSB.append(s);
				
		        matraSB.delete(0, matraSB.length());
				tmpChar = singleChar.get(s);									
			}
		}
		return tmpChar;
	}
	
	/**
	 * Writes prefix, replacement and suffix back into the box; previous is not used in building
	 * the text.
	 */
	private void replaceString(String prefix, String previous, String replaced, String suffix){
		String s = prefix+replaced+suffix;
		try{			
			// setText calls onTextChanged synchronously, and the flag makes that call only
			// refilter instead of transliterating the new text again.
			replacing = true;
			mSearchBox.setText(s);	
			replacing = false;
			// Puts the cursor right after the replacement so typing continues in place and the
			// suffix stays after it.
			mSearchBox.setSelection(prefix.length()+replaced.length());	
			csa.getFilter().filter(s);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.conversation, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		
		final int id = item.getItemId();

		// Each item opens a store or web page through ACTION_VIEW; every path then returns the
		// superclass result.
		switch (id) {
		case R.id.action_rate_us:
            Intent rate_us = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jaldafen.sarthdict"));
            startActivity(rate_us);
			break;
		case R.id.action_more_apps:
			Intent more_apps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
            startActivity(more_apps);
			break;
		case R.id.action_visit_gl:
			Intent visit_GL = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dictionary-site.example"));
            startActivity(visit_GL);
			break;
		case R.id.action_visit_jaldafen:
			Intent visit_Jaldafen = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
            startActivity(visit_Jaldafen);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	

	// Builds the Latin-to-Gujarati transliteration tables
	public void MapCharacter(){
		// Called once from onCreate; for the key "sh" the second put overwrites the first with the
		// same value.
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
        
        // Most entries map to themselves; the rest map to Gujarati marks and are written into the
        // box in their place.
        delimtrChar.put(" ", " ");
        delimtrChar.put("!", "!");
    	delimtrChar.put("@", "@");
    	delimtrChar.put("#", "#");
    	delimtrChar.put("$", "$");
    	delimtrChar.put("%", "%");
    	delimtrChar.put("^", "્");
    	delimtrChar.put("&", "ઽ");
        delimtrChar.put("(", "(");
        delimtrChar.put(")", ")");
        delimtrChar.put("~", "~");
        delimtrChar.put("`", "`");
        delimtrChar.put("_", "_");
        delimtrChar.put("=", "=");
        delimtrChar.put("{", "{");
        delimtrChar.put("}", "}");
        delimtrChar.put("|", "।");
        delimtrChar.put(":", "ઃ");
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
        
        // The watcher builds lookup keys as singleSB plus the new key, so a longer entry matches
        // only if its shorter start is what singleSB holds at that point.
        doubleChar.put("aa", "આ");
        doubleChar.put("ai", "ઐ");
		doubleChar.put("au", "ઔ");
		doubleChar.put("ou", "ઔ");
		doubleChar.put("ee", "ઈ");
		doubleChar.put("oo", "ઊ");
		doubleChar.put("NG", "ઙ");
		doubleChar.put("OM", "ૐ");
		doubleChar.put("+~", "卐");
		doubleChar.put("Rs", "₹");
		doubleChar.put("Ru", "ઋ");
		doubleChar.put("RU", "ૠ");
		doubleChar.put("||", "॥");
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
    	doubleChar.put("ph", "ફ"); // same as F
    	doubleChar.put("bh", "ભ");
    	doubleChar.put("sh", "શ"); // same as S
    	doubleChar.put("Sh", "ષ");
    	doubleChar.put("ksh", "ક્ષ");
    	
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
         
        
        // Because "r" is also a vowel-sign key, "r" typed right after a consonant joins it, e.g.
        // "k" then "r" gives "ક્ર".
        matraChar.put("r", "્ર");
        matraChar.put("R", "્ર");
        
    	
	}
}
