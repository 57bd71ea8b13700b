/*
 * Drives the app's RemoteDataSource against a local news API server, one server started per test,
 * so each call makes a real request to it. `await` subscribes a TestObserver and pumps the main
 * looper until the first value or error arrives. `login` creates an account on a fresh phone
 * number: it fetches a salt, signs the code request, captures the SMS code the server prints,
 * checks that a wrong code is refused, then logs in and stores the session. The tests that post
 * comments or favourites need that session, so they call `login` first.
 */
package cn.daltefen.solbevia.data.source.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.api.ApiServiceImpl;
import app.session.LoginSession;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.Login;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.news.NewsApiServer;

import static org.robolectric.Shadows.shadowOf;

/** The news API stand-in as the app's own data layer (RemoteDataSource, Retrofit ApiService) reaches it. */
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    private RemoteDataSource api;

    @Before
    public void setUp() throws Exception {
        // The property is set before the data source is obtained, and each test points it at the
        // address of the server it has just started.
        System.setProperty("news.api.url", NewsApiServer.start(0));
        api = RemoteDataSource.getInstance();
    }

    private static <T> T await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // Stops at the first value or error. Otherwise it runs up to 500 rounds of looper idle
        // plus a 10 ms sleep, about five seconds at least.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An error fails here. On a timeout with no value, `get(0)` throws instead. Only the first
        // value is returned.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Logs in a new phone number with the SMS code the server writes to its log. */
    private Login login(String phone) throws Exception {
        String salt = await(api.getVericodek()).getVericodek();
        // The sign is the MD5 string of the AES hex encryption of the concatenated request fields,
        // keyed with the salt followed by the same "0000" sent as gCode.
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptAES2HexString(
                ("verType=6mail=" + phone + "gCode=0000").getBytes(), (salt + "0000").getBytes()));
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The server prints the SMS code on System.out, so output is captured for the code request
        // alone. The finally block restores the stream even when the assertion fails.
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals("1", await(api.getVerCode("6", phone, "0000", sign)).getResultCode());
        } finally {
            System.setOut(out);
        }
        // The code must be exactly six digits and follow this phone number and verType 6.
        Matcher code = Pattern.compile("SMS code for " + phone + " \\(verType 6\\): (\\d{6})").matcher(log.toString());
        assertTrue(code.find());
        // A code that differs from the issued one must be refused with "0". For example, an issued
        // 000000 is tried as 111111, and any other code is tried as 000000.
        assertEquals("0", await(api.loginRequest(phone, "", "6", "000000".equals(code.group(1)) ? "111111" : "000000")).getResultCode());
        // The correct code, sent with password "secret", sets that password used by the test
        // below.
        Login login = await(api.loginRequest(phone, "secret", "6", code.group(1)));
        // as LoginFragment does: the session's token goes on the following requests
        LoginSession.login(login.getUserInfo());
        return login;
    }

    @Test
    public void loginNeedsTheIssuedCodeAndKeepsTheSession() throws Exception {
        Login login = login("8613700000101");
        assertEquals("1", login.getResultCode());
        assertEquals(login.getUserInfo().getUserId(), await(api.getMineUsers()).getUserInfo().getUserId());
        // With an empty code, the password alone decides: "secret" succeeds with "1", and "wrong"
        // is refused with "0".
        assertEquals("1", await(api.loginRequest("8613700000101", "secret", "6", "")).getResultCode());
        assertEquals("0", await(api.loginRequest("8613700000101", "wrong", "6", "")).getResultCode());
    }

    @Test
    public void feedPagesThroughNextUrl() throws Exception {
        ChannelContList page = await(api.getChannelContList("-2"));
        List<String> ids = new ArrayList<>();
        int pages = 1;
        while (true) {
            for (ListContObject c : page.getContList()) {
                // No content id may repeat across pages.
                assertFalse(ids.contains(c.getContId()));
                ids.add(c.getContId());
            }
            // An empty nextUrl marks the last page and ends the loop.
            if (page.getNextUrl().isEmpty()) break;
            page = await(api.getChannelContListNextUrl(page.getNextUrl(), "-2"));
            pages++;
        }
        assertTrue(pages > 1);
        // `page` is the last page here, and its recordTotal must equal the number of distinct ids
        // collected over all pages.
        assertEquals(page.getRecordTotal(), String.valueOf(ids.size()));
    }

    /** Two columns' subject lists in a row: the cached list of the first is still its own. */
    @Test
    public void subjectNodeListIsCachedPerColumn() throws Exception {
        String nextUrl = await(api.getSubjectNodeList("29")).getNextUrl();
        assertFalse(nextUrl.isEmpty());
        await(api.getSubjectNodeList("26"));
        // Reading column 29 again through ApiServiceImpl must still give its own nextUrl after
        // column 26 was loaded.
        assertEquals(nextUrl, await(ApiServiceImpl.getInstance().getSubjectNodeList("29")).getNextUrl());
    }

    @Test
    public void postedCommentIsReadBackAndRemoved() throws Exception {
        login("8613700000102");
        assertFalse(await(api.getContent("10004")).getContent().getHtml().isEmpty());
        // A comment of just a space is refused with "0".
        assertEquals("0", await(api.getPostComment("1", "1", "10004", "", "", " ", "", "")).getResultCode());
        String id = String.valueOf(await(api.getPostComment("1", "1", "10004", "", "", "Late payments first", "", "")).getCommentInfo().getCommentId());
        assertTrue(contents(await(api.getAllCommentList("10004")).getCommentList()).contains("Late payments first"));
        assertEquals("1", await(api.getRemoveComment("1", id)).getResultCode());
        assertFalse(contents(await(api.getAllCommentList("10004")).getCommentList()).contains("Late payments first"));
    }

    private static List<String> contents(List<CommentObject> comments) {
        List<String> texts = new ArrayList<>();
        for (CommentObject c : comments) texts.add(c.getContent());
        return texts;
    }

    @Test
    public void praiseCountsOncePerReader() throws Exception {
        // Praise counts are strings and are parsed to compare.
        String before = await(api.getContent("10006")).getContent().getPraiseTimes();
        String after = await(api.getContentPraise("10006", before)).getPraiseTimes();
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(after));
        // A second praise from the same reader leaves the count at `after`, and the stored content
        // agrees.
        assertEquals(after, await(api.getContentPraise("10006", after)).getPraiseTimes());
        assertEquals(after, await(api.getContent("10006")).getContent().getPraiseTimes());
    }

    @Test
    public void favouriteIsListedUntilRemoved() throws Exception {
        login("8613700000103");
        assertEquals("1", await(api.getAddFavorite("10007", "1")).getResultCode());
        // The newly added favourite must be the first item on page "1".
        assertEquals("10007", await(api.getMyCollectList("1")).getContList().get(0).getContId());
        await(api.deleteFavorite("10007"));
        assertTrue(await(api.getMyCollectList("1")).getContList().isEmpty());
    }
}
