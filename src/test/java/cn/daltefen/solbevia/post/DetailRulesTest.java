/*
 * Checks two rules under Robolectric. PdfUrlInterceptor.shouldInterceptUrl accepts a URL only when
 * its path ends in ".pdf", in any letter case, and the accepting call is expected to have started
 * PDFReadActivity with that URL. CalendarUtils pads months and days to two digits in its texts and
 * dates.
 */
package cn.daltefen.solbevia.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.util.PdfUrlInterceptor;
import calendar.CalendarUtils;
import cn.daltefen.solbevia.post.pdf.PDFReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the detail screens rest on: PDF link detection and the calendar pages' dates. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    @Test
    public void onlyLinksEndingInPdfGoToTheReader() throws Exception {
        // Null and empty URLs are refused.
        assertFalse(PdfUrlInterceptor.shouldInterceptUrl(null));
        assertFalse(PdfUrlInterceptor.shouldInterceptUrl(""));
        // The query string follows ".pdf", so the URL no longer ends in the extension and is
        // refused.
        assertFalse(PdfUrlInterceptor.shouldInterceptUrl("http://127.0.0.1/docs/rules.pdf?page=2"));
        // "pdf" inside a file name does not count; only the final extension does.
        assertFalse(PdfUrlInterceptor.shouldInterceptUrl("http://127.0.0.1/docs/pdf.html"));
        // ".PDF" in capitals is still accepted, so the match ignores case.
        assertTrue(PdfUrlInterceptor.shouldInterceptUrl("http://127.0.0.1/docs/Rules.PDF"));
        // waitForStarted takes the next started intent from the application, so this is the reader
        // started by the accepting call above.
        Intent reader = DetailScreensTest.waitForStarted();
        assertEquals(PDFReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("http://127.0.0.1/docs/Rules.PDF", reader.getStringExtra("KEY_URL"));
    }

    @Test
    public void calendarMonthsAndDaysAreZeroPadded() {
        // Month 5 becomes "05", so year and month join into six digits.
        assertEquals("202405", CalendarUtils.getYearText(2024) + CalendarUtils.getMonthText(5));
        assertEquals("2024.12", CalendarUtils.formatDate(RuntimeEnvironment.getApplication(), 2024, 12));
        assertEquals("2024.05.01", CalendarUtils.formatYearMonthDay(RuntimeEnvironment.getApplication(), 2024, 5, 1));
        // An end year of 0 makes the range empty, while April to May 2024 is not.
        assertTrue(CalendarUtils.isRangeEmpty(2024, 5, 0, 6));
        assertFalse(CalendarUtils.isRangeEmpty(2024, 4, 2024, 5));
    }
}
