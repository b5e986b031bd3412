/*
 * Keeps search keywords in a SQLite table with a per-row frequency and last-update time, and reads
 * them back as suggestions or a most-popular list. The constructor opens one writable handle that
 * every method shares, so close belongs last. Recording a search takes several calls: exists
 * decides between insertKeyword, which starts the count at 1, and incrementFrequency, which reads
 * the count through getFrequency and writes it back plus one. The list queries return null, not an
 * empty list, when nothing matches.
 */
package zjdf.galrevo.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.entity.Keywords;
import zjdf.galrevo.session.SearchDatabaseHelper;
import job.utils.StringUtils;

/**
 * 搜索历史
 */
public class SearchHistoryDao
{
    private Context context = null;

    /**
     * Opened once in the constructor and used by every method, so no other method can use it after
     * close.
     */
    private SQLiteDatabase database = null;

    private SearchDatabaseHelper dbHelper = null;

    public SearchHistoryDao(Context context)
    {
        this.context = context;
        dbHelper = new SearchDatabaseHelper(context,"searchs.db", new String[]
        { "create table if not exists keywords_table(raw_id integer primary key autoincrement, user_id text, user_name text, keywords text, frequency integer, update_time text )" },
                new String[]
                { "keywords_table" });
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 关闭数据库
     */
    public void close()
    {
        if (database.isOpen())
            database.close();
    }

    /**
     * 为关键词keywords增加一次出现的次数
     * @return 更新的行数，关键词不存在时返回 -1
     */
    public long incrementFrequency(String keywords, String update_time)
    {
        long result = -1;
        // With no row for the keyword nothing is written and -1 comes back, leaving the insert to
        // the caller.
        if (exists(keywords))
        {
            // Reading and writing are separate statements, so the next value is computed here: a
            // stored 3 is written back as 4.
            int count = this.getFrequency(keywords);
            ContentValues values = new ContentValues();
            values.put("frequency", Integer.valueOf(count + 1));
            values.put("update_time", update_time);
            // Every row with exactly this keyword is updated, whatever its user_id, and the number
            // of those rows is returned.
            result = database.update("keywords_table", values, "keywords =?", new String[]
            { keywords });
        }
        return result;
    }

    /**
     * 根据用户输入实时搜索
     */
    public List<Keywords> searchKeywords(String user_id, String keywords)
    {
        Cursor cursor = null;
        // 绑定参数不能写在引号内，通配符放入参数值中
        String pattern = "%" + keywords + "%";
        // An empty user_id searches all users' rows; otherwise only that user's rows match, and
        // either way at most 10 come back, most frequent first.
        if(StringUtils.isEmpty((CharSequence) user_id)) {
            cursor = database.rawQuery("select keywords from keywords_table where keywords like ? order by frequency DESC limit 0,10", new String[] { pattern });
        }else {
            cursor = database.rawQuery("select keywords from keywords_table where user_id = ? and keywords like ? order by frequency DESC limit 0,10", new String[] {user_id,pattern });
        }

        List<Keywords> result = null;
        // Only the keyword column is read, so these objects carry no count.
        if (cursor != null && cursor.moveToFirst())
        {
            result = new ArrayList<Keywords>();
            do
            {
                Keywords keywords_object = new Keywords();
                keywords_object.setKeywords(cursor.getString(0));
                result.add(keywords_object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }
    public int clearAll(){
        // A null where clause removes every row, and the number removed is returned.
        return database.delete("keywords_table", null,null);
    }
    /**
     * 判断某个关键词是否存在于数据库中
     * @param keywords 关键词
     */
    public boolean exists(String keywords)
    {
        Cursor cursor = null;
        // The match is exact rather than LIKE, and user_id is ignored.
        cursor = database.query("keywords_table", null, "keywords =?", new String[]
        { keywords }, null, null, null);
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null)
            cursor.close();
        return found;
    }

    /**
     * 获取热门关键词（出现频率最高的）
     * 
     * @param top
     *            返回个数
     * @return 返回一个List<Keywords>
     */
    public List<Keywords> getTopKeywords(int top)
    {
        Cursor cursor = null;
        // A top of 0 becomes 1, giving the limit "0,1" and at most one row.
        if (top < 1)
            top = 1;
        // Equal frequencies are ordered by update_time descending, compared as text because that
        // column is text.
        cursor = database.query("keywords_table", new String[]
        { "keywords", "frequency", "update_time" }, null, null, null, null,
                "frequency desc , update_time desc ", "0," + top);
        List<Keywords> resultList = null;
        if (cursor != null && cursor.moveToFirst())
        {
            resultList = new ArrayList<Keywords>();
            do
            {
                Keywords keywords = new Keywords();
                keywords.setKeywords(cursor.getString(0));
                keywords.setCount(cursor.getInt(1));
                System.out.println(cursor.getString(0) + "==" + cursor.getInt(1) + "==" + cursor.getString(2));
                resultList.add(keywords);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    /**
     * 获取某个关键词出现的次数
     * 
     * @param keywords
     *            关键词
     */
    public int getFrequency(String keywords)
    {
        Cursor cursor = null;
        cursor = database.query("keywords_table", new String[]
        { "frequency" }, "keywords = ?", new String[]
        { keywords }, null, null, null);
        int result = 0;
        // If several rows share the keyword, the last row's frequency wins; with none the result
        // stays 0.
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                result = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * 添加一条记录到数据库中
     * 
     * @param user_id
     *            用户ID
     * @param user_name
     *            用户名
     * @param keywords
     *            关键词
     * @param update_time
     *            最新搜索的时间
     */
    public long insertKeyword(String user_id, String user_name, String keywords, String update_time)
    {
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("user_name", user_name);
        values.put("keywords", keywords);
        // No duplicate check is made here, so exists should be called first to keep one row per
        // keyword.
        values.put("frequency", Integer.valueOf(1));
        values.put("update_time", update_time);
        // Gives the new row id, or -1 if the insert fails.
        return database.insert("keywords_table", null, values);
    }
}
