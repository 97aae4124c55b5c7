/*
 * Lets the user pick one of six backgrounds and stores the choice as an int from 1 to 6 under
 * "background" in the private "UltimateFacts" preferences file, which Facts reads to set its main
 * layout background. onCreate marks the result as canceled first, then loadPreferences checks the
 * radio button that matches the stored value. OK runs savePreferences, reports RESULT_OK and
 * finishes, while Cancel finishes with the canceled result, so nothing is written.
 */
package com.zalrotra.ultimatefacts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

public class Configuration extends Activity {

	/**
	 * The context used to open the preferences file; it is the activity itself.
	 */
	private Context self = this;
	
    /** Called when the activity is first created. */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration);
        // Set before any button is pressed so that leaving by Cancel or the back key reports
        // RESULT_CANCELED, and Facts then skips reloading the background.
        setResult(RESULT_CANCELED, null);
        
        // Must follow setContentView, since it looks up the radio buttons in the inflated layout.
        loadPreferences();
        
        Button ok = (Button)findViewById(R.id.btnOk);
        ok.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Saving comes before setResult and finish so that Facts, which rereads the file
            	// on RESULT_OK, sees the new value.
            	savePreferences();
            	setResult(RESULT_OK, null);
            	finish();
            }
        });
        
        Button cancel = (Button)findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Finishes with the RESULT_CANCELED set in onCreate, leaving the stored value as
            	// it was.
            	finish();
            }
        });

    }
    
    private void loadPreferences()
    {
        SharedPreferences pref = self.getSharedPreferences("UltimateFacts", Activity.MODE_PRIVATE);
        // An unset value, like any value outside 1 to 6, selects the first button, as Facts shows
        // background01 for it.
        int backPref = pref.getInt("background", 1);
                
        RadioButton back1 = (RadioButton)findViewById(R.id.radioBackground1);    
        RadioButton back2 = (RadioButton)findViewById(R.id.radioBackground2);
        RadioButton back3 = (RadioButton)findViewById(R.id.radioBackground3);
        RadioButton back4 = (RadioButton)findViewById(R.id.radioBackground4);
        RadioButton back5 = (RadioButton)findViewById(R.id.radioBackground5);
        RadioButton back6 = (RadioButton)findViewById(R.id.radioBackground6);
 
        // Example: a stored 4 checks back4, and a stored 0 or 9 falls to default and checks back1.
        switch(backPref)
        {
        	case 1: back1.setChecked(true);
        		break;
        	case 2: back2.setChecked(true);
        		break;
        	case 3: back3.setChecked(true);
        		break;
        	case 4: back4.setChecked(true);
        		break;
        	case 5: back5.setChecked(true);
        		break;
        	case 6: back6.setChecked(true);
        		break;
        	default: back1.setChecked(true);
        		break;
        }
    }

    
    private void savePreferences()
    {
        SharedPreferences pref = self.getSharedPreferences("UltimateFacts", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        
        RadioButton back1 = (RadioButton)findViewById(R.id.radioBackground1);    
        RadioButton back2 = (RadioButton)findViewById(R.id.radioBackground2);
        RadioButton back3 = (RadioButton)findViewById(R.id.radioBackground3);
        RadioButton back4 = (RadioButton)findViewById(R.id.radioBackground4);
        RadioButton back5 = (RadioButton)findViewById(R.id.radioBackground5);
        RadioButton back6 = (RadioButton)findViewById(R.id.radioBackground6);
            
        // Starts at 1 so that a save with no button checked still stores 1. The checks run in
        // order and the first checked button wins.
        int backNo = 1;
        
        if (back1.isChecked())
        {
        	backNo = 1;
        }
        else if (back2.isChecked())
        {
        	backNo = 2;
        }
        else if (back3.isChecked())
        {
        	backNo = 3;
        }
        else if (back4.isChecked())
        {
        	backNo = 4;
        }
        else if (back5.isChecked())
        {
        	backNo = 5;
        }
        else if (back6.isChecked())
        {
        	backNo = 6;
        }
            
        editor.putInt("background", backNo);
                
       
        // commit writes synchronously, so the value is stored before finish returns control to
        // Facts.
        editor.commit();           
    }

    
    private void displayMessage(String s)
    {
    	Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

}
