/*
 * Stores download records in a SQLite table keyed by URL, turning DownloadInfo objects into
 * ContentValues and reading rows back into them. Each public operation takes the shared static
 * LOCK, reopens the writable database from dbHelper if an earlier call closed it, does its work
 * inside a transaction, and closes the database again before returning, so every call opens and
 * closes its own connection. insert works as an upsert: if a row for the URL exists, only the
 * item's non-empty fields overwrite it, and otherwise a full row is written. The table name, most
 * column names and the where clauses come from Base64Decoder at run time rather than from the
 * constants.
 */
package app.core.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.codec.Base64Decoder;

public class DownloadDao
{
    
    /**
     * Only COLUMN_URL and COLUMN_PACKAGE are used directly in this class; the other fields are
     * read and written through names returned by Base64Decoder.
     */
    public static final String TABLE_DOWNLOAD = "download";
    
    public static final String COLUMN_URL = "url";
    
    public static final String COLUMN_SIZE = "size";
    
    public static final String COLUMN_TYPE = "type";
    
    public static final String COLUMN_NAME = "name";
    
    public static final String COLUMN_STATUS = "status";
    
    public static final String COLUMN_PATH = "path";
    
    public static final String COLUMN_PACKAGE = "pkg";
    
    /**
     * 数据库锁
     */
    public static final byte[] LOCK = new byte[0];
    
    /** 
     * 查询的列
     */
    public static final String[] PROJECTION =
        new String[] {COLUMN_URL, Base64Decoder.decode(""),
            Base64Decoder.decode(""),
            Base64Decoder.decode(""), Base64Decoder.decode(
                ""), Base64Decoder.decode(""),
            COLUMN_PACKAGE};
    
    /**
     * Shared handle. Every operation closes it in its finally block, so the next call finds it
     * closed and reassigns it from dbHelper.getWritableDatabase().
     */
    private SQLiteDatabase db;
    
    private Context mContext;
    
    /**
     * Source of fresh handles each time the shared one has been closed.
     */
    private DownloadDbHelper dbHelper;
    
    public DownloadDao(Context mContext)
    {
        this.mContext = mContext;
        dbHelper = new DownloadDbHelper(this.mContext);
        // The database is opened eagerly, so the first call finds an open handle. Later calls
        // depend on their isOpen check to reopen it.
        db = dbHelper.getWritableDatabase();
    }
    
    /**
     * Builds a full seven-value row from the item, copying empty strings as they are. Returns null
     * for a null item. insert uses it only when no row exists yet for the URL.
     */
    public ContentValues putData(DownloadInfo downItem)
    {
        if (downItem == null)
        {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, downItem.getUrl());
        String type = downItem.getType();
        values.put(Base64Decoder.decode(""), type);
        String name = downItem.getName();
        values.put(Base64Decoder.decode(""), name);
        String size = downItem.getSize();
        values.put(Base64Decoder.decode(""), size);
        String status = downItem.getStatus();
        values.put(Base64Decoder.decode(""), status);
        String path = downItem.getPath();
        values.put(Base64Decoder.decode(""), path);
        values.put(COLUMN_PACKAGE, downItem.getPackageName());
        return values;
    }
    
    /**
     * A null item is ignored. Otherwise the method looks up the item's URL and either patches the
     * existing row or writes a new one, all in one transaction under LOCK.
     */
    public void insert(DownloadInfo downItem)
    {
        if (downItem == null)
        {
            return;
        }
        try
        {
            synchronized (LOCK)
            {
                // A previous operation may have closed the shared handle, so it is reopened before
                // use.
                if (!db.isOpen())
                {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                String selection = Base64Decoder.decode("");
                String[] selectionarg =
                    new String[] {downItem.getUrl()};
                // This lookup only decides between the update branch and the insert branch; the
                // row contents are never read.
                Cursor cursor =
                    db.query(Base64Decoder.decode(""),
                        PROJECTION, selection, selectionarg, null, null,
                        null);
                // A row already exists, so only non-empty fields are written and blank fields in
                // the item cannot erase stored values. For example, an item with status "done" and
                // size "" updates only the status. The name is never changed in this branch.
                if (cursor.getCount() > 0)
                {
                    ContentValues values = new ContentValues();
                    // 仅更新非空的字段
                    if (!TextUtils.isEmpty(downItem.getStatus()))
                    {
                        values.put(
                            Base64Decoder.decode(""),
                            downItem.getStatus());
                    }
                    if (!TextUtils.isEmpty(downItem.getSize())
                        && !"".equals(downItem.getSize()))
                    {
                        values.put(
                            Base64Decoder.decode(""),
                            downItem.getSize());
                    }
                    if (!TextUtils.isEmpty(downItem.getType()))
                    {
                        values.put(
                            Base64Decoder.decode(""),
                            downItem.getType());
                    }
                    if (!TextUtils.isEmpty(downItem.getPackageName()))
                    {
                        values.put(COLUMN_PACKAGE,
                            downItem.getPackageName());
                    }
                    if (!TextUtils.isEmpty(downItem.getPath()))
                    {
                        values.put(Base64Decoder.decode(""),
                            downItem.getPath());
                    }
                    // Updates every row whose URL matches the item's URL.
                    db.update(
                        Base64Decoder.decode(""),
                        values,
                        Base64Decoder.decode(""),
                        new String[] {downItem.getUrl()});
                }
                else
                {
                    // No row exists, so the full row from putData is written, including empty
                    // fields.
                    ContentValues values = putData(downItem);
                    db.replace(
                        Base64Decoder.decode(""),
                        null, values);
                }
                // The cursor is closed before the commit so the transaction ends with no open
                // cursor.
                cursor.close();
                // Marks the work as successful, so endTransaction commits it instead of rolling it
                // back.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
        catch (Exception e)
        {
            // 忽略异常，关闭数据库
        }
        finally
        {
            // Runs on success and on failure, so the handle is always left closed and the next
            // call reopens it.
            synchronized (LOCK)
            {
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Reads every row of the table into a new DownloadInfo and returns them as a list. An empty
     * table gives an empty list, never null.
     */
    public List<DownloadInfo> query()
    {
        synchronized (LOCK)
        {
            List<DownloadInfo> downItems = new ArrayList<DownloadInfo>();
            // A local copy lets the finally block end the transaction on the same handle that
            // began it, even after a reopen.
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    // Assigns both the field and the local so later calls see the reopened handle.
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                Cursor cursor =
                    db.query(
                        Base64Decoder.decode(""),
                        PROJECTION, null, null, null, null, null);
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    DownloadInfo downItem = new DownloadInfo();
                    downItem.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                    downItem.setType(cursor.getString(cursor
                        .getColumnIndex(Base64Decoder.decode(""))));
                    downItem.setSize(cursor
                        .getString(cursor.getColumnIndex(Base64Decoder.decode(""))));
                    downItem.setName(cursor
                        .getString(cursor.getColumnIndex(Base64Decoder.decode(""))));
                    downItem.setStatus(cursor
                        .getString(cursor.getColumnIndex(Base64Decoder.decode(""))));
                    downItem.setPath(cursor
                        .getString(cursor.getColumnIndex(Base64Decoder.decode(""))));
                    downItem.setPackageName(cursor.getString(cursor
                        .getColumnIndex(COLUMN_PACKAGE)));
                    // Each row is inserted at index 0, so the list is in reverse cursor order.
                    // Rows A, B, C come back as C, B, A.
                    downItems.add(0, downItem);
                    cursor.moveToNext();
                }
                cursor.close();
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // On failure the rows read so far are still returned.
                e.printStackTrace();
            }
            finally
            {
                // The transaction is ended here even when an exception occurred. Without
                // setTransactionSuccessful it rolls back, which changes nothing for this read.
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
            return downItems;
        }
    }
    
    /**
     * Deletes the rows whose URL matches the given one. Failures are ignored, and a URL with no
     * row deletes nothing.
     */
    public void clear(String url)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                String where = Base64Decoder.decode(
                    "");
                String[] whereArg = new String[] {url};
                db.delete(Base64Decoder.decode(""),
                    where, whereArg);
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // 忽略异常，结束事务并关闭数据库
            }
            finally
            {
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void clear()
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                db.delete(Base64Decoder.decode(""),
                    null, null);
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // 忽略异常，结束事务并关闭数据库
            }
            finally
            {
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Applies the same non-empty-only rule as insert's existing-row branch, but matches rows by
     * the url argument rather than by the item's URL. The URL column itself is never written. If
     * every field is empty, values is empty and SQLiteDatabase.update throws
     * IllegalArgumentException; the catch swallows it and nothing changes.
     */
    public void update(String url, DownloadInfo downItem)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                ContentValues values = new ContentValues();
                // 仅更新非空的字段
                if (!TextUtils.isEmpty(downItem.getStatus()))
                {
                    values.put(Base64Decoder.decode(""),
                        downItem.getStatus());
                }
                if (!TextUtils.isEmpty(downItem.getSize())
                    && !"".equals(downItem.getSize()))
                {
                    values.put(
                        Base64Decoder.decode(""),
                        downItem.getSize());
                }
                if (!TextUtils.isEmpty(downItem.getType()))
                {
                    values.put(Base64Decoder.decode(""),
                        downItem.getType());
                }
                if (!TextUtils.isEmpty(downItem.getPackageName()))
                {
                    values.put(COLUMN_PACKAGE, downItem.getPackageName());
                }
                if (!TextUtils.isEmpty(downItem.getPath()))
                {
                    values.put(Base64Decoder.decode(""),
                        downItem.getPath());
                }
                db.update(Base64Decoder.decode(""),
                    values,
                    Base64Decoder.decode(""),
                    new String[] {url});
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // 忽略异常，结束事务并关闭数据库
            }
            finally
            {
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Unlike update, this checks only for null, so an empty status string is still written. A null
     * status leaves values empty; update then throws, the exception is caught, and the row stays
     * unchanged.
     */
    public void updateStatus(String url, String status)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                ContentValues values = new ContentValues();
                if (status != null)
                {
                    values.put(Base64Decoder.decode(""),
                        status);
                }
                db.update(Base64Decoder.decode(""),
                    values,
                    Base64Decoder.decode(""),
                    new String[] {url});
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // 忽略异常，结束事务并关闭数据库
            }
            finally
            {
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Writes currentSize whenever it is non-null, even if empty, but writes size only when it is
     * non-empty. Both go into columns named by decoded strings. If both are skipped, the update
     * throws on empty values and the exception is swallowed.
     */
    public void updateSize(String url, String currentSize, String size)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = this.db;
            try
            {
                if (!db.isOpen())
                {
                    db = this.db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();
                ContentValues values = new ContentValues();
                if (currentSize != null)
                {
                    values.put(Base64Decoder.decode(""),
                        currentSize);
                }
                if (!TextUtils.isEmpty(size))
                {
                    values.put(
                        Base64Decoder.decode(""),
                        size);
                }
                db.update(Base64Decoder.decode(""),
                    values,
                    Base64Decoder.decode(""),
                    new String[] {url});
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // 忽略异常，结束事务并关闭数据库
            }
            finally
            {
                db.endTransaction();
                if (db.isOpen())
                {
                    db.close();
                }
            }
        }
    }
    
}
