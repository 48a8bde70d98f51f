/*
 * Defines the Room database, file flyme-news-sdk.db at schema version 7, with five entity tables
 * and a DAO accessor for each. create builds it with migrations 4 to 5, 5 to 6 and 6 to 7, so a
 * database at version 4, 5 or 6 is upgraded step by step with its rows kept. From a stored version
 * below 4 Room finds no path, and fallbackToDestructiveMigration drops and recreates the tables,
 * losing cached articles and config. NewsFullDataConverters is registered for every entity so
 * JSON-backed columns work in all tables.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meizu.flyme.media.news.helper.NewsLogHelper;

@Database(entities = {
        NewsFullArticleEntity.class,
        NewsFullManualArticleEntity.class,
        NewsLiteTopicEntity.class,
        NewsFullConfigEntity.class,
        NewsFullSmallVideoEntity.class
}, version = 7)
@TypeConverters({NewsFullDataConverters.class})
public abstract class NewsFullDatabase extends RoomDatabase {

    private static final String TAG = "NewsFullDatabase";

    // Public and not final, so it is read at each create call; changing it before create opens a
    // different file.
    public static String DB_NAME = "flyme-news-sdk.db";

    /**
     * 4-5的修改是添加小视频表
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column list and NOT NULL flags must match what Room expects for the small_videos
            // entity at version 5, since Room checks the schema after migrating; showMoreVideo and
            // hotVideoInfo are absent because the later steps add them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `small_videos` (`entityUniqId` TEXT, `type` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `keyWords` TEXT, `keyWords_freq` TEXT, `videoDuration` INTEGER NOT NULL, `desc` TEXT, `category` TEXT, `categoryId` INTEGER NOT NULL, `tag` TEXT, `source` TEXT, `h5Url` TEXT, `json_url` TEXT, `share_url` TEXT, `status` INTEGER NOT NULL, `author` TEXT, `authorId` INTEGER NOT NULL, `ruleId` INTEGER NOT NULL, `ruleSign` TEXT, `viewCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `shareCount` INTEGER NOT NULL, `collectCount` INTEGER NOT NULL, `diggCount` INTEGER NOT NULL, `buryCount` INTEGER NOT NULL, `publishTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `cp_recom_time` INTEGER NOT NULL, `release_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `extend` TEXT, `content` TEXT, `contentSourceId` INTEGER NOT NULL, `requestId` TEXT, `suggestShowType` INTEGER NOT NULL, `manualShowType` INTEGER NOT NULL, `scheme` TEXT, `manualPosition` INTEGER NOT NULL, `cpRecomPos` INTEGER NOT NULL, `userInfo` TEXT, `imgInfo` TEXT, `articleChannelId` INTEGER NOT NULL, `cpEntityId` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `cpId` INTEGER NOT NULL, `newsAddTime` INTEGER NOT NULL, `newsReadTime` INTEGER NOT NULL, `newsExposeTime` INTEGER NOT NULL, `newsChangeTime` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `cpEntityId`, `cpId`))");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // NOT NULL needs a DEFAULT so existing rows get 0 when the column is added; each of
            // the three tables built from the shared bean fields gets it.
            database.execSQL("ALTER TABLE `articles` ADD COLUMN `showMoreVideo` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `manual_articles` ADD COLUMN `showMoreVideo` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `small_videos` ADD COLUMN `showMoreVideo` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable TEXT because the column holds the JSON list written by hotVideoToString;
            // rows that existed before this step keep NULL here.
            database.execSQL("ALTER TABLE `articles` ADD COLUMN `hotVideoInfo` TEXT");
            database.execSQL("ALTER TABLE `manual_articles` ADD COLUMN `hotVideoInfo` TEXT");
            database.execSQL("ALTER TABLE `small_videos` ADD COLUMN `hotVideoInfo` TEXT");
        }
    };

    public static NewsFullDatabase create(Context context) {
        return Room.databaseBuilder(context, NewsFullDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                .fallbackToDestructiveMigration()
                .addCallback(new RoomDatabase.Callback(){
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Logs at warning level through NewsLogHelper when the file is first
                        // created; onOpen logs each time the database is opened.
                        NewsLogHelper.w(TAG,"onCreate");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        NewsLogHelper.w(TAG,"onOpen");
                    }
                })
                .build();
    }

    public abstract NewsFullArticleDao articleDao();
    public abstract NewsFullConfigDao configDao();
    public abstract NewsFullManualArticleDao manualArticleDao();
    public abstract NewsLiteTopicDao topicDao();
    public abstract NewsFullSmallVideoDao smallVideoDao();

}
