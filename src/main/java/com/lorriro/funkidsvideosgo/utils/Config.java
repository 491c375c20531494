/*
 * Constants and process-wide switches used across the app: URL templates whose %s is filled by
 * String.format, database name and version, colour ranges for getRandomColor, and paging settings.
 * The two YouTube API URLs are built once when the class loads, from the host, key and page size
 * defined here. The non-final statics can be changed at runtime and are seen by every caller.
 */
package com.lorriro.funkidsvideosgo.utils;

public class Config {

    public static final String[] SQL_DATA_ARRAY_FILES = {
            "tbl_categories",
            "tbl_channels",
            "tbl_languages"
    };
    public static final String THUMBNAIL_BASE_URL = "http://images-host.example/mobapp/images/";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.lorriro.funkidsvideosgo";
    /**
     * The %s takes a video id; parseYoutubeVideos fills it.
     */
    public static final String FUNKIDS_WEB_VIDEO_URL = "http://www.cartoonhub.example/video/%s";
    public static final String YOUTUBE_URL = "https://www.youtube.com/watch?v=%s";

    /** Global enable/disable switch **/
    // Switch to enable/disable user interfaces for favourite video/channel.
    public static boolean FAVOUR_VIDEO_PAGE = false;
    /**
     * Not final, so either switch can be flipped at runtime.
     */
    public static boolean FAVOUR_CHANNEL_PAGE = false;

    public static final String DATABASE_NAME = "funkidsvideos.db";
    public static final Integer DATABASE_VERSION = 1;

    public static final boolean ICONS_FROM_SERVER = false;

    /** Color pallet to choose pseudo-random background from. */
    public static final int RED_MINIMUM = 0;
    public static final int GREEN_MINIMUM = 0;
    public static final int BLUE_MINIMUM = 0;
    /**
     * getRandomColor multiplies Math.random by each MAXIMUM and then adds MINIMUM, so blue stays
     * within 0..49 and backgrounds lean toward red and green.
     */
    public static final int RED_MAXIMUM = 255;
    public static final int GREEN_MAXIMUM = 255;
    public static final int BLUE_MAXIMUM = 50;

    public static final String LAST_PAGE = "END";
    /**
     * The %s takes a next-page token appended to a request URL.
     */
    public static final String PAGE_TOKEN_TAG = "&pageToken=%s";
    public static class UserOptions {
        /**
         * Both stay null until some code assigns them.
         */
        public static String languageId = null;
        public static String categoryId = null;
    }

    /** Youtube data API **/
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /** Videos to fetch per page */
    public static final Integer VIDEOS_PER_PAGE = 20;

    /**
     * Scheme and host of the two URLs below. The system property youtube.api.host points them
     * elsewhere, such as at the stand-in on this machine.
     */
    public static final String YOUTUBE_API_HOST =
            System.getProperty("youtube.api.host", "https://www.googleapis.com");

    /**
     * The %s takes a playlist id. The fields list limits the reply to exactly what
     * parseYoutubeVideos reads: title, thumbnails, publishedAt and resourceId.videoId, plus the
     * paging token. The host is read when Config loads, so the property must be set before then.
     */
    public static final String DATA_YOUTUBE_API_URL =
    YOUTUBE_API_HOST + "/youtube/v3/playlistItems" +
    "?key=" + DEVELOPER_KEY +
    "&maxResults=" + VIDEOS_PER_PAGE +
    "&fields=" +
    "nextPageToken," +
    "pageInfo(totalResults)," +
    "items(snippet(title,thumbnails,publishedAt,resourceId(videoId)))" +
    "&part=snippet&playlistId=%s";

    /**
     * The %s takes video ids; each item's contentDetails.duration is what parseYoutubeVideos reads
     * from its videos array, matched by index.
     */
    public static final String DURATION_DATA_YOUTUBE_API_URL =
    YOUTUBE_API_HOST + "/youtube/v3/videos" +
    "?part=contentDetails" +
    "&fields=pageInfo(totalResults),items(contentDetails(duration))" +
    "&key=" + DEVELOPER_KEY +
    "&id=%s";

}
