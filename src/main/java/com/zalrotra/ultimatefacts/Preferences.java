package com.zalrotra.ultimatefacts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one SharedPreferences file. preferencesName is the file name; Facts passes
 * "UltimateFacts", the same file Configuration uses.
 */
public class Preferences
{
	String myPreferencesName = "";
	Context myContext = null;

	//Reads and writes values in the SharedPreferences file with the given name.
 	public Preferences(Context context, String preferencesName)
 	{
 		myContext = context;
 		myPreferencesName = preferencesName;
 	}
 
 	/*** Read Functions ***/

 	public int readInt(String s, int defaultValue)
 	{
    	// The file is looked up again on every call, so this class caches nothing.
    	SharedPreferences prefs = myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	int prefVal = prefs.getInt(s, defaultValue);
    	return prefVal;
 	}

 	/*** Save Functions ***/

 	public void saveInt(String s, int value)
 	{
    	SharedPreferences prefs = myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	// commit blocks until the value is written. Its success result is not passed back to the
    	// caller.
    	editor.putInt(s, value);
    	editor.commit();
	}

 	public boolean readBoolean(String s, boolean defaultValue)
 	{
    	SharedPreferences prefs = myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	boolean prefVal = prefs.getBoolean(s, defaultValue);
    	return prefVal;
 	}

 	/*** Save Functions ***/

 	public void saveBoolean(String s, boolean value)
 	{
    	SharedPreferences prefs = myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(s, value);
    	editor.commit();
	}

 	public String readString(String s, String defaultValue)
 	{
    	SharedPreferences prefs =  myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	String prefVal = prefs.getString(s, defaultValue);
    	return prefVal;
 	}

 	public void saveString(String s, String value)
 	{
    	SharedPreferences prefs = myContext.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(s, value);
    	editor.commit();
 	}  
}
