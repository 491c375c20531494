/*
 * Defines the database name, the content provider authority and, for each of the four tables
 * (videos, categories, channels, languages), its column names, MIME types, content URIs, the
 * column list that readers query, and its CREATE and DROP statements. DbHelper runs
 * SQL_CREATE_TABLE_ARRAY when the database is created and SQL_DELETE_TABLE_ARRAY before recreating
 * it on upgrade, so a new table takes effect only once it is added to both arrays. The nested
 * classes implement BaseColumns, so their _ID is the _id primary key.
 */
package com.lorriro.funkidsvideosgo.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 *  used as central hub for tables in Database
 * And also contains all the tables get updated if there is any change
 * in Database structure.
 */
public final class FunkidsVideosContract {


    /**
     * Joins column definitions inside the CREATE statements; the last column of each table takes
     * none before the closing parenthesis.
     */
    private static final String COMMA_SEP = ",";

    // AUthority is a unique string used to identify a content provider

    public static final String SCHEME = "content://";

    /**
     * Joined with SCHEME and a table name to form each CONTENT_URI.
     */
    public static final String AUTHORITY = "com.lorriro.funkidsvideosgo";

    // separator between the parts of a content uri
    public static final String SLASH = "/";

    //database
    public static final String DATABASE_NAME = "funkidsvideos.db";

    /**
     * The leading space separates the type from the column name it is appended to, for example
     * title + TEXT_TYPE gives "title TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";

    private static final String INTEGER_TYPE = " INTEGER";

    /**
     * Sets the order of creation in DbHelper.onCreate; none of the statements declares a foreign
     * key, so SQLite does not depend on this order.
     */
    public static final String[] SQL_CREATE_TABLE_ARRAY = {
            Videos.SQL_CREATE_TABLE,
            Categories.SQL_CREATE_TABLE,
            Channels.SQL_CREATE_TABLE,
            Languages.SQL_CREATE_TABLE,
    };

    /**
     * Run by DbHelper.onUpgrade; IF EXISTS in each statement lets it succeed even when a table was
     * never created.
     */
    public static final String[] SQL_DELETE_TABLE_ARRAY = {
            Videos.SQL_DELETE_TABLE,
            Categories.SQL_DELETE_TABLE,
            Channels.SQL_DELETE_TABLE,
            Languages.SQL_DELETE_TABLE,
    };

    /**
     * Private so the contract is used only through its static members.
     */
    private FunkidsVideosContract() {
    }

    /**
     * Stored videos; every column other than _id is TEXT, including duration, is_favor and
     * is_like.
     */
    public static class Videos implements BaseColumns {

        public static final String TABLE_NAME = "videos";

        /**
         * Spelled "_ID", unlike the inherited _ID ("_id") used by the table and KEY_ARRAY; SQLite
         * treats column names case-insensitively, so both name the same column in SQL.
         */
        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_VIDEO_ID = "video_id";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail_url";
        public static final String COLUMN_NAME_DURATION = "duration";
        public static final String COLUMN_NAME_PUBLISHED_AT = "published_at";
        public static final String COLUMN_NAME_IS_FAVOR = "is_favor";
        public static final String COLUMN_NAME_IS_LIKE = "is_like";
        public static final String COLUMN_NAME_WEB_URL = "web_url";

        /**
         * MIME type for a set of rows; CONTENT_ITEM_TYPE below is the one for a single row,
         * following Android's vnd.android.cursor.dir and vnd.android.cursor.item convention.
         */
        public static final String CONTENT_TYPE ="vnd.android.cursor.dir/vnd.com.lorriro.funkidsvideosgo.videos";

        public static final String CONTENT_ITEM_TYPE ="vnd.android.cursor.item/vnd.com.lorriro.funkidsvideosgo.videos";
        /**
         * Default sort order.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);

        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        /**
         * Columns read back from this table; every entry must also exist in SQL_CREATE_TABLE, or a
         * query listing it fails.
         */
        public static final String[] KEY_ARRAY = new String[] {
                _ID,
                COLUMN_NAME_TITLE,
                COLUMN_NAME_VIDEO_ID,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_DURATION,
                COLUMN_NAME_PUBLISHED_AT,
                COLUMN_NAME_IS_FAVOR,
                COLUMN_NAME_IS_LIKE,
                COLUMN_NAME_WEB_URL
        };

        /**
         * Private to Videos but readable by the enclosing contract, which lists it in
         * SQL_CREATE_TABLE_ARRAY; it expands to CREATE TABLE videos (_id INTEGER PRIMARY KEY
         * AUTOINCREMENT ,title TEXT,video_id TEXT, and so on up to web_url TEXT ).
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_VIDEO_ID + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_DURATION + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_PUBLISHED_AT + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_IS_FAVOR + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_IS_LIKE + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_WEB_URL + TEXT_TYPE +
                " )";

        /* Delete table */
        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

    }

    /**
     * Categories; apart from _id, ordering is the only INTEGER column, while category_id and the
     * other fields are TEXT.
     */
    public static class Categories implements BaseColumns {

        public static final String TABLE_NAME = "categories";

        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_NAME = "category_name";
        public static final String COLUMN_NAME_CATEGORY_ID = "category_id";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail";
        public static final String COLUMN_NAME_CREATED_ON = "created_on";
        public static final String COLUMN_NAME_ORDERING = "ordering";

        public static final String CONTENT_TYPE ="vnd.android.cursor.dir/vnd.com.lorriro.funkidsvideosgo.categories";

        public static final String CONTENT_ITEM_TYPE ="vnd.android.cursor.item/vnd.com.lorriro.funkidsvideosgo.categories";
        /**
         * Default sort order.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);

        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        /**
         * Lists every column of the CREATE statement, in the same order.
         */
        public static final String[] KEY_ARRAY = new String[] {
                _ID,
                COLUMN_NAME_NAME,
                COLUMN_NAME_CATEGORY_ID,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_CREATED_ON,
                COLUMN_NAME_ORDERING
        };

        /**
         * Expands to CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT ,category_name
         * TEXT,category_id TEXT,thumbnail TEXT,created_on TEXT,ordering INTEGER ).
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CREATED_ON + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_ORDERING + INTEGER_TYPE +
                " )";

        /* Delete table */
        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Channels are linked to categories and languages through category_id and language_id;
     * ChannelFragment filters on those columns and FavouriteChannelFragment filters on is_favor.
     */
    public static class Channels implements BaseColumns {

        public static final String TABLE_NAME = "channels";

        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_NAME = "channel_name";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
        public static final String COLUMN_NAME_PLAYLIST_ID = "playlist_id";
        public static final String COLUMN_NAME_CATEGORY_ID = "category_id";
        public static final String COLUMN_NAME_LANGUAGE_ID = "language_id";
        /**
         * Stored as INTEGER; FavouriteChannelFragment selects the rows where it equals 1.
         */
        public static final String COLUMN_NAME_IS_FAVOR = "is_favor";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail";
        public static final String COLUMN_NAME_CREATED_ON = "created_on";
        public static final String COLUMN_NAME_ORDERING = "ordering";

        public static final String CONTENT_TYPE ="vnd.android.cursor.dir/vnd.com.lorriro.funkidsvideosgo.channels";

        public static final String CONTENT_ITEM_TYPE ="vnd.android.cursor.item/vnd.com.lorriro.funkidsvideosgo.channels";
        /**
         * Default sort order.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);

        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        /**
         * The order differs from SQL_CREATE_TABLE (category_id before language_id, playlist_id
         * after them); readers look columns up by name, so only which columns are listed matters.
         */
        public static final String[] KEY_ARRAY = new String[] {
                _ID,
                COLUMN_NAME_NAME,
                COLUMN_NAME_CHANNEL_ID,
                COLUMN_NAME_CATEGORY_ID,
                COLUMN_NAME_LANGUAGE_ID,
                COLUMN_NAME_PLAYLIST_ID,
                COLUMN_NAME_IS_FAVOR,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_CREATED_ON,
                COLUMN_NAME_ORDERING
        };

        /**
         * Declares the id and flag columns INTEGER and the name, thumbnail and created_on columns
         * TEXT.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CHANNEL_ID+ INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_PLAYLIST_ID + INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_LANGUAGE_ID + INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_CATEGORY_ID + INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_IS_FAVOR + INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CREATED_ON + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_ORDERING + INTEGER_TYPE +
                " )";

        /* Delete table */
        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Languages; language_code is TEXT while language_id is INTEGER.
     */
    public static class Languages implements BaseColumns {

        public static final String TABLE_NAME = "languages";

        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_NAME = "language_name";
        public static final String COLUMN_NAME_LANGUAGE_ID = "language_id";
        public static final String COLUMN_NAME_LANGUAGE_CODE = "language_code";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail";
        public static final String COLUMN_NAME_CREATED_ON = "created_on";
        public static final String COLUMN_NAME_ORDERING = "ordering";

        public static final String CONTENT_TYPE ="vnd.android.cursor.dir/vnd.com.lorriro.funkidsvideosgo.languages";

        public static final String CONTENT_ITEM_TYPE ="vnd.android.cursor.item/vnd.com.lorriro.funkidsvideosgo.languages";
        /**
         * Default sort order.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);

        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        /**
         * Same columns as SQL_CREATE_TABLE, with language_code listed before language_id.
         */
        public static final String[] KEY_ARRAY = new String[] {
                _ID,
                COLUMN_NAME_NAME,
                COLUMN_NAME_LANGUAGE_CODE,
                COLUMN_NAME_LANGUAGE_ID,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_CREATED_ON,
                COLUMN_NAME_ORDERING
        };

        /**
         * Expands to CREATE TABLE languages (_id INTEGER PRIMARY KEY AUTOINCREMENT ,language_name
         * TEXT,language_id INTEGER,language_code TEXT,thumbnail TEXT,created_on TEXT,ordering
         * INTEGER ).
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_LANGUAGE_ID+ INTEGER_TYPE + COMMA_SEP +
                COLUMN_NAME_LANGUAGE_CODE + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_CREATED_ON + TEXT_TYPE + COMMA_SEP +
                COLUMN_NAME_ORDERING + INTEGER_TYPE +
                " )";

        /* Delete table */
        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
