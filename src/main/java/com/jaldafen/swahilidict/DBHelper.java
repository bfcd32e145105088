/*
 * Names the bundled dictionary database with its word, word-sentence and conversation tables and
 * columns, and opens it through SQLiteAssetHelper, which copies the prepackaged file from the
 * app's assets on first use.
 */
package com.jaldafen.swahilidict;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "swahili.sqlite3";
    /**
     * Raising this number, together with setForcedUpgrade, makes the helper replace the installed
     * copy with the bundled file instead of running upgrade scripts.
     */
    private static final int DATABASE_VERSION = 4;

    public static final String TABLE_NAME_WORD = "swahili_wd";
    public static final String TABLE_NAME_WORD_SENTENCE = "swahili_wds";

    /**
     * CursorAdapter needs a column named "_id", which is why each projection array below starts
     * with it.
     */
    public static final String TABLE_WORD_KEY_ID = "_id";
	public static final String TABLE_WORD_KEY_GUJ = "gujarati";
	public static final String TABLE_WORD_KEY_SWAHILI = "swahili";

	public static final String TABLE_WORD_SENTENCE_KEY_ID = "_id";
	public static final String TABLE_WORD_SENTENCE_KEY_WORDID = "wordid";
	public static final String TABLE_WORD_SENTENCE_KEY_GUJ = "gujarati";
	public static final String TABLE_WORD_SENTENCE_KEY_SWAHILI = "swahili";


	/**
	 * These arrays serve as query projections, e.g. Conversation queries with the conversation
	 * array.
	 */
	public static final String[] ALL_KEYS_TABLE_WORD = new String[] {TABLE_WORD_KEY_ID, TABLE_WORD_KEY_GUJ, TABLE_WORD_KEY_SWAHILI};
	public static final String[] ALL_KEYS_TABLE_WORD_SENTENCE = new String[] {TABLE_WORD_SENTENCE_KEY_ID, TABLE_WORD_SENTENCE_KEY_WORDID, TABLE_WORD_SENTENCE_KEY_GUJ, TABLE_WORD_SENTENCE_KEY_SWAHILI};


    public static final String TABLE_NAME_CONVERSATION = "swahili_conv";

	public static final String TABLE_CONVERSATION_KEY_ID = "_id";
	public static final String TABLE_CONVERSATION_KEY_GUJ = "gujarati";
	public static final String TABLE_CONVERSATION_KEY_SWAHILI = "swahili";

	public static final String[] ALL_KEYS_TABLE_CONVERSATION = new String[] {TABLE_CONVERSATION_KEY_ID, TABLE_CONVERSATION_KEY_GUJ, TABLE_CONVERSATION_KEY_SWAHILI};

	public DBHelper(Context context) {
        // A null cursor factory gives the default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
    }
}
