/*
 * Lists the starred quotes from the database and lets the user unstar one by tapping it and
 * confirming. createAdapter reads the rows with Starred = 1 and fills the displayed text list and
 * the quoteIDs list in the same order, so a list position maps to a row ID. A tap stores its
 * position in clickedPosition and opens a Yes/No dialog. Yes unstars that ID and rebuilds the
 * adapter, which refreshes both lists.
 */
package com.zalrotra.ultimatefacts;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FavoriteList extends ListActivity 
{
	ListAdapter adapter;
	
	/**
	 * Row IDs as strings, aligned by index with the displayed quotes: list position i holds
	 * quoteIDs entry i.
	 */
	ArrayList<String> quoteIDs = new ArrayList<String>();
	
	/**
	 * The position tapped last, passed from onListItemClick to the dialog's Yes handler; it is -1
	 * until a tap.
	 */
	int clickedPosition;
	
	@Override
	public void onCreate(Bundle icicle) 
	{
	  super.onCreate(icicle);
	  
	  clickedPosition = -1;

	  adapter = createAdapter();
	  
	  setListAdapter(adapter);
	  
	  ListView listView = getListView();
	    
	  // Transparent ends and an opaque yellow middle give a divider that fades out at both edges.
	  int[] colors = {0, 0xFFFFFF00, 0};
	  listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));
	  listView.setDividerHeight(1);
	}
	
	protected ListAdapter createAdapter()
	{
		ArrayList<String> favQuotes = new ArrayList<String>();
		
		DBAdapter dbAdapter = new DBAdapter(this);
		
		Cursor cursor;
		
		String quote;

		int id;
		int itemCount = 0;
		
		// keep the ID list in step with the rebuilt list
		quoteIDs.clear();
		
		dbAdapter.open();
		cursor = dbAdapter.getFavoriteQuotesCursor();
		
		cursor.moveToFirst();
	
		// an empty cursor throws on the first read and ends the loop
		try
		{
			do
		    {
				// Column 1 is Quote and column 0 is ID, in the order getFavoriteQuotesCursor
				// selects them.
				quote = cursor.getString(1);
	    		id = cursor.getInt(0);
	    		
	    		favQuotes.add(quote);
	    		quoteIDs.add(id+"");
	    		itemCount ++;
			} while (cursor.moveToNext());
		}
		catch (Exception ex) { }
		finally {
			// Closing the adapter also closes this cursor, because it is the adapter's cursor
			// field, so every read happens before this.
			dbAdapter.close();
		}
		
		if (itemCount == 0)
		{
			// With no favorites, a single placeholder row appears and quoteIDs stays empty.
			// Confirming a tap on that row fails the lookup inside the catch in
			// removeFactFromFavorites and changes nothing.
			favQuotes.add("Your favorite list is empty.");
		}
		
		// Each string goes into the text1 view of rowlayout.
		ListAdapter adapter = new ArrayAdapter<String>(this, R.layout.rowlayout, R.id.text1, favQuotes);

		
		return adapter;
	}
	
	private void displayMessage(String s)
    {
    	Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        toast.show();
    }
		
	private void sendQuote(String quote)
    {
    	try
    	{	
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Did you know about this?");
            intent.putExtra(Intent.EXTRA_TEXT, quote);
            startActivity(Intent.createChooser(intent, "Choose how you want to share this fact"));
    	}
    	catch (Exception ex)
    	{
    		
    	}
    }
	
	private void removeFromFavorites(int qID)
    {
    	DBAdapter dbAdapter = new DBAdapter(this);
    	dbAdapter.open();
    	dbAdapter.removeQuoteFromFavorites(qID);
    	dbAdapter.close();
    }
	
	private void removeFactFromFavorites(int pos)
	{
		try
		{
			// Maps the position to its ID through quoteIDs. Example: with quotes A (ID 12) and B
			// (ID 30) listed in that order, pos 1 gives 30.
			removeFromFavorites(Integer.parseInt(quoteIDs.toArray()[pos].toString()));
			    	    
		    // Rebuilding reloads both lists from the database, so positions stay aligned after the
		    // removal.
		    adapter = createAdapter();
		    setListAdapter(adapter);			   
		}
		catch (Exception ex) { }	
	}
	
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	{
	    public void onClick(DialogInterface dialog, int which) 
	    {
	        switch (which)
	        {
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	removeFactFromFavorites(clickedPosition);
		        	break;
		
		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		        	break;
	        }
	    }
	};
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// Stored before the dialog appears because the dialog listener receives only the button
		// pressed, not the list position.
		clickedPosition = position;
		
		builder.setMessage("Do you want to remove fact from your favorites?").setPositiveButton("Yes", dialogClickListener)
        								.setNegativeButton("No", dialogClickListener).show();
    }
}
