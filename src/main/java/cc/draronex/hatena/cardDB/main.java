/*
 * Holds the state the screens share for the process: the card database being edited, whether its
 * stored item-name list is to be loaded, the page size and the master.db connection whose MST_DB
 * lists the card databases. initializeProcessGlobals must run before any of these is read; it runs
 * main's _process_globals, which opens that database, before itemnameinput's.
 */
package cc.draronex.hatena.cardDB;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class main {
    private static boolean processGlobalsRun = false;
    // The database file that the screens edit, under File.getDirDefaultExternal.
    public static String _selecteddb = "";
    // The item name list of _selecteddb is already stored and is to be loaded.
    public static boolean _itemnamerequested = false;
    // How many empty cells a new list shows.
    public static int _pagesize = 0;
    // The master database: MST_DB lists the card databases.
    public static SQL _database = null;

    public static void initializeProcessGlobals() {
        // Process globals run once a process, main's first, then each activity's.
        if (!processGlobalsRun) {
            // Set before the calls, so if one of them throws, a later call does not retry it.
            processGlobalsRun = true;
            try {
                main._process_globals();
                itemnameinput._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        _selecteddb = "";
        _itemnamerequested = false;
        _pagesize = 20;
        _database = new SQL();
        _database.Initialize(Common.File.getDirDefaultExternal(), "master.db", true);
        _database.ExecNonQuery("CREATE TABLE IF NOT EXISTS MST_DB (db TEXT)");
        return "";
    }
}
