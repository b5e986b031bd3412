/*
 * Names the database file, one table and its columns, and the SQL that creates that table and
 * selects its full rows by yy.
 */
package zjdf.galrevo.constants;

public class DbConstants {
    public static final String DB_NAME = "very.db";
    public static final String TABLE_NAME = "very_table";
    public static final String COLUMN_ID = "raw_id";
    public static final String COLUMN_XX = "xx";
    public static final String COLUMN_YY = "yy";
    public static final String COLUMN_ZZ = "zz";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String CREATE_TABLE_SQL = "create table if not exists very_table(raw_id integer primary key autoincrement, xx text, yy text, zz text, update_time text )";
    /**
     * The single ? is bound to the yy value, which must match exactly.
     */
    public static final String QUERY_BY_YY_SQL = "select * from very_table where yy = ? ";
}
