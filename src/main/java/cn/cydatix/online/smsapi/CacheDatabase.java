package cn.cydatix.online.smsapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 缓存 HTTP 请求的结果。
 */
public class CacheDatabase extends SQLiteOpenHelper
{
    /**
     * One shared instance per process. Every caller goes through getInstance.
     */
    private static CacheDatabase instance;
    
    private static Context context;
    
    public static synchronized CacheDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CacheDatabase(context);
        }
        // The most recent caller's context is kept and used for encrypting and decrypting results.
        CacheDatabase.context = context;
        return instance;
    }
    
    /**
     * Maps url to decrypted result. It is loaded from the table on first use only.
     */
    private HashMap cache;
    
    private CacheDatabase(Context context)
    {
        super(context, "cn_cydatix_online_smsapi_cache.db", null, 1);
    }
    
    /**
     * Runs once. After that the map is reused even if it is empty, and the table is not read
     * again.
     */
    private synchronized void loadCache()
    {
        if (cache == null)
        {
            cache = new HashMap();
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query("cache", new String[]{ "url", "result" }, null, null, null, null, null);
            if (cursor != null)
            {
                try
                {
                    while (cursor.moveToNext())
                    {
                        String url = cursor.getString(0);
                        String encryptedResult = cursor.getString(1);
                        try
                        {
                            String result = PbeCipher.decryptPbe(context, encryptedResult);
                            cache.put(url, result);
                        }
                        catch (Exception ignore)
                        {
                        }
                    }
                }
                catch (Exception ignore)
                {
                }
                finally
                {
                    cursor.close();
                }
            }
        }
    }
    
    /**
     * The caller must know the row already exists, because update writes nothing when no row
     * matches the url.
     */
    private synchronized void updateCache(String url, String result)
    {
        loadCache();
        cache.put(url, result);
        try
        {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("result", PbeCipher.encryptPbe(context, result));
            contentValues.put("last_modified", System.currentTimeMillis());
            database.update("cache", contentValues, "url=?", new String[]{ url });
        }
        catch (Exception ignore)
        {
        }
    }
    
    /**
     * 获取缓存的结果。
     */
    protected final synchronized String getCachedResult(String url)
    {
        loadCache();
        return (String) this.cache.get(url);
    }
    
    /**
     * 获取所有 URL。
     */
    protected final synchronized List getAllEntries()
    {
        loadCache();
        // Returns null, not an empty list, when nothing is cached, so callers must check for null.
        List luprlist = null;
        Set kset = this.cache.keySet();
        Iterator it = kset.iterator();
        while(it.hasNext())
        {
            String key = (String) it.next();
            if (luprlist == null)
            {
                luprlist = new ArrayList();
            }
            luprlist.add(new UrlParser(key));
        }
        return luprlist;
    }
    
    /**
     * 保存接口结果。
     */
    protected final synchronized void saveCache(String url, String result)
    {
        try
        {
            // The url is the primary key, so an existing entry has to be updated; inserting it
            // again would fail.
            if (getCachedResult(url) != null)
            {
                updateCache(url, result);
            }
            else
            {
                loadCache();
                cache.put(url, result);
                SQLiteDatabase database = getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("url", url);
                contentValues.put("result", PbeCipher.encryptPbe(context, result));
                contentValues.put("last_modified", System.currentTimeMillis());
                database.insertWithOnConflict("cache", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
        catch (Exception ignore)
        {
        }
    }
    
    /**
     * 清空缓存。
     */
    public synchronized void deleteAllCache()
    {
        if (cache != null)
        {
            cache.clear();
        }
        // The map stays loaded but empty, so later reads see no entries without going back to the
        // table.
        getWritableDatabase().delete("cache", null, null);
    }
    
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Results are stored encrypted. last_modified holds milliseconds.
        database.execSQL("create table cache(url text primary key,result text,last_modified integer)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Only the in-memory map is cleared; the table itself is left unchanged.
        if (cache != null)
        {
            cache.clear();
        }
    }
}
