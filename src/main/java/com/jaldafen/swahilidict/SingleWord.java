/*
 * Shows one dictionary entry and an example sentence, and lets the entry be shared as plain text.
 * onCreate reads the word SearchActivity stored under PREF_KEY_LAST_WORD and fetches its first row
 * from swahili_wd. It then uses that row's _id to fetch one row from swahili_wds.
 * currentShareString, built from the word row, is what the share menu item sends.
 */
package com.jaldafen.swahilidict;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vee.android.lib.SimpleSharedPreferences;

public class SingleWord extends ActionBarActivity {

	TextView  mTvMeaning,mTvWord,mSentence;
	SimpleSharedPreferences pref;
	String currentShareString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_word);
		
		pref = new SimpleSharedPreferences(getApplicationContext());

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		SpannableString s = new SpannableString(
				getString(R.string.acitivty_title_single_word));
		s.setSpan(new TypefaceSpan(SingleWord.this,
				"fonts/NotoSansGujarati-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(s);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		mTvMeaning = (TextView) findViewById(R.id.meaning);
		mTvWord = (TextView) findViewById(R.id.word);
		mSentence = (TextView) findViewById(R.id.sentence);

		// Empty when no word was ever chosen, which matches no row.
		String word = pref.getString(SearchActivity.PREF_KEY_LAST_WORD, "");
		 
		DBHelper db = new DBHelper(getApplicationContext());
        SQLiteDatabase dbHandle = db.getWritableDatabase();
		// Limited to one row, so the loop below runs at most once.
		Cursor c = dbHandle.query("swahili_wd",DBHelper.ALL_KEYS_TABLE_WORD, "gujarati=?", new String[]{word}, null, null, null, "1");
		// If no row matches, no sentence has this empty id either, so "-" is shown.
		String wordId = "";
		 while(c.moveToNext())
        {
        	String wrd = c.getString(c.getColumnIndex("gujarati"));
	        String mean = c.getString(c.getColumnIndex("swahili"));
	        
	        // Links the entry to its sentence rows in swahili_wds.
	        wordId = String.valueOf( c.getInt(c.getColumnIndex("_id")));
	        currentShareString = "શબ્દ: "+wrd+"\nઅર્થ: "+mean ;
	        
	        mTvWord.setText(wrd);
			mTvMeaning.setText(mean);
        }
		 c.close();
		 // Also limited to one row; its Gujarati and Swahili texts are joined with nothing between
		 // them and followed by a blank line.
		 c = dbHandle.query("swahili_wds",DBHelper.ALL_KEYS_TABLE_WORD_SENTENCE, "wordid=?", new String[]{wordId}, null, null, null, "1");
		 String sentence = "";
		 while(c.moveToNext())
		 {
			 sentence = sentence + c.getString(c.getColumnIndex("gujarati")) ;
			 sentence = sentence + c.getString(c.getColumnIndex("swahili")) +"\n\n" ;
		 }
		 c.close();
		 // Both queries are done, so nothing stays open after onCreate.
		 db.close();
		 
		 if(sentence.isEmpty()) {
			 sentence = "-";
		 }

		
		mSentence.setText(sentence);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.single_word, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		
		int id = item.getItemId();
		
		// Sends the word and meaning built in onCreate; any other item, such as the up arrow, goes
		// to the default handling.
		if (id == R.id.action_share) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, currentShareString);

			startActivity(Intent.createChooser(share, "Share Word"));
			
			retValue = true;
		} else {
			retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

}
