/*
 * Robolectric tests for the favorites list. Facts are starred through Facts, the list is opened
 * from its menu, and the adapter rows are read. A tap on a row must raise a dialog: yes unstars
 * the fact and refreshes the list, and no leaves it. With no stars, a single placeholder row is
 * shown.
 */
package com.zalrotra.ultimatefacts;

import static com.zalrotra.ultimatefacts.FactsTest.STARRED;
import static com.zalrotra.ultimatefacts.FactsTest.chooseMenuItem;
import static com.zalrotra.ultimatefacts.FactsTest.click;
import static com.zalrotra.ultimatefacts.FactsTest.query;
import static com.zalrotra.ultimatefacts.FactsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

    private static FavoriteList openFavorites(Facts facts) {
        chooseMenuItem(facts, R.id.viewFavoriteFacts);
        // The favorites item uses a plain start, not a start for result, so it is read from the
        // started-activity queue.
        Intent intent = shadowOf(facts).getNextStartedActivity();
        assertEquals(FavoriteList.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FavoriteList.class, intent).setup().get();
    }

    private static List<String> rows(FavoriteList list) {
        ListAdapter adapter = list.getListAdapter();
        List<String> rows = new ArrayList<>();
        // The adapter items are read as Strings, and the placeholder row counts as one of them.
        for (int i = 0; i < adapter.getCount(); i++) rows.add((String) adapter.getItem(i));
        return rows;
    }

    /** Taps a row and answers the dialog that asks whether to remove it. */
    private static void tapAndAnswer(FavoriteList list, int position, int button) {
        shadowOf(list.getListView()).performItemClick(position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Running the main looper lets posted work from the dialog finish before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsStarredFactsAndUnstarsATappedOneOnlyOnYes() {
        Facts facts = start();
        click(facts, R.id.btnFirst);
        click(facts, R.id.btnStar);
        click(facts, R.id.btnLast);
        click(facts, R.id.btnStar);
        List<String> starred = query(facts, STARRED);
        // First and last are distinct facts, so two stars are expected.
        assertEquals(2, starred.size());

        FavoriteList list = openFavorites(facts);
        assertEquals(starred, rows(list));
        // Answering no keeps the row at position 1, the last fact.
        tapAndAnswer(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(starred, rows(list));
        tapAndAnswer(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(starred.subList(0, 1), rows(list));
        // Yes removes the fact from both the list and the Starred column in the database.
        assertEquals(starred.subList(0, 1), query(facts, STARRED));
    }

    @Test
    public void emptyListShowsItsPlaceholderAndTappingItChangesNothing() {
        FavoriteList list = openFavorites(start());
        List<String> placeholder = List.of("Your favorite list is empty.");

        assertEquals(placeholder, rows(list));
        // Tapping the placeholder must still raise a dialog; otherwise getLatestAlertDialog has
        // nothing to press. Answering yes must leave the placeholder in place.
        tapAndAnswer(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(placeholder, rows(list));
    }
}
