/*
 * Robolectric tests for the itemnameinput screen, which lists and saves the ItemName rows (ID,
 * Name) of the database named by main._selecteddb. open() sets main's globals between onCreate and
 * the first layout, then cells() reads the screen back by walking the view tree for panels tagged
 * "panel1" and their "lblitemno" label and "txtname" edit text. Save and cancel are clicked
 * through the action bar items found by their titles. Results are checked by opening the database
 * file directly and by counting rows in main's MST_DB.
 */
package cc.draronex.hatena.cardDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemNameInputTest {
    private ActivityController<itemnameinput> controller;
    private itemnameinput activity;

    // Starts the screen as Android does, with main's globals set as the previous screen sets them:
    // after onCreate, which main.initializeProcessGlobals needs, and before the first layout, which
    // Robolectric's visible() already lets run.
    private void open(String db, boolean itemNameRequested) {
        controller = Robolectric.buildActivity(itemnameinput.class).create();
        // BA.applicationContext, which getDirDefaultExternal reads, is set only when the
        // activity's BA is built in onCreate. A second open() in the same test finds the flag set
        // and keeps the same master connection, so registered() still sees earlier saves.
        main.initializeProcessGlobals();
        main._selecteddb = db;
        main._itemnamerequested = itemNameRequested;
        controller.start().postCreate(null).resume().visible();
        // Runs the work the activity posts for itself, such as its layout, so the cells exist
        // before they are read.
        idle();
        activity = controller.get();
    }

    private static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // The cell panels on the screen, in list order.
    private List<ViewGroup> panels() {
        List<ViewGroup> panels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), panels);
        return panels;
    }

    private static void collect(View view, List<ViewGroup> panels) {
        // The walk stops at a panel, whose label and edit text cells() then finds by tag.
        if ("panel1".equals(view.getTag())) {
            panels.add((ViewGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), panels);
            }
        }
    }

    // Each cell as "label=name".
    private List<String> cells() {
        List<String> cells = new ArrayList<>();
        for (ViewGroup panel : panels()) {
            // Example: a stored row gives "10=Sword", an empty new cell "1=".
            cells.add(text(panel, "lblitemno") + "=" + text(panel, "txtname"));
        }
        return cells;
    }

    private static String text(View parent, String tag) {
        // findViewWithTag gives null when no view has the tag, so a missing label or edit text
        // fails here.
        return ((TextView) parent.findViewWithTag(tag)).getText().toString();
    }

    private void type(int cell, String name) {
        ((EditText) panels().get(cell).findViewWithTag("txtname")).setText(name);
    }

    // The action bar item that shows this title.
    private View barItem(String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text that contains the title, ignoring case, so requiring
        // exactly one match also fails on a longer title that contains this one.
        assertEquals(title, 1, found.size());
        return found.get(0);
    }

    private static File dbFile(String db) {
        // The same folder that the File class's getDirDefaultExternal gives, where the screen and
        // main keep their database files.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), db);
    }

    private static SQLiteDatabase openDb(String db) {
        // Opening creates the file, so each dbFile(...).exists() check must come before any openDb
        // of that name.
        return SQLiteDatabase.openOrCreateDatabase(dbFile(db), null);
    }

    // Each row's first two columns as "a=b".
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // getString gives an integer column as its text, so an ID of 10 reads "10" and a count
            // of 1 reads "1".
            rows.add(cursor.getString(0) + "=" + cursor.getString(1));
        }
        // Closed here, so each call needs a fresh cursor.
        cursor.close();
        return rows;
    }

    private static List<String> itemNames(String db) {
        try (SQLiteDatabase database = openDb(db)) {
            // Sorted by ID so the result does not depend on the order in which the rows were
            // written.
            return rows(database.rawQuery("select ID, Name from ItemName order by ID", null));
        }
    }

    // How often each database is registered in main's MST_DB.
    private static List<String> registered() {
        // main._database is set only once open() has run the process globals. A row such as
        // "saved.db=1" means registered exactly once.
        return rows(main._database.ExecQuery("select db, count(*) from MST_DB group by db"));
    }

    // A stored list whose IDs are not the cells' positions, written out of ID order.
    private static void storeList(String db) {
        try (SQLiteDatabase database = openDb(db)) {
            database.execSQL("create table ItemName (ID INTEGER primary key, Name TEXT)");
            // Written as 30, 10, 20, so only a screen that sorts by ID passes the order check; row
            // 20 has an empty name, which still gets its cell.
            database.execSQL("insert into ItemName values (?, ?), (?, ?), (?, ?)",
                    new Object[]{30, "Shield", 10, "Sword", 20, ""});
        }
    }

    private static List<String> emptyPage() {
        List<String> cells = new ArrayList<>();
        // Reads main._pagesize, which stays 0 until open() has run, giving an empty list; with 20
        // it gives "1=" to "20=".
        for (int i = 1; i <= main._pagesize; i++) {
            cells.add(i + "=");
        }
        return cells;
    }

    @Test
    public void newListShowsTitleMenuAndAnEmptyPage() {
        open("new.db", false);
        // The title is the database name.
        assertEquals("new.db", activity.getTitle().toString());
        barItem("キャンセル");
        barItem("保存");
        assertEquals(emptyPage(), cells());
    }

    @Test
    public void storedListShowsItsRowsInIdOrderOrAnEmptyPageWithoutThem() {
        storeList("stored.db");
        open("stored.db", true);
        // The stored IDs become the labels, not the positions 1 to 3, and three rows give three
        // cells with no padding to a page.
        assertEquals(List.of("10=Sword", "20=", "30=Shield"), cells());

        // No file exists for this name, so a requested list falls back to the empty page.
        open("absent.db", true);
        assertEquals(emptyPage(), cells());

        // A stored table without rows also gets the empty page.
        try (SQLiteDatabase database = openDb("empty.db")) {
            database.execSQL("create table ItemName (ID INTEGER primary key, Name TEXT)");
        }
        open("empty.db", true);
        assertEquals(emptyPage(), cells());
    }

    @Test
    public void saveWritesEachCellAndRegistersOnlyANewList() {
        open("saved.db", false);
        // Opening a new list writes nothing yet.
        assertFalse(dbFile("saved.db").exists());
        type(0, "Sword");
        type(2, "Shield");
        barItem("保存").performClick();
        assertTrue(activity.isFinishing());
        // Every cell is saved, the empty ones too, with its 1-based position as ID: cell 0 gives
        // 1=Sword, cell 2 gives 3=Shield and the other 18 give "n=".
        List<String> expected = emptyPage();
        expected.set(0, "1=Sword");
        expected.set(2, "3=Shield");
        assertEquals(expected, itemNames("saved.db"));
        assertTrue(registered().contains("saved.db=1"));

        // A stored list keeps its IDs and is not registered again.
        storeList("stored.db");
        open("stored.db", true);
        type(1, "Bow");
        barItem("保存").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("10=Sword", "20=Bow", "30=Shield"), itemNames("stored.db"));
        // The screen was opened with a stored list requested, so saving adds no MST_DB row for it.
        assertFalse(registered().toString().contains("stored.db"));
    }

    @Test
    public void cancelFinishesWithoutWriting() {
        open("cancelled.db", false);
        type(0, "Sword");
        barItem("キャンセル").performClick();
        assertTrue(activity.isFinishing());
        // No file, so the screen does not create the database before saving.
        assertFalse(dbFile("cancelled.db").exists());
        assertFalse(registered().toString().contains("cancelled.db"));
    }

    @Test
    public void backKeyClosesAndOnlyClosingHidesTheKeyboard() {
        open("leave.db", false);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(panels().get(0).findViewWithTag("txtname"), 0);
        // A pause that is not a close must leave the keyboard up.
        controller.pause();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Resumed so the back key reaches the screen; the BA skips events while the activity is
        // paused.
        controller.resume();
        idle();

        // Both halves of the key press are sent, so the test does not depend on which of them the
        // screen acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The keyboard is checked after the pause that follows finishing.
        controller.pause();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
