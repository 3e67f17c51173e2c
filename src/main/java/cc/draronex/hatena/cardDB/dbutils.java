/*
 * Runs table-definition SQL on the connection it is given: a drop that is skipped when the table
 * is absent, and a CREATE TABLE built from a map of column names to types, with PRIMARY KEY after
 * the column named as the key.
 */
package cc.draronex.hatena.cardDB;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
    public static String _db_integer = "INTEGER";
    public static String _db_text = "TEXT";

    public static String _droptable(BA _ba, SQL _sql, String _tablename) throws Exception {
        _sql.ExecNonQuery("DROP TABLE IF EXISTS [" + _tablename + "]");
        return "";
    }

    // The columns are created in the order of the map, which maps each column name to its type.
    public static String _createtable(BA _ba, SQL _sql, String _tablename, Map _fieldsandtypes, String _primarykey)
            throws Exception {
        StringBuilder _sb = new StringBuilder("CREATE TABLE [" + _tablename + "] (");
        for (int _i = 0; _i < _fieldsandtypes.getSize(); _i++) {
            String _field = String.valueOf(_fieldsandtypes.GetKeyAt(_i));
            _sb.append(_i == 0 ? "" : ", ").append("[").append(_field).append("] ").append(_fieldsandtypes.GetValueAt(_i));
            // Example: ID→INTEGER, Name→TEXT with key "ID" gives ([ID] INTEGER PRIMARY KEY, [Name]
            // TEXT); a key that names no column adds none.
            if (_field.equals(_primarykey)) {
                _sb.append(" PRIMARY KEY");
            }
        }
        _sql.ExecNonQuery(_sb.append(")").toString());
        return "";
    }
}
