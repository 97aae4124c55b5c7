/*
 * Runs the main screen. On creation it copies the bundled quotes database from assets into the
 * app's database directory if the file is absent, creates a DBAdapter, runs a one-time data change
 * keyed on a stored version number, applies the saved background and shows a random quote. Each
 * button calls displayQuote with a code that picks the first, previous, random, next or last
 * quote; each call opens the adapter, shows one quote and closes it, while the same adapter's
 * lastID keeps the position between calls. Menu items share the quote, star it, open FavoriteList,
 * or open Configuration for a result, after which the background is reloaded.
 */
package com.zalrotra.ultimatefacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Facts extends Activity {
	
	/**
	 * One adapter serves the whole activity, and its lastID carries the current quote position
	 * between button presses.
	 */
	DBAdapter dbAdapter;
	
	/**
	 * The name of both the asset copied in and the database file that DBAdapter opens.
	 */
	public static final String DB_FILENAME = "uFacts.db";
	
	/**
	 * The request code that onActivityResult uses to recognize Configuration's result.
	 */
	final int EDIT_SETTINGS = 0;
	/**
	 * The same preferences file name that Configuration uses, so the background and the version
	 * live in one file.
	 */
	final String CONFIG_NAME = "UltimateFacts";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        findViewById(R.id.btnRandom).setOnClickListener(mClickListener);
        findViewById(R.id.btnNext).setOnClickListener(mClickListener);
        findViewById(R.id.btnPrev).setOnClickListener(mClickListener);
        findViewById(R.id.btnFirst).setOnClickListener(mClickListener);
        findViewById(R.id.btnLast).setOnClickListener(mClickListener);
        findViewById(R.id.btnStar).setOnClickListener(mClickListener);
        findViewById(R.id.ShowQuote).setOnLongClickListener(mLongClickListener);
               
        // Only sets the layout background, so it does not depend on the database setup that
        // follows.
        loadPreferences();
               
    	// initialize the database
		try {
			// The copy must finish before the adapter first opens the file; otherwise the helper
			// would open a new database that has no tblQuotes.
			initializeDatabase();
			dbAdapter = new DBAdapter(this) ;
		} catch (IOException e) 
		{
			e.printStackTrace();
		} 
        
		// check version
		checkVersion();
        
		// load the first random quote
        displayQuote(5);
    }
    
    private void checkVersion()
    {
    	try
		{
    		Preferences pref = new Preferences(this.getBaseContext(), CONFIG_NAME);
    		// The stored version defaults to 100 when absent. Anything below 105 runs
    		// updateVersion_105, then 105 is saved so the update runs once. Example: a first
    		// launch reads 100, deletes the rows and stores 105, and the next launch reads 105 and
    		// skips the update.
    		int version = pref.readInt("version", 100);
			
			if (version < 105) updateVersion_105(); 
			
			pref.saveInt("version", 105);
		}
		catch (Exception e)
		{	
			// Any exception from the read, the upgrade or the save appears as a toast, and
			// onCreate continues to displayQuote.
			displayMessage(e.getMessage());
		}
    }
    
    private void updateVersion_105()
    {
    	displayMessage("Upgrading to version 1.05...");

    	// Deletes every row whose Quote begins with that text, since the trailing % makes LIKE
    	// match a prefix.
    	String sql = "DELETE FROM tblQuotes WHERE Quote LIKE 'Sissy Space%'";
    	
    	// Opens and closes the adapter around the single command, as displayQuote does.
    	dbAdapter.open();
    	dbAdapter.executeCommand(sql);
    	dbAdapter.close();
    }
    
    private void displayMessage(String s)
    {
    	Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        toast.show();
    }
    
 	/**
 	 * Takes the parent folder of the path Android reports for DB_FILENAME and adds a trailing
 	 * slash so the file name can be appended directly.
 	 */
 	private String dbPath() 
 	{
 		// the directory that DBAdapter's helper opens the database in
 		return getDatabasePath(DB_FILENAME).getParent() + "/";
 	}
 	
 	// Copy the bundled database from the assets into the app's database directory
 	private void initializeDatabase() throws IOException 
 	{
 		// first check if the database file exists
 		File db = new File(dbPath(), DB_FILENAME);
 		
 		// Copies only when the file is missing, so later launches keep starred flags and the
 		// version 105 deletion.
 		if (!db.exists()) 
 		{
 			ProgressDialog myProgressDialog = ProgressDialog.show(this, "Please wait...", "Preparing activity for the first time...", true);
 			
 			File dbDirectory = new File(dbPath());
 			// Creates the database directory, which may not exist before any database has been
 			// opened.
 			dbDirectory.mkdirs();

 			InputStream myInput = getAssets().open(DB_FILENAME);
 			OutputStream myOutput = new FileOutputStream(dbPath() + DB_FILENAME);

 			byte[] buffer = new byte[1024];
 			int length;
 			// read returns -1 at end of stream, which ends the loop; each pass writes only the
 			// bytes actually read into the 1024-byte buffer.
 			while ((length = myInput.read(buffer)) > 0) 
 			{
 				myOutput.write(buffer, 0, length);
 			}            

 			myOutput.flush();
 			myOutput.close();
 			myInput.close();
 			
 			myProgressDialog.dismiss();
 		}
 	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	MenuInflater menuinf = getMenuInflater();
    	menuinf.inflate(R.menu.quotes_menu, menu);
    	// Returning true makes the inflated menu appear.
    	return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean res = true;
    	
    	switch (item.getItemId())
    	{
	    	case R.id.sendFact:
	    		sendQuote();
	    		break;
	    	case R.id.addToFavorites:
	    		starQuote();
	    		break;
	    	case R.id.viewFavoriteFacts:
	    		Intent myIntent = new Intent(this, FavoriteList.class);
	            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	    		startActivity(myIntent);
	    		break;
	    	case R.id.editSettings:
	    		Intent newIntent = new Intent(getBaseContext(), Configuration.class);
	           	// The EDIT_SETTINGS request code lets onActivityResult tell when settings were
	           	// saved.
	           	startActivityForResult(newIntent, EDIT_SETTINGS); 
	            break;
	    	default:
	    		// Items not handled here go to the Activity default, and its result is returned.
	    		res = super.onOptionsItemSelected(item);
    	}
    	
    	return res;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// The background is reapplied only when Configuration returns RESULT_OK.
    	if (requestCode == EDIT_SETTINGS) 
    	{	    	
    		if (resultCode == RESULT_OK)
    		{
    			loadPreferences();
    		}
    	}

    }
    
   
    private void loadPreferences()
    {
        SharedPreferences pref = getSharedPreferences(CONFIG_NAME, Activity.MODE_PRIVATE);
        // Uses the same key and default as Configuration. Example: a stored 3 sets background03,
        // and any value outside 1 to 6 sets background01.
        int backPref = pref.getInt("background", 1);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.mainLayout);
        
        switch(backPref)
        {
        	case 1: layout.setBackgroundResource(R.drawable.background01);
        		break;
        	case 2: layout.setBackgroundResource(R.drawable.background02);
        		break;
        	case 3: layout.setBackgroundResource(R.drawable.background03);
        		break;
        	case 4: layout.setBackgroundResource(R.drawable.background04);
        		break;
        	case 5: layout.setBackgroundResource(R.drawable.background05);
        		break;
        	case 6: layout.setBackgroundResource(R.drawable.background06);
        		break;
        	default: layout.setBackgroundResource(R.drawable.background01);
        		break;
        }
    }

        
    private void starQuote()
    {
    	dbAdapter.open();
    	// Stars the row that lastID points to, which is the quote shown last; if no quote has been
    	// read, no row changes.
    	dbAdapter.setCurrentQuoteAsFavorite();
    	dbAdapter.close();
    	
    	displayMessage("This fact has been added to you favorites.");   
    }
    
    private void unstarQuote(int qID)
    {
    	dbAdapter.open();
    	dbAdapter.removeQuoteFromFavorites(qID);
    	dbAdapter.close();
    	
    	displayMessage("Fact has been removed from your favorites."); 
    }
    
    private void sendQuote()
    {
    	try
    	{
            TextView txtQuote = (TextView)findViewById(R.id.ShowQuote);
            // Shares the text currently on screen instead of reading the database again.
            String quote = (String)txtQuote.getText();
    		
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Did you know about this?");
            intent.putExtra(Intent.EXTRA_TEXT, quote);
            // The chooser lets the user pick the sharing app; any exception while building or
            // starting it appears as a toast.
            startActivity(Intent.createChooser(intent, "Choose how you want to share this fact"));
    	}
    	catch (Exception ex)
    	{
    		displayMessage(ex.toString());
    	}
    }
    
    /**
     * q chooses the query, using the codes listed below. Previous and next start from the
     * adapter's lastID, so they move relative to the quote shown last. Example: with ID 7 showing
     * among IDs 3, 7 and 9, code 9 shows ID 9 and sets lastID to 9.
     */
    private void displayQuote(int q)
    {
    	String quote;
    	
    	dbAdapter.open();
		try {
			
			/**
			* 1 = first quote
			* 2 = previous quote
			* 5 = random quote
			* 9 = next quote
			* 10 = last quote
			*/
			switch (q)
            {
	            case 1:
	            	quote = dbAdapter.getFirstEntry();
	            	break;
	            case 2:
	            	quote = dbAdapter.getPreviousEntry(dbAdapter.lastID);
	            	break;
	            case 5:
	            	quote = dbAdapter.getRandomEntry();
	            	break;
	            case 9:
	            	quote = dbAdapter.getNextEntry(dbAdapter.lastID);
	            	break;
	            case 10:
	            	quote = dbAdapter.getLastEntry();
	            	break;
	            default: 
	            	quote = dbAdapter.getRandomEntry();
	            	break;
            }
			
            TextView txtQuote = (TextView)findViewById(R.id.ShowQuote);
            txtQuote.setText(quote);
		}
    	catch (Exception ex)
    	{
    		displayMessage(ex.toString());
    	}
		finally 
		{
			// close also runs after an exception, so each call leaves the database closed.
			dbAdapter.close();
		}
    }
    
    private View.OnClickListener mClickListener = new View.OnClickListener() 
    {
        public void onClick(final View v) 
        {
        	// Maps each button to a displayQuote code, except btnStar, which stars the current
        	// quote instead.
        	switch (v.getId()) 
        	{      		
	        	case R.id.btnFirst:
	        		displayQuote(1);
	        		break;
	        	case R.id.btnPrev:
	        		displayQuote(2);
	        		break;
	            case R.id.btnRandom:
	            	displayQuote(5);
	            	break;
	            case R.id.btnNext:
	            	displayQuote(9);
	            	break;
	            case R.id.btnLast:
	            	displayQuote(10);
	            	break;
	            case R.id.btnStar:	
	            	starQuote();
	            	break;
        	}            		
        }
    };
    
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() 
    {
        public boolean onLongClick(final View view) 
        {
        	switch (view.getId()) 
        	{
	            case R.id.ShowQuote:	
            		sendQuote();
	            	break;
        	}
        	
        	// Returning true marks the long click as consumed, so no ordinary click follows it.
        	return true;
        }
    };
   
}
