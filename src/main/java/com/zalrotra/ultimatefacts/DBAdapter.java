/*
 * Wraps the quotes database that Facts copies into place, reading the tblQuotes table with its ID,
 * Quote and Starred columns. The methods that return a quote's text also record that row's ID in
 * lastID. Callers call open, run one or more methods, then call close. Facts passes lastID back
 * into getNextEntry and getPreviousEntry to step through IDs, and setCurrentQuoteAsFavorite stars
 * whichever row was read last.
 */
package com.zalrotra.ultimatefacts;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DBAdapter {
    // for debugging
    private static final String TAG = "DBAdapter";

    // database constants
    private static final int DATABASE_VERSION = 1;
    
    /**
     * ID of the row read most recently by a fetch method, or -1 before any read. It survives close
     * and open because it lives on the adapter, not on the connection.
     */
    public int lastID;
    
    private final Context context;                  // context
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    /**
     * Holds only the latest query result; each rawQuery replaces it, and close closes just this
     * one.
     */
    private Cursor cursor;
    
    public DBAdapter(Context ctx) 
    {    	
    	this.lastID = -1;
    	
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);   
        
    }
        
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) {
            // Uses the same file name that Facts copies from its assets, so the helper opens that
            // prebuilt database at version 1.
            super(context, Facts.DB_FILENAME, null, DATABASE_VERSION);           
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
                        
           	// Drops tblQuotes on a version change and then calls onCreate, which as shown adds no
           	// tables.
           	db.execSQL("DROP TABLE IF EXISTS tblQuotes");
           	onCreate(db);
        }
    }    
    
    public DBAdapter open() throws SQLException 
    {
    	// db is null until this runs, so open must precede every query method.
    	db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() 
    {
    	// cursor is null if no query has run since construction; the try lets close go on to the
    	// helper either way.
    	try
    	{
    		cursor.close();
    	}
    	catch (Exception ex)
    	{
    		
    	}
    	
        DBHelper.close();
    }
    
    public int getEntryCount() 
    {
       
    	int counter;
    	cursor = db.rawQuery("SELECT COUNT(Quote) FROM tblQuotes", null);
    	if (cursor.moveToFirst()) 
        {
            counter = cursor.getInt(0);
        }
    	else
    	{
    		counter = cursor.getInt(0);
    	}
    	
    	return counter;
    }
    
    
    public String getRandomEntry()
    {
    	String s;
    	int ID;
    	
    	// ORDER BY RANDOM() LIMIT 1 yields one random row, and moveToFirst positions on it.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes ORDER BY RANDOM() LIMIT 1", null);
        if (cursor.moveToFirst()) 
        {
            ID = cursor.getInt(0);
            this.lastID = ID;
            s = cursor.getString(1);
        }
        else
        {
            ID = cursor.getInt(0);
            this.lastID = ID;
            s = cursor.getString(1);
        }
        
        return s;
    }
    
    private void displayMessage(String s)
    {
    	Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public String getNextEntry(int ID) 
    {
    	String s;
    	
    	// Rows with a larger ID come in ascending order, so the first is the next quote. Example:
    	// with IDs 3, 7 and 9, ID 7 gives 9, while ID 9 gives no rows and wraps to getFirstEntry,
    	// returning ID 3.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes WHERE ID > " + ID + " ORDER BY ID ASC", null);
    	if (cursor.getCount() == 0)
    	{
    		// Closes the empty cursor before getFirstEntry replaces the field with a new one.
    		cursor.close();
    		s = getFirstEntry();
    	}
    	else
    	{
	        if (cursor.moveToFirst()) 
	        {
	        	this.lastID = cursor.getInt(0);
	            s = cursor.getString(1);
	        }
	        else
	        {
	        	this.lastID = cursor.getInt(0);
	            s = cursor.getString(1);
	        }
    	}
        
        return s;
    }

    public String getPreviousEntry(int ID) 
    {
    	String s;
    	
    	// Rows with a smaller ID come in descending order, so the first is the previous quote.
    	// Example: with IDs 3, 7 and 9, ID 3 gives no rows and wraps to getLastEntry, returning ID
    	// 9.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes WHERE ID < " + ID + " ORDER BY ID DESC", null);
    	if (cursor.getCount() == 0)
    	{
    		cursor.close();
    		s = getLastEntry();
    	}
    	else
    	{
	        if (cursor.moveToFirst()) 
	        {
	        	this.lastID = cursor.getInt(0);
	            s = cursor.getString(1);
	        }
	        else
	        {
	        	this.lastID = cursor.getInt(0);
	            s = cursor.getString(1);
	        }
    	}
        
        return s;
    }
 
    public String getFirstEntry() 
    {
    	String s;
    	
    	// Sorts the whole table ascending, and only the first row is read.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes ORDER BY ID ASC", null);
        if (cursor.moveToFirst()) 
        {
        	this.lastID = cursor.getInt(0);
            s = cursor.getString(1);
        }
        else
        {
        	this.lastID = cursor.getInt(0);
            s = cursor.getString(1);
        }
        
        return s;
    }
    
    public String getLastEntry() 
    {
    	String s;
    	
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes ORDER BY ID DESC", null);
        if (cursor.moveToFirst()) 
        {
        	this.lastID = cursor.getInt(0);
            s = cursor.getString(1);
        }
        else
        {
        	this.lastID = cursor.getInt(0);
            s = cursor.getString(1);
        }
        
        return s;
    }
    
    public void setCurrentQuoteAsFavorite()
    {
    	// -1 means nothing has been read since this adapter was created, so no row is updated.
    	if (this.lastID != -1)
    	{
    		try
    		{
    			db.execSQL("UPDATE tblQuotes SET Starred = 1 WHERE ID = " + this.lastID);    		
    		}
    		catch (Exception ex)
    		{
    			// SQL errors appear as a toast instead of propagating to the caller.
    			displayMessage(ex.getMessage());
    		}
    	}
    }
    
    public String getRandomFavoriteEntry()
    {
    	String s;
    	int ID;
    	
    	// Picks a random row among starred rows only, and also moves lastID to the chosen row.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes WHERE Starred = 1 ORDER BY RANDOM() LIMIT 1", null);
        if (cursor.moveToFirst()) 
        {
            ID = cursor.getInt(0);
            this.lastID = ID;
            s = cursor.getString(1);
        }
        else
        {
            ID = cursor.getInt(0);
            this.lastID = ID;
            s = cursor.getString(1);
        }
        
        return s;
    }
    
    public void removeQuoteFromFavorites(int ID)
    {
    	if (ID != -1)
    	{
    		try
    		{
    			db.execSQL("UPDATE tblQuotes SET Starred = 0 WHERE ID = " + ID);
    		}
    		catch (Exception ex)
    		{
    			displayMessage(ex.getMessage());
    		}
    	}
    }
    
    public Cursor getFavoriteQuotesCursor()
    {
    	// Returns the shared cursor field itself, so the caller must read it before calling close,
    	// which closes it.
    	cursor = db.rawQuery("SELECT ID, Quote FROM tblQuotes WHERE Starred = 1", null);   	
    	
    	return cursor; 
    }
    
	public void executeCommand(String cmd)
	{
		try
		{
			// Runs the SQL text exactly as given; Facts uses it for the version upgrade delete.
			db.execSQL(cmd);
		}
		catch (Exception e)
		{
			displayMessage(e.getMessage());
		}
	}
   
}
