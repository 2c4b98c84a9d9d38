package com.lorrelix.pic.expression;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrelix.pic.model.GifAlbum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The album table: one row per downloaded or imported album with its version, title, position in the
 * panel and a deleted flag (hidden by the user).
 */
public class ExpressionDatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE = "ziipinexpression";

    public ExpressionDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "expression.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, version TEXT,"
                + " title TEXT, type INTEGER DEFAULT 0, position INTEGER DEFAULT 0, isdeleted INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All rows in insertion order; with filterDeleted, the rows marked deleted are left out. */
    public List<GifAlbum> queryAlbums(SQLiteDatabase db, boolean filterDeleted) {
        List<GifAlbum> albums = new ArrayList<>();
        try (Cursor c = db.query(TABLE, null, filterDeleted ? "isdeleted = 0" : null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                GifAlbum album = new GifAlbum(c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("version")), c.getInt(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("position")));
                album.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                album.setDeleted(c.getInt(c.getColumnIndexOrThrow("isdeleted")));
                albums.add(album);
            }
        }
        return albums;
    }

    public GifAlbum queryAlbum(SQLiteDatabase db, String name, boolean filterDeleted) {
        for (GifAlbum album : queryAlbums(db, filterDeleted)) {
            if (album.getName().equals(name)) {
                return album;
            }
        }
        return null;
    }

    /** Writes the album's row: updates the row of that name, or adds one. */
    public void insertAlbum(SQLiteDatabase db, GifAlbum album) {
        ContentValues values = new ContentValues();
        values.put("name", album.getName());
        values.put("version", album.getVersion());
        values.put("type", album.getType());
        values.put("position", album.getExpressPosition());
        values.put("isdeleted", album.getDeleted());
        if (album.getTitle() != null) {
            values.put("title", album.getTitle());
        }
        if (db.update(TABLE, values, "name = ?", new String[]{album.getName()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /** Emits whether the album has a row once it is written. */
    public Observable<Boolean> insertAlbumAsync(GifAlbum album, boolean filterDeleted) {
        return Observable.fromCallable(() -> {
            SQLiteDatabase db = getWritableDatabase();
            insertAlbum(db, album);
            return queryAlbum(db, album.getName(), filterDeleted) != null;
        });
    }

    /** Sets the deleted flag: 1 hides the album, 0 shows it. */
    public void setAlbumState(SQLiteDatabase db, String name, int deleted) {
        ContentValues values = new ContentValues();
        values.put("isdeleted", deleted);
        db.update(TABLE, values, "name = ?", new String[]{name});
    }

    public void updatePosition(SQLiteDatabase db, int position, String name) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        db.update(TABLE, values, "name = ?", new String[]{name});
    }

    public void removeAlbum(SQLiteDatabase db, String name) {
        db.delete(TABLE, "name = ?", new String[]{name});
    }

    /** Replaces every row with the given albums (the panel's recent tab is no album), in one transaction; their order becomes their positions (first highest). */
    public static void replaceAll(Context context, List<GifAlbum> albums) {
        ExpressionDatabaseHelper helper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).isRecent) {
                    continue;
                }
                albums.get(i).setExpressPosition(albums.size() - i);
                helper.insertAlbum(db, albums.get(i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }
}
