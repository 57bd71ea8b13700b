/*
 * Reads the host app's book list from a content provider named after the app's package and turns
 * each row into a Book. Rows that lack a cover get a cover URL built for them. When the query
 * gives no cursor, a fixed list of seven books is returned instead. Cover URLs come from
 * getBookImageUrl, which picks an endpoint by book type. A separate method lets callers watch the
 * same provider URI and be told when its data changes.
 */
package com.selmero.reader.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

public class DataApi {

    /**
     * Callback for provider changes; the observer below always passes true, whatever the data
     * holds.
     */
    public interface BookDataListener {
        void onBookDataChanged(boolean isEmpty);
    }

    private static final String KEY_BOOK_NAME = "name";
    private static final String KEY_BOOK_ID = "bookid";
    private static final String KEY_BOOK_TYPE = "type";
    private static final String KEY_EXT_TXT2 = "ext_txt2";
    private static final String KEY_BOOK_COVER_PATH = "coverpath";

    /**
     * Type codes matched against the provider's type column. Only the album and voice codes change
     * the cover endpoint; the other codes fall to the default URL.
     */
    private static final int BOOKTYPE_SERIALIZED_EPUB = 24;
    private static final int BOOKTYPE_MOBI = 25;
    private static final int BOOKTYPE_VOICE = 26;
    private static final int BOOKTYPE_ALBUM = 27;
    private static final int BOOKTYPE_CARTOON = 28;

    private static final int COVER_TYPE_VOICE = 2; // 语音获取图片地址的type值
    private static final int COVER_TYPE_ALBUM = 1; // 相册获取图片地址type值
    private static final String URL_COVER_DOWNLOAD = "https://covers.reader.example/bookshelf/getCoverPic?bookId=";
    private static final String URL_VOICE_COVER = "https://covers.reader.example/app/app.php?ca=ReadingGroup_Audio.imageApi&id=";

    /**
     * Rows whose type column equals this string are left out of getAllBooks' result.
     */
    private static final String BOOKTYPE_NET = "13"; //网络书

    /**
     * Returns a raw ArrayList holding Book objects. The cursor is closed in finally, so it is
     * released even if reading a row throws.
     */
    public static ArrayList getAllBooks(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Null projection and selection ask the provider for every column of every row.
        Cursor cs = resolver.query(Uri.parse("content://" + context.getPackageName() + ".IreaderProvider"), null, null, null, null);
        if (cs == null) {
            // A null cursor means the provider could not be queried; the built-in default list is
            // returned rather than an empty one.
            return getDefaultBookList();

        }
        ArrayList<Book> books = new ArrayList<>();
        try {
            while (cs.moveToNext()) {
                Book book = new Book();
                book.bookId = cs.getString(cs.getColumnIndex(KEY_BOOK_ID));
                book.bookName = cs.getString(cs.getColumnIndex(KEY_BOOK_NAME));
                book.bookCoverPath = cs.getString(cs.getColumnIndex(KEY_BOOK_COVER_PATH));
                book.bookType = cs.getString(cs.getColumnIndex(KEY_BOOK_TYPE));
                book.bookPic = cs.getString(cs.getColumnIndex(KEY_EXT_TXT2));
                // A cover URL is built only when ext_txt2 is empty and type and id both hold
                // decimal integers; otherwise the cover stays empty.
                if (TextUtils.isEmpty(book.bookPic)) {
                    try {
                        // Integer.valueOf also throws NumberFormatException for a null string, so
                        // a missing type or id lands in the catch. For example, type "24" with id
                        // "11761134" goes to the default branch and gives the bookshelf cover URL
                        // ending in that id.
                        book.bookPic = getBookImageUrl(Integer.valueOf(book.bookType), Integer.valueOf(book.bookId));
                    } catch (NumberFormatException e) {
                        book.bookPic = "";
                    }
                }
                // The filter runs after the cover is built, so skipped rows still go through the
                // URL step.
                if (!BOOKTYPE_NET.equals(book.bookType)) {
                    books.add(book);
                }
            }
        } finally {
            cs.close();
        }
        return books;
    }

    /**
     * Default books get an id, name and cover but no bookType or bookCoverPath, so those fields
     * stay null. They are added in reverse order, book7 first and book1 last.
     */
    private static ArrayList getDefaultBookList() {
        ArrayList<Book> list = new ArrayList<>();
        Book book1 = new Book();
        book1.bookId = "11761134";
        book1.bookName = "只为遇见你-未再[精品]";
        book1.bookPic = getBookImageUrl(BOOKTYPE_SERIALIZED_EPUB, Integer.valueOf("11761134"));
        Book book2 = new Book();
        book2.bookId = "11164815";
        book2.bookName = "豪门天价前妻[漫画]";
        book2.bookPic = getBookImageUrl(BOOKTYPE_CARTOON, Integer.valueOf("11164815"));
        Book book3 = new Book();
        book3.bookId = "10943971";
        book3.bookName = "斗罗大陆2：绝世唐门[漫画]";
        book3.bookPic = getBookImageUrl(BOOKTYPE_CARTOON, Integer.valueOf("10943971"));
        Book book4 = new Book();
        book4.bookId = "11611005";
        book4.bookName = "重生之都市仙尊-洛书";
        book4.bookPic = getBookImageUrl(BOOKTYPE_SERIALIZED_EPUB, Integer.valueOf("11611005"));
        Book book5 = new Book();
        book5.bookId = "11752317";
        book5.bookName = "最佳女婿";
        book5.bookPic = getBookImageUrl(BOOKTYPE_SERIALIZED_EPUB, Integer.valueOf("11752317"));
        Book book6 = new Book();
        book6.bookId = "11307633";
        book6.bookName = "恶魔少爷别吻我-锦夏末";
        book6.bookPic = getBookImageUrl(BOOKTYPE_SERIALIZED_EPUB, Integer.valueOf("11307633"));
        Book book7 = new Book();
        book7.bookId = "11662505";
        book7.bookName = "萌师在上：逆徒别乱来";
        book7.bookPic = getBookImageUrl(BOOKTYPE_SERIALIZED_EPUB, Integer.valueOf("11662505"));
        list.add(book7);
        list.add(book6);
        list.add(book5);
        list.add(book4);
        list.add(book3);
        list.add(book2);
        list.add(book1);
        return list;
    }

    /**
     * 获取书籍封面链接地址
     */
    private static String getBookImageUrl(final int bookType, final int bookId) {
        // Album type 27 and voice type 26 share the audio image endpoint and differ only in the
        // type parameter, 1 or 2. Every other type uses the bookshelf endpoint. Example: type 26
        // with id 5 gives URL_VOICE_COVER + "5&type=2".
        String bookImageUrl = "";
        switch (bookType) {
            case BOOKTYPE_ALBUM:
                bookImageUrl = URL_VOICE_COVER + bookId + "&type=" + COVER_TYPE_ALBUM;
                break;
            case BOOKTYPE_VOICE:
                bookImageUrl = URL_VOICE_COVER + bookId + "&type=" + COVER_TYPE_VOICE;
                break;
            default:
                // A zero id in the default branch yields an empty string rather than a URL; the
                // album and voice branches have no such check.
                if (bookId == 0) {
                    bookImageUrl = "";
                } else {
                    bookImageUrl = URL_COVER_DOWNLOAD + bookId;
                }
                break;
        }
        return bookImageUrl;
    }

    /**
     * Each call creates and registers a new observer on the provider URI. The observer is not
     * stored, so two calls deliver two callbacks per change.
     */
    public static void registerBookDataChangedListener(Context context, BookDataListener listener) {
        ContentResolver resolver = context.getContentResolver();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has a Looper, and onChange is delivered on that thread.
        ContentObserver bookObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (listener != null) {
                    listener.onBookDataChanged(true);
                }
            }
        };
        // With notifyForDescendants false, only changes notified on this exact URI reach the
        // observer, not changes on child URIs.
        resolver.registerContentObserver(Uri.parse("content://" + context.getPackageName() + ".IreaderProvider"), false, bookObserver);
    }
}
