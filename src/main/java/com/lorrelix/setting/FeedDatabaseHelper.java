package com.lorrelix.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrelix.api.model.FeedListItem;

import java.util.ArrayList;
import java.util.List;

/** The local record of the feedback sent (questions) and the replies received, oldest first. */
public class FeedDatabaseHelper extends SQLiteOpenHelper {
    static final int TYPE_QUESTION = 1;
    static final int TYPE_REPLY = 2;

    public FeedDatabaseHelper(Context context) {
        super(context, "feed.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE feed (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT,"
                + " images TEXT, attachments TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertFeedback(SQLiteDatabase db, String text) {
        insert(db, TYPE_QUESTION, text, null, null, System.currentTimeMillis());
    }

    /** Stores the replies; true if there was any. */
    public boolean saveReplies(SQLiteDatabase db, List<FeedListItem> replies) {
        if (replies == null || replies.isEmpty()) {
            return false;
        }
        for (FeedListItem reply : replies) {
            insert(db, TYPE_REPLY, reply.getContent(), reply.getImageUrlsRaw(), reply.getAttachmentsRaw(),
                    reply.getTime() > 0 ? reply.getTime() : System.currentTimeMillis());
        }
        return true;
    }

    private void insert(SQLiteDatabase db, int type, String content, String images, String attachments, long time) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("content", content);
        values.put("images", images);
        values.put("attachments", attachments);
        values.put("time", time);
        db.insert("feed", null, values);
    }

    public List<FeedListItem> getFeedList(SQLiteDatabase db) {
        List<FeedListItem> list = new ArrayList<>();
        try (Cursor c = db.query("feed", new String[]{"id", "type", "content", "images", "attachments", "time"},
                null, null, null, null, "time, id")) {
            while (c.moveToNext()) {
                list.add(new FeedListItem(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getLong(5)));
            }
        }
        return list;
    }

    public void deleteFeeds(SQLiteDatabase db, List<FeedListItem> items) {
        for (FeedListItem item : items) {
            db.delete("feed", "id = ?", new String[]{String.valueOf(item.getId())});
        }
    }
}
