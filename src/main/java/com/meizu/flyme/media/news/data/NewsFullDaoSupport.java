/*
 * Builds SQL from the column lists, checks a migrated table against them, and moves entity fields
 * to and from statements and cursors for the tables keyed by contentId, cpEntityId and cpId. A
 * table's column list is joined from shared parts by columns(); createTableSql, tableInfo and
 * insertSql are all derived from that list, while bindArticle, bindTopic and bindKey must bind the
 * same columns in the same order. Queries bind their arguments through bindArgs and turn rows into
 * objects with a RowReader, and updates and deletes go through execute, each in its own
 * transaction.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.TableInfo;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Room's annotation processor would write for the article-like tables of NewsFullDatabase:
 * their columns, the binding of an entity to an insert or delete, the reading of a row, the
 * running of the DAO queries, and (TableDao) the DAO methods that every such table has alike.
 * Each column is "name:kind", kind T = TEXT, K = TEXT NOT NULL, I = INTEGER NOT NULL.
 */
final class NewsFullDaoSupport {

    /** The columns of NewsFullArticleCommonBean, in binding order. */
    static final String[] ARTICLE_COLUMNS = {"entityUniqId:T", "type:I", "title:T", "subTitle:T", "keyWords:T",
            "keyWords_freq:T", "videoDuration:I", "desc:T", "category:T", "categoryId:I", "tag:T", "source:T", "h5Url:T",
            "json_url:T", "share_url:T", "status:I", "author:T", "authorId:I", "ruleId:I", "ruleSign:T", "viewCount:I",
            "commentCount:I", "shareCount:I", "collectCount:I", "diggCount:I", "buryCount:I", "publishTime:I",
            "createTime:I", "cp_recom_time:I", "release_time:I", "update_time:I", "extend:T", "content:T",
            "contentSourceId:I", "requestId:T", "suggestShowType:I", "manualShowType:I", "scheme:T", "manualPosition:I",
            "cpRecomPos:I", "showMoreVideo:I", "userInfo:T", "imgInfo:T", "hotVideoInfo:T"};

    /** The columns of NewsLiteTopicEntity's own fields. */
    static final String[] TOPIC_COLUMNS = {"type:I", "title:T", "lable:T", "url:T", "createDate:I", "headImageUrl:T"};

    /** The columns of NewsLiteCommonBean, the key first; they close every row. */
    static final String[] KEY_COLUMNS = {"contentId:I", "cpEntityId:K", "cpId:I", "newsReadTime:I",
            "newsExposeTime:I", "newsChangeTime:I", "newsAddTime:I"};

    /**
     * queryList calls this once per row after moveToNext, so it should read the current row
     * without moving the cursor.
     */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    /**
     * The insert, delete and per-key updates of a table keyed by (contentId, cpEntityId, cpId);
     * a subclass binds its entity's columns and writes its own queries.
     */
    abstract static class TableDao<T extends NewsLiteCommonBean> {
        /**
         * Package-visible so that subclass queries can reach the database.
         */
        final RoomDatabase __db;

        private final String table;

        /**
         * Room's adapters compile the SQL that createQuery returns and call bind once for each
         * entity.
         */
        private final EntityInsertionAdapter<T> __insertionAdapter;

        private final EntityDeletionOrUpdateAdapter<T> __deletionAdapter;

        TableDao(RoomDatabase db, final String table, final String[] columns) {
            this.__db = db;
            this.table = table;
            this.__insertionAdapter = new EntityInsertionAdapter<T>(db) {
                @Override
                public String createQuery() {
                    return insertSql(table, columns);
                }

                @Override
                public void bind(SupportSQLiteStatement stmt, T value) {
                    // This runs at insert time, not during construction, so the subclass is fully
                    // set up by the time its bind is called.
                    TableDao.this.bind(stmt, value);
                }
            };
            this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<T>(db) {
                @Override
                public String createQuery() {
                    return deleteSql(table);
                }

                @Override
                public void bind(SupportSQLiteStatement stmt, T value) {
                    // Binds positions 1 to 3, matching the three placeholders of deleteSql.
                    bindPrimaryKey(stmt, value);
                }
            };
        }

        /**
         * Binds every column of the table, in order, for an insert.
         */
        abstract void bind(SupportSQLiteStatement stmt, T value);

        /**
         * Inserts in one transaction; returns a row id per entity, -1 where the key was already stored.
         */
        List<Long> insertAll(List<T> entities) {
            __db.beginTransaction();
            try {
                // If an exception comes before setTransactionSuccessful, endTransaction rolls
                // back, so a failure partway through leaves none of the batch inserted.
                List<Long> result = __insertionAdapter.insertAndReturnIdsList(entities);
                __db.setTransactionSuccessful();
                return result;
            } finally {
                __db.endTransaction();
            }
        }

        public void delete(List<T> entities) {
            __db.beginTransaction();
            try {
                // An entity whose key matches no row changes nothing and raises no error.
                __deletionAdapter.handleMultiple(entities);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        }

        private void setTime(String column, long time, long contentId, String cpEntityId, int cpId) {
            // The column name is joined into the SQL text, so only the three fixed names below are
            // passed in; a key that matches no row changes nothing.
            execute(__db, "UPDATE " + table + " SET " + column + " = ? WHERE (contentId = ? AND cpEntityId = ? AND cpId = ?)",
                    time, contentId, cpEntityId, cpId);
        }

        public void setRead(long time, long contentId, String cpEntityId, int cpId) {
            setTime("newsReadTime", time, contentId, cpEntityId, cpId);
        }

        public void setExposed(long time, long contentId, String cpEntityId, int cpId) {
            setTime("newsExposeTime", time, contentId, cpEntityId, cpId);
        }

        public void setChanged(long time, long contentId, String cpEntityId, int cpId) {
            setTime("newsChangeTime", time, contentId, cpEntityId, cpId);
        }

        public void deleteExpireData(long validTimeMillis) {
            // The test is strictly less than, so a row whose newsAddTime equals validTimeMillis is
            // kept here, yet the article queries' newsAddTime > ? leaves it out as well.
            execute(__db, "DELETE FROM " + table + " WHERE newsAddTime < ?", validTimeMillis);
        }

        public int size() {
            return count(__db, "SELECT COUNT(*) FROM " + table);
        }
    }

    private NewsFullDaoSupport() {
    }

    /**
     * Joins the parts in the order given, so for articles 44 + 3 + 7 gives 54 columns; duplicates
     * are kept.
     */
    static String[] columns(String[]... parts) {
        List<String> all = new ArrayList<>();
        for (String[] part : parts) {
            Collections.addAll(all, part);
        }
        return all.toArray(new String[0]);
    }

    /**
     * Each column string must hold a ':'; without one, indexOf gives -1 and substring throws.
     */
    private static String name(String column) {
        return column.substring(0, column.indexOf(':'));
    }

    /**
     * The kind is the last character, so "cpEntityId:K" gives K.
     */
    private static char kind(String column) {
        return column.charAt(column.length() - 1);
    }

    static String createTableSql(String table, String[] columns) {
        // With IF NOT EXISTS, nothing happens on a table that already exists, even one with
        // different columns.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (String column : columns) {
            sb.append('`').append(name(column)).append("` ")
                    .append(kind(column) == 'I' ? "INTEGER NOT NULL" : kind(column) == 'K' ? "TEXT NOT NULL" : "TEXT")
                    .append(", ");
        }
        // Every column list passed here needs contentId, cpEntityId and cpId for this key to be
        // valid. For example, "title:T" becomes `title` TEXT and "cpId:I" becomes `cpId` INTEGER
        // NOT NULL.
        return sb.append("PRIMARY KEY(`contentId`, `cpEntityId`, `cpId`))").toString();
    }

    /**
     * The table as Room expects to find it after a migration.
     */
    static TableInfo tableInfo(String table, String[] columns) {
        Map<String, TableInfo.Column> map = new HashMap<>(columns.length);
        for (String column : columns) {
            String name = name(column);
            // Positions 1 to 3 follow the PRIMARY KEY order in createTableSql; 0 marks a column
            // outside the key.
            int primaryKeyPosition = "contentId".equals(name) ? 1 : "cpEntityId".equals(name) ? 2 : "cpId".equals(name) ? 3 : 0;
            map.put(name, new TableInfo.Column(name, kind(column) == 'I' ? "INTEGER" : "TEXT", kind(column) != 'T', primaryKeyPosition));
        }
        // The sets of foreign keys and indices are empty, because createTableSql makes neither.
        return new TableInfo(table, map, new java.util.HashSet<TableInfo.ForeignKey>(), new java.util.HashSet<TableInfo.Index>());
    }

    static void validate(SupportSQLiteDatabase db, String table, String[] columns) {
        TableInfo expected = tableInfo(table, columns);
        TableInfo existing = TableInfo.read(db, table);
        // Any difference between the expected table and the one found in the file fails the
        // database open with this exception.
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle " + table
                    + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }

    static String insertSql(String table, String[] columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (String column : columns) {
            // A comma goes before every name except the first, so for columns {"a:I", "b:T"} and
            // table t the result is INSERT OR IGNORE INTO `t`(`a`,`b`) VALUES (?,?).
            names.append(names.length() == 0 ? "" : ",").append('`').append(name(column)).append('`');
            values.append(values.length() == 0 ? "?" : ",?");
        }
        // OR IGNORE leaves a stored row with the same key untouched instead of raising a
        // constraint error.
        return "INSERT OR IGNORE INTO `" + table + "`(" + names + ") VALUES (" + values + ")";
    }

    static String deleteSql(String table) {
        return "DELETE FROM `" + table + "` WHERE `contentId` = ? AND `cpEntityId` = ? AND `cpId` = ?";
    }

    /**
     * Nullable text goes through here, so a null is bound as SQL NULL rather than being passed to
     * bindString.
     */
    private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Binds the ARTICLE_COLUMNS from index 1; returns the next index.
     */
    static int bindArticle(SupportSQLiteStatement stmt, NewsFullArticleCommonBean v) {
        // Indices start at 1, as SQLite's do, and the order below must match ARTICLE_COLUMNS one
        // for one, because insertSql lists the names in that order.
        int i = 1;
        bindString(stmt, i++, v.entityUniqId);
        stmt.bindLong(i++, v.type);
        bindString(stmt, i++, v.title);
        bindString(stmt, i++, v.subTitle);
        bindString(stmt, i++, v.keyWords);
        bindString(stmt, i++, v.keyWords_freq);
        stmt.bindLong(i++, v.videoDuration);
        bindString(stmt, i++, v.desc);
        bindString(stmt, i++, v.category);
        stmt.bindLong(i++, v.categoryId);
        bindString(stmt, i++, v.tag);
        bindString(stmt, i++, v.source);
        bindString(stmt, i++, v.h5Url);
        bindString(stmt, i++, v.json_url);
        bindString(stmt, i++, v.share_url);
        stmt.bindLong(i++, v.status);
        bindString(stmt, i++, v.author);
        stmt.bindLong(i++, v.authorId);
        stmt.bindLong(i++, v.ruleId);
        bindString(stmt, i++, v.ruleSign);
        stmt.bindLong(i++, v.viewCount);
        stmt.bindLong(i++, v.commentCount);
        stmt.bindLong(i++, v.shareCount);
        stmt.bindLong(i++, v.collectCount);
        stmt.bindLong(i++, v.diggCount);
        stmt.bindLong(i++, v.buryCount);
        stmt.bindLong(i++, v.publishTime);
        stmt.bindLong(i++, v.createTime);
        stmt.bindLong(i++, v.cp_recom_time);
        stmt.bindLong(i++, v.release_time);
        stmt.bindLong(i++, v.update_time);
        bindString(stmt, i++, v.extend);
        bindString(stmt, i++, v.content);
        stmt.bindLong(i++, v.contentSourceId);
        bindString(stmt, i++, v.requestId);
        stmt.bindLong(i++, v.suggestShowType);
        stmt.bindLong(i++, v.manualShowType);
        bindString(stmt, i++, v.scheme);
        stmt.bindLong(i++, v.manualPosition);
        stmt.bindLong(i++, v.cpRecomPos);
        stmt.bindLong(i++, v.showMoreVideo);
        // These three object fields are stored as strings through NewsFullDataConverters and are
        // turned back in readArticle.
        bindString(stmt, i++, NewsFullDataConverters.userToString(v.userInfo));
        bindString(stmt, i++, NewsFullDataConverters.imageInfoToString(v.imgInfo));
        bindString(stmt, i++, NewsFullDataConverters.hotVideoToString(v.hotVideoInfo));
        // After the 44 columns, i is 45, where the caller's own columns begin.
        return i;
    }

    /**
     * Binds the TOPIC_COLUMNS from index 1; returns the next index.
     */
    static int bindTopic(SupportSQLiteStatement stmt, NewsLiteTopicEntity v) {
        // Binds 6 columns and returns 7, so the caller continues from there.
        int i = 1;
        stmt.bindLong(i++, v.type);
        bindString(stmt, i++, v.title);
        bindString(stmt, i++, v.lable);
        bindString(stmt, i++, v.url);
        stmt.bindLong(i++, v.createDate);
        bindString(stmt, i++, v.headImageUrl);
        return i;
    }

    /**
     * Binds the KEY_COLUMNS from index i.
     */
    static void bindKey(SupportSQLiteStatement stmt, int i, NewsLiteCommonBean v) {
        // The order must match KEY_COLUMNS; the last bind leaves i as it is, since nothing follows
        // it.
        stmt.bindLong(i++, v.getContentId());
        bindString(stmt, i++, v.getCpEntityId());
        stmt.bindLong(i++, v.getCpId());
        stmt.bindLong(i++, v.getNewsReadTime());
        stmt.bindLong(i++, v.getNewsExposeTime());
        stmt.bindLong(i++, v.getNewsChangeTime());
        stmt.bindLong(i, v.getNewsAddTime());
    }

    /**
     * Binds only the primary key, for a delete.
     */
    static void bindPrimaryKey(SupportSQLiteStatement stmt, NewsLiteCommonBean v) {
        // These three positions match the placeholders of deleteSql.
        stmt.bindLong(1, v.getContentId());
        bindString(stmt, 2, v.getCpEntityId());
        stmt.bindLong(3, v.getCpId());
    }

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing from
        // the result.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int i(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static long l(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /**
     * Fills the caller's object in place and returns it, so the caller can pass a subclass entity
     * and read its own extra columns afterwards, as the articles reader does.
     */
    static <T extends NewsFullArticleCommonBean> T readArticle(Cursor c, T v) {
        v.entityUniqId = str(c, "entityUniqId");
        v.type = i(c, "type");
        v.title = str(c, "title");
        v.subTitle = str(c, "subTitle");
        v.keyWords = str(c, "keyWords");
        v.keyWords_freq = str(c, "keyWords_freq");
        v.videoDuration = i(c, "videoDuration");
        v.desc = str(c, "desc");
        v.category = str(c, "category");
        v.categoryId = i(c, "categoryId");
        v.tag = str(c, "tag");
        v.source = str(c, "source");
        v.h5Url = str(c, "h5Url");
        v.json_url = str(c, "json_url");
        v.share_url = str(c, "share_url");
        v.status = i(c, "status");
        v.author = str(c, "author");
        v.authorId = i(c, "authorId");
        v.ruleId = i(c, "ruleId");
        v.ruleSign = str(c, "ruleSign");
        v.viewCount = i(c, "viewCount");
        v.commentCount = i(c, "commentCount");
        v.shareCount = i(c, "shareCount");
        v.collectCount = i(c, "collectCount");
        v.diggCount = i(c, "diggCount");
        v.buryCount = i(c, "buryCount");
        v.publishTime = l(c, "publishTime");
        v.createTime = l(c, "createTime");
        v.cp_recom_time = l(c, "cp_recom_time");
        v.release_time = l(c, "release_time");
        v.update_time = l(c, "update_time");
        v.extend = str(c, "extend");
        v.content = str(c, "content");
        v.contentSourceId = i(c, "contentSourceId");
        v.requestId = str(c, "requestId");
        v.suggestShowType = i(c, "suggestShowType");
        v.manualShowType = i(c, "manualShowType");
        v.scheme = str(c, "scheme");
        v.manualPosition = i(c, "manualPosition");
        v.cpRecomPos = l(c, "cpRecomPos");
        v.showMoreVideo = i(c, "showMoreVideo");
        v.userInfo = NewsFullDataConverters.userFromString(str(c, "userInfo"));
        v.imgInfo = NewsFullDataConverters.imageInfoFromString(str(c, "imgInfo"));
        v.hotVideoInfo = NewsFullDataConverters.hotVideoFromString(str(c, "hotVideoInfo"));
        // The key and timestamp columns come last and are read by the same code as readTopic's.
        return readKey(c, v);
    }

    static NewsLiteTopicEntity readTopic(Cursor c) {
        NewsLiteTopicEntity v = new NewsLiteTopicEntity();
        v.type = i(c, "type");
        v.title = str(c, "title");
        v.lable = str(c, "lable");
        v.url = str(c, "url");
        v.createDate = l(c, "createDate");
        v.headImageUrl = str(c, "headImageUrl");
        return readKey(c, v);
    }

    static <T extends NewsLiteCommonBean> T readKey(Cursor c, T v) {
        v.setContentId(l(c, "contentId"));
        v.setCpEntityId(str(c, "cpEntityId"));
        v.setCpId(i(c, "cpId"));
        v.setNewsReadTime(l(c, "newsReadTime"));
        v.setNewsExposeTime(l(c, "newsExposeTime"));
        v.setNewsChangeTime(l(c, "newsChangeTime"));
        v.setNewsAddTime(l(c, "newsAddTime"));
        return v;
    }

    /**
     * Binds the query arguments in order: null, String, Boolean (1 or 0) or a whole number.
     */
    private static void bindArgs(SupportSQLiteProgram program, Object... args) {
        // Argument k goes to placeholder k, so args must follow the order of the ? marks in the
        // SQL.
        for (int index = 1; index <= args.length; index++) {
            Object arg = args[index - 1];
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof String) {
                program.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else {
                // Any other type must be a Number or this cast throws ClassCastException; Integer
                // and Long both end up as a long.
                program.bindLong(index, ((Number) arg).longValue());
            }
        }
    }

    static <T> List<T> queryList(RoomDatabase db, String sql, RowReader<T> reader, Object... args) {
        // acquire takes a pooled query object sized for args.length arguments, and release in the
        // finally block returns it to the pool.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, args);
        final Cursor cursor = db.query(statement);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, never null.
            List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(reader.read(cursor));
            }
            return result;
        } finally {
            // The cursor and the query object are freed even when the reader throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * The first row, or null when there is none.
     */
    static <T> T queryFirst(RoomDatabase db, String sql, RowReader<T> reader, Object... args) {
        // Reads every matching row before taking the first, so callers add LIMIT 1 where many rows
        // could match, as queryNewest does.
        List<T> result = queryList(db, sql, reader, args);
        return result.isEmpty() ? null : result.get(0);
    }

    static int count(RoomDatabase db, String sql) {
        Integer result = queryFirst(db, sql, new RowReader<Integer>() {
            @Override
            public Integer read(Cursor cursor) {
                // Column 0 holds the COUNT(*) value.
                return cursor.getInt(0);
            }
        });
        // COUNT(*) with no GROUP BY always yields one row, so the 0 only covers a null from an
        // empty result.
        return result == null ? 0 : result;
    }

    /**
     * Runs an UPDATE or DELETE in its own transaction; returns the number of rows changed.
     */
    static int execute(RoomDatabase db, String sql, Object... args) {
        // The statement is compiled and bound before the transaction starts, and the row count is
        // returned only after the transaction has been marked successful.
        final SupportSQLiteStatement stmt = db.compileStatement(sql);
        bindArgs(stmt, args);
        db.beginTransaction();
        try {
            int rows = stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }
}
