package cn.com.quarelor.ldbook.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The office models stored through ActiveAndroid over SQLite, as the app initialises it. */
@RunWith(RobolectricTestRunner.class)
public class OfficeStoreTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /** Rows written by raw SQL into a model's table (created at start) read back as models. */
    @Test
    public void notifyRowsInsertedAndUpdatedReadBack() {
        NotifyPojo.insert("hello", "c1", "u1", "Ann", "n1", "img", "10:00", "T1", "me");
        NotifyPojo.updateLastnotifyId("c1", "u1", "me", "T2", "bye", "img2", "11:00", "Ann", "n2");
        NotifyPojo.updateLastnotifyId("c1", "u1", "other", "T3", "x", "", "", "", "");
        List<NotifyPojo> all = NotifyPojo.getAll();
        assertEquals(1, all.size());
        assertEquals("T2", all.get(0).getTitle());
        assertEquals("bye", all.get(0).getContent());
        assertEquals("c1", all.get(0).getChannelId());
    }

    /** A saved model is found by where(args), updated by raw SQL, and gone after delete. */
    @Test
    public void gesturePasswordSavedFoundAndDeleted() {
        GestureLockInfo info = new GestureLockInfo();
        info.setUserid("u7");
        info.setGesturepassword("0124");
        info.save();
        assertTrue(GestureLockInfo.Doesitexist("u7"));
        assertFalse(GestureLockInfo.Doesitexist("u8"));
        GestureLockInfo.updatePassword("u7", "8765");
        assertEquals("8765", GestureLockInfo.getPass("u7"));
        info.delete();
        assertEquals("", GestureLockInfo.getPass("u7"));
    }
}
