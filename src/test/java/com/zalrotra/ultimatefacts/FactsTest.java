/*
 * Robolectric tests for the main Facts screen, plus static helpers that ConfigurationTest and
 * FavoriteListTest reuse. start builds a resumed activity, and query reads the app's database file
 * directly. click, chooseMenuItem, shown and background drive the UI and read what it shows. Tests
 * cover launch state, stepping through facts, starring, sharing and the options menu.
 */
package com.zalrotra.ultimatefacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    /**
     * Ordering by ID lets lists of starred facts be compared element by element, both here and in
     * FavoriteListTest.
     */
    static final String STARRED = "SELECT Quote FROM tblQuotes WHERE Starred = 1 ORDER BY ID";

    static Facts start() {
        // setup drives the activity through create, start and resume, so the views and the
        // database are ready when it returns.
        return Robolectric.buildActivity(Facts.class).setup().get();
    }

    /** The first column of each row that sql selects, read from the database that the app opens. */
    static List<String> query(Context context, String sql) {
        // The database opens read-only at the path the app uses, so the test sees exactly what
        // Facts wrote. The try block closes the cursor, and finally closes the database even when
        // the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath(Facts.DB_FILENAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        } finally {
            db.close();
        }
        return rows;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Chooses an item of the options menu that the window builds through Facts. */
    static void chooseMenuItem(Facts facts, int id) {
        // performPanelIdentifierAction returns true only when the item was handled, so an unknown
        // or ignored id fails the test.
        assertTrue(facts.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
    }

    static String shown(Facts facts) {
        return ((TextView) facts.findViewById(R.id.ShowQuote)).getText().toString();
    }

    static int background(Facts facts) {
        // getCreatedFromResId returns the resource id the background drawable was loaded from, so
        // it can be compared with R.drawable values.
        return shadowOf(facts.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchCopiesDatabaseRunsVersionStepAndShowsAFact() {
        Facts facts = start();

        // The bundled file holds 13 facts, one of them a 'Sissy Space...' quote.
        assertEquals(List.of("12"), query(facts, "SELECT COUNT(*) FROM tblQuotes"));
        assertEquals(List.of("0"), query(facts, "SELECT COUNT(*) FROM tblQuotes WHERE Quote LIKE 'Sissy Space%'"));
        // The default of 0 makes a missing "version" key fail the check.
        assertEquals(105, facts.getSharedPreferences("UltimateFacts", Context.MODE_PRIVATE).getInt("version", 0));
        // The displayed text must be one of the stored quotes.
        assertTrue(query(facts, "SELECT Quote FROM tblQuotes").contains(shown(facts)));
        assertEquals(R.drawable.background01, background(facts));
    }

    @Test
    public void buttonsStepThroughFactsAcrossGapsAndWrapAround() {
        Facts facts = start();
        // This is the expected display order: btnNext is required to follow ID order.
        List<String> all = query(facts, "SELECT Quote FROM tblQuotes ORDER BY ID");

        click(facts, R.id.btnFirst);
        assertEquals(all.get(0), shown(facts));
        for (String quote : all.subList(1, all.size())) {
            click(facts, R.id.btnNext);
            assertEquals(quote, shown(facts));
        }
        // Going past the last fact wraps to the first, and Prev from the first wraps to the last.
        click(facts, R.id.btnNext);
        assertEquals(all.get(0), shown(facts));
        click(facts, R.id.btnPrev);
        assertEquals(all.get(all.size() - 1), shown(facts));
        click(facts, R.id.btnPrev);
        assertEquals(all.get(all.size() - 2), shown(facts));
        click(facts, R.id.btnLast);
        assertEquals(all.get(all.size() - 1), shown(facts));
        // A random pick can't be predicted, so the test only checks that it is one of the facts.
        click(facts, R.id.btnRandom);
        assertTrue(all.contains(shown(facts)));
    }

    @Test
    public void starButtonAndMenuStarTheShownFactAndARestartKeepsThem() {
        Facts facts = start();
        List<String> all = query(facts, "SELECT Quote FROM tblQuotes ORDER BY ID");

        click(facts, R.id.btnFirst);
        click(facts, R.id.btnStar);
        // The expected toast text is compared exactly, including its wording.
        assertEquals("This fact has been added to you favorites.", ShadowToast.getTextOfLatestToast());
        click(facts, R.id.btnLast);
        chooseMenuItem(facts, R.id.addToFavorites);

        // These are the first and last facts in ID order, which is also the order STARRED returns.
        List<String> starred = List.of(all.get(0), all.get(all.size() - 1));
        assertEquals(starred, query(facts, STARRED));
        // A second launch against the same database must keep both stars, so the launch steps must
        // not reset starred rows.
        start();
        assertEquals(starred, query(facts, STARRED));
    }

    @Test
    public void longPressAndMenuShareTheShownFact() {
        Facts facts = start();

        facts.findViewById(R.id.ShowQuote).performLongClick();
        assertSharesShownFact(facts);
        // Moving to the next fact makes the second share check a different text from the first.
        click(facts, R.id.btnNext);
        chooseMenuItem(facts, R.id.sendFact);
        assertSharesShownFact(facts);
    }

    private static void assertSharesShownFact(Facts facts) {
        // getNextStartedActivity consumes the intent, so each call checks the most recent share.
        Intent chooser = shadowOf(facts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Did you know about this?", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(shown(facts), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optionsMenuHasItsFourTitledItems() {
        Facts facts = start();
        // The PopupMenu only supplies an empty Menu for Facts to fill; its null anchor is never
        // shown.
        Menu menu = new PopupMenu(facts, null).getMenu();
        assertTrue(facts.onCreateOptionsMenu(menu));

        assertEquals(4, menu.size());
        assertEquals("Send fact", menu.findItem(R.id.sendFact).getTitle().toString());
        assertEquals("Add to favorites", menu.findItem(R.id.addToFavorites).getTitle().toString());
        assertEquals("View favorite facts", menu.findItem(R.id.viewFavoriteFacts).getTitle().toString());
        assertEquals("Edit settings", menu.findItem(R.id.editSettings).getTitle().toString());
    }
}
