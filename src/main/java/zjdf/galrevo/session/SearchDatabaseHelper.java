package zjdf.galrevo.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database made by the given create statements; an upgrade drops the given tables and
 * makes them again.
 */
public class SearchDatabaseHelper extends SQLiteOpenHelper {

    private final String[] createSqls;
    private final String[] tables;

    public SearchDatabaseHelper(Context context, String name, String[] createSqls, String[] tables) {
        super(context, name, null, 1);
        this.createSqls = createSqls;
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : createSqls) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : tables) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
