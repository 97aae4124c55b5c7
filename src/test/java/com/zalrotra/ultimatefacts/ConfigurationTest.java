/*
 * Robolectric tests for the settings screen. Each test opens it from the Facts menu, checks which
 * background radio is already checked, and picks another. It then presses OK or Cancel and passes
 * the result back to Facts. Finally it checks the stored "background" preference and the drawable
 * on the main layout.
 */
package com.zalrotra.ultimatefacts;

import static com.zalrotra.ultimatefacts.FactsTest.background;
import static com.zalrotra.ultimatefacts.FactsTest.chooseMenuItem;
import static com.zalrotra.ultimatefacts.FactsTest.click;
import static com.zalrotra.ultimatefacts.FactsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    /** Opens Settings from Facts' menu, chooses a background, presses a button and hands the result back. */
    private static Configuration choose(Facts facts, int radio, int button, int expectedChecked) {
        chooseMenuItem(facts, R.id.editSettings);
        // The settings menu item must start Configuration for a result. This call takes that
        // request off the queue, so each call to choose sees only the request made by its own menu
        // choice.
        ShadowActivity.IntentForResult started = shadowOf(facts).getNextStartedActivityForResult();
        assertEquals(Configuration.class.getName(), started.intent.getComponent().getClassName());
        // Building from the captured intent gives Configuration the same extras Facts sent.
        Configuration settings = Robolectric.buildActivity(Configuration.class, started.intent).setup().get();

        // expectedChecked is the radio that should already be selected when the screen opens,
        // which reflects the stored choice.
        assertTrue(((RadioButton) settings.findViewById(expectedChecked)).isChecked());
        settings.findViewById(radio).performClick();
        click(settings, button);
        assertTrue(settings.isFinishing());
        // Robolectric does not deliver results on its own, so this call runs Facts' result
        // handling with the settings screen's code and data.
        shadowOf(facts).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        return settings;
    }

    private static SharedPreferences preferences(Facts facts) {
        // This uses the same preferences file name and mode that the assertions expect the app to
        // write "background" into.
        return facts.getSharedPreferences("UltimateFacts", Activity.MODE_PRIVATE);
    }

    @Test
    public void okStoresTheChoiceAndFactsAppliesIt() {
        Facts facts = start();

        // On a fresh start nothing is stored, so radio 1 is expected to be checked.
        Configuration settings = choose(facts, R.id.radioBackground4, R.id.btnOk, R.id.radioBackground1);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The default of 0 makes the check fail if OK wrote nothing.
        assertEquals(4, preferences(facts).getInt("background", 0));
        assertEquals(R.drawable.background04, background(facts));

        // Expecting radio 4 here shows that the screen reads the stored value when it opens.
        choose(facts, R.id.radioBackground2, R.id.btnOk, R.id.radioBackground4);
        assertEquals(R.drawable.background02, background(facts));
    }

    @Test
    public void cancelChangesNeitherTheStoredValueNorTheBackground() {
        Facts facts = start();

        Configuration settings = choose(facts, R.id.radioBackground6, R.id.btnCancel, R.id.radioBackground1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        // contains is false only if Cancel wrote nothing at all, not even a default value.
        assertFalse(preferences(facts).contains("background"));
        assertEquals(R.drawable.background01, background(facts));
    }
}
