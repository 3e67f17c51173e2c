/*
 * Runs an Android screen where the user enters a name for each numbered item of the selected card
 * database and saves the names to its ItemName table. onCreate builds or reuses the process BA,
 * then polls with WaitForLayout until the root layout has a width. Only then does afterFirstLayout
 * create the activity BA, run both global initialisers and raise activity_create, which loads the
 * layout and fills the list view with one cell per item. Lifecycle, key, menu and permission
 * callbacks are forwarded to processBA as named events. The static mostCurrent field points at the
 * live instance that the static underscore handlers act on.
 */
package cc.draronex.hatena.cardDB;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class itemnameinput extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the layout has a nonzero width, and reset in every onCreate so
     * that a new instance waits again.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance the static handlers work on; it is set in onCreate and onResume and cleared in
     * onPause.
     */
    public static itemnameinput mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    /**
     * Stays true until the first activity_create of the process has been raised, and is passed to
     * that event as the first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress sub exists; null means it has not been looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    // Layout views are bound to these fields by name when the layout is loaded.
    public customlistview _clv1 = null;
    public LabelWrapper _lblitemno = null;
    public EditTextWrapper _txtname = null;
    public PanelWrapper _panel1 = null;
    public IME ime = null;
    public main mainModule = null;
    public starter starterModule = null;
    public dbutils dbUtilsModule = null;
    public dbnameinput dbNameInputModule = null;
    public dbdisp dbDispModule = null;
    public recedit recEditModule = null;
    public recsearch recSearchModule = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The process-wide BA and its sub table are built only on the first creation in the
        // process. Later creations reuse them and instead finish an earlier paused instance that
        // is still alive.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "cc.draronex.hatena.cardDB",
                    "cc.draronex.hatena.cardDB.itemnameinput");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (itemnameinput).");
                activity.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Cleared so that no events reach a stale activity BA before afterFirstLayout installs the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Views can only be measured after the view tree is laid out, so WaitForLayout polls for a
        // width. The runnable is passed to the starter helper, and when the helper returns true
        // the first poll is also scheduled here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become mostCurrent before this one finished its layout; in
        // that case nothing is set up.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "cc.draronex.hatena.cardDB", "cc.draronex.hatena.cardDB.itemnameinput");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "cc.draronex.hatena.cardDB.itemnameinput", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals run first, then _globals creates the view wrappers, and only then
            // does activity_create load the layout that binds those wrappers.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (itemnameinput) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after activity_create, so the first call sees true and every later one
            // sees false.
            isFirst = false;
            // The first resume is raised here rather than in onResume, because onResume ran while
            // activityBA was still null and posted nothing.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (itemnameinput) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection because the method exists only from Honeycomb on;
                        // this rebuilds the options menu so that items added during
                        // activity_create appear. A failure is only printed.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are kept in the order they are added and become menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection keeps this working on platforms without an ActionBar, where the
            // exception is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu. Otherwise the stored items are used, and
        // with neither the method returns false, so Android shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            // A bar item falls back to the overflow menu when space runs out.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with BA.cul, so an item with event name mnuOK raises
                // mnuok_click, which matches _mnuok_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home (up) button reaches this method with the id android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the menu displayable whatever the hook does.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return itemnameinput.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        // Hooks get the key first. Without them, activity_keypress decides, and the platform
        // default runs only when that sub is missing or does not consume the key.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // The back key is handled asynchronously on newer platforms.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    // The back key reports handled at once; the posted event later decides whether
                    // the activity finishes.
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result from the event is treated as consumed, just as true is.
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the activity pauses before its first layout completed; in
        // that case no pause event is raised.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (itemnameinput) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // An instance that is only being backgrounded is remembered, so that the next onCreate
            // can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            // Posted rather than raised directly; ResumeMessage checks again that this instance is
            // still current when it runs.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] args;
        // Only the first permission is reported. An empty request reports "" and false.
        if (permissions.length > 0) {
            // For example, a request for android.permission.CAMERA with PERMISSION_GRANTED
            // produces the arguments ("android.permission.CAMERA", true).
            args = new Object[]{permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED};
        } else {
            args = new Object[]{"", false};
        }
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
    }

    public static void initializeProcessGlobals() {
        try {
            // The main module is found by appending ".main" to the package name. Any reflection
            // failure is rethrown unchecked, which aborts the activity's setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        boolean _rslt = false;
        int _rows = 0;
        // Loading the layout binds _clv1 and the other view fields. The cancel and save menu items
        // both ask to be shown in the action bar.
        mostCurrent._activity.LoadLayout("frmItemNameInput", mostCurrent.activityBA);
        mostCurrent._activity.AddMenuItem3("\u30ad\u30e3\u30f3\u30bb\u30eb", "mnuCancel", (Bitmap) Common.Null, true);
        mostCurrent._activity.AddMenuItem3("\u4fdd\u5b58", "mnuOK", (Bitmap) Common.Null, true);
        // The selected database name serves both as the title and as the database file name in the
        // default external folder.
        mostCurrent._activity.setTitle(mostCurrent.mainModule._selecteddb);
        mostCurrent.ime.Initialize("IM");
        // The list is stretched to 100 percent of the activity height.
        mostCurrent._clv1._asview().setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // Fill the list with the stored item names, if any.
        if (mostCurrent.mainModule._itemnamerequested) {
            if (Common.File.Exists(Common.File.getDirDefaultExternal(), mostCurrent.mainModule._selecteddb)) {
                SQL _dbcur = new SQL();
                SQL.CursorWrapper _cur = new SQL.CursorWrapper();
                // The trailing true lets the SQL library create the file if needed, although the
                // file was just checked to exist.
                _dbcur.Initialize(Common.File.getDirDefaultExternal(), mostCurrent.mainModule._selecteddb, true);
                _cur.setObject(_dbcur.ExecQuery("select ID,Name from ItemName order by ID"));
                _rows = _cur.getRowCount();
                // The loop index is 1-based and the cursor position 0-based. With 3 rows,
                // positions 0, 1 and 2 become cells tagged Item #1 to Item #3. Any row sets _rslt,
                // so zero rows fall through to the blank cells.
                for (int _index = 1; _index <= _rows; _index++) {
                    _cur.setPosition(_index - 1);
                    mostCurrent._clv1._add(_createcellpanel(_cur.GetInt("ID"), _cur.GetString("Name"),
                            mostCurrent._clv1._asview().getWidth(), Common.DipToCurrent(70)), Common.DipToCurrent(70),
                            "Item #" + Common.SmartStringFormatter("", _index));
                    _rslt = true;
                }
                _cur.Close();
                _dbcur.Close();
            }
        }
        // Otherwise show empty cells for a full page.
        if (!_rslt) {
            // Blank cells are numbered from 1 to pagesize with empty names; for example, a
            // pagesize of 20 gives cells 1 to 20.
            for (int _i = 1; _i <= mostCurrent.mainModule._pagesize; _i++) {
                mostCurrent._clv1._add(_createcellpanel(_i, "", mostCurrent._clv1._asview().getWidth(),
                        Common.DipToCurrent(70)), Common.DipToCurrent(70),
                        "Item #" + Common.SmartStringFormatter("", _i));
            }
        }
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (_userclosed) {
            // The keyboard is hidden only when the user closes the screen, not when it is merely
            // backgrounded.
            mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Builds one list cell of the given size from frmCellItem. Loading that layout rebinds
     * _panel1, _txtname and _lblitemno to the new cell's views, so after each call these fields
     * refer to the latest cell only.
     */
    public static PanelWrapper _createcellpanel(int _itemno, String _itemname, int _cpwidth, int _cellheight) throws Exception {
        PanelWrapper _cp = new PanelWrapper();
        _cp.Initialize(mostCurrent.activityBA, "");
        // The panel is added temporarily so that the layout can be loaded with the right size.
        mostCurrent._activity.AddView(_cp.getObject(), 0, 0, _cpwidth, _cellheight);
        _cp.LoadLayout("frmCellItem", mostCurrent.activityBA);
        _cp.RemoveView();
        // Because of that rebinding, these calls size and fill the cell that was just created.
        mostCurrent._panel1.setHeight(_cellheight);
        mostCurrent._txtname.setHeight(_cellheight);
        mostCurrent._lblitemno.setHeight(_cellheight);
        mostCurrent._txtname.setText(BA.ObjectToCharSequence(_itemname));
        mostCurrent._lblitemno.setText(BA.ObjectToCharSequence(_itemno));
        return _cp;
    }

    public static String _globals() throws Exception {
        // Fresh wrappers are created for each instance before its layout is loaded.
        mostCurrent._clv1 = new customlistview();
        mostCurrent._lblitemno = new LabelWrapper();
        mostCurrent._txtname = new EditTextWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent.ime = new IME();
        return "";
    }

    public static String _mnucamcel_click() throws Exception {
        return "";
    }

    public static String _mnucancel_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _mnuok_click() throws Exception {
        SQL _dbcur = new SQL();
        // A database that does not exist yet is first created by copying template.db from the
        // assets.
        if (!Common.File.Exists(Common.File.getDirDefaultExternal(), mostCurrent.mainModule._selecteddb)) {
            Common.File.Copy(Common.File.getDirAssets(), "template.db", Common.File.getDirDefaultExternal(),
                    mostCurrent.mainModule._selecteddb);
        }
        // Opened without the create flag, because the file is known to exist by this point.
        _dbcur.Initialize(Common.File.getDirDefaultExternal(), mostCurrent.mainModule._selecteddb, false);
        Map _colspec = new Map();
        _colspec.Initialize();
        _colspec.Put("ID", mostCurrent.dbUtilsModule._db_integer);
        _colspec.Put("Name", mostCurrent.dbUtilsModule._db_text);
        // The table is rebuilt from the current list contents.
        mostCurrent.dbUtilsModule._droptable(mostCurrent.activityBA, _dbcur, "ItemName");
        mostCurrent.dbUtilsModule._createtable(mostCurrent.activityBA, _dbcur, "ItemName", _colspec, "ID");
        // Each list panel holds the cell panel as child 0. In the cell, child 0 is the name
        // EditText and child 1 is the number label, so this reading depends on the view order in
        // frmCellItem. The label's text is inserted as the ID.
        int _last = mostCurrent._clv1._getsize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            PanelWrapper _p = mostCurrent._clv1._getpanel(_i);
            PanelWrapper _p1 = new PanelWrapper();
            _p1.setObject((ViewGroup) _p.GetView(0).getObject());
            EditTextWrapper _name = new EditTextWrapper();
            _name.setObject((EditText) _p1.GetView(0).getObject());
            LabelWrapper _id = new LabelWrapper();
            _id.setObject((TextView) _p1.GetView(1).getObject());
            _dbcur.ExecNonQuery2("INSERT INTO ItemName (ID, Name) VALUES(?, ?)",
                    Common.ArrayToList(new Object[]{_id.getText(), _name.getText()}));
        }
        _dbcur.Close();
        // When _itemnamerequested is false, the database name is also added to MST_DB through the
        // main module's database.
        if (!mostCurrent.mainModule._itemnamerequested) {
            mostCurrent.mainModule._database.ExecNonQuery2("INSERT INTO MST_DB (db) VALUES(?)",
                    Common.ArrayToList(new Object[]{mostCurrent.mainModule._selecteddb}));
        }
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Carries a resume event posted by onResume and holds its activity only weakly.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // A resume posted by an instance that has since been paused or replaced is dropped.
            if (itemnameinput.mostCurrent != null && itemnameinput.mostCurrent == activity.get()) {
                itemnameinput.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (itemnameinput) Resume **");
                itemnameinput.processBA.raiseEvent(itemnameinput.mostCurrent._activity, "activity_resume",
                        (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when activity_keypress consumes the key or returns null. An explicit false
         * on the back key finishes the activity and still counts as handled. False for any other
         * key returns false, and onKeyDown then applies the default handling.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) itemnameinput.processBA.raiseEvent2(itemnameinput.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (consumed != null && !consumed) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    itemnameinput.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a native menu click into the item's lower-cased click event.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender, and the click is always reported as
            // handled.
            itemnameinput.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!itemnameinput.afterFirstLayout && itemnameinput.mostCurrent != null) {
                // A zero width means the layout has not been measured yet, so the check is
                // repeated every 5 ms.
                if (itemnameinput.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The layout parameters are set to the measured size before the activity setup
                    // runs.
                    itemnameinput.mostCurrent.layout.getLayoutParams().height = itemnameinput.mostCurrent.layout.getHeight();
                    itemnameinput.mostCurrent.layout.getLayoutParams().width = itemnameinput.mostCurrent.layout.getWidth();
                    // The flag is set before setup, so later polls still queued do nothing.
                    itemnameinput.afterFirstLayout = true;
                    itemnameinput.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
