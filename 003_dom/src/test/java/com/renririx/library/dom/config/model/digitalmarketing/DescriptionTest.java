/*
 * Checks the fixed English sentences Description builds for traffic, DOM and advertisement charts.
 * Each sentence names a site and, for time-based charts, a period. One date is written either as a
 * full day or as its month, and a start and end date as a dd/MM/yyyy range. The last test calls
 * the private single-day formatter from several threads at once to check that concurrent calls
 * never mix up their dates.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DescriptionTest {

    // 2021-03-31 20:00 UTC is already 1 April in GMT+7.
    private static final Date DATE = new Date(1617220800000L);
    /**
     * End date for the range sentences; the RANGE ending and the threaded test expect it to format
     * as 30 April 2021.
     */
    private static final Date UNTIL = new Date(1619715600000L);
    /**
     * These are the three endings a period can take. The day form is used when the flag is true.
     * The month form is used when the flag is false or when the method takes one date and no flag.
     * The range form is used when an end date is given.
     */
    private static final String DAY = " during 01 April 2021.";
    private static final String MONTH = " during April 2021.";
    private static final String RANGE = " during 01/04/2021 to 30/04/2021.";

    @Test
    public void similarWebSentencesNameTheSiteAndDate() {
        String visit = "Recently, S has highest ";
        // The global rank and table sentences take only a site, so they name no period.
        assertEquals("S has highest rank.", Description.getSimilarWebGlobalRankDescription("S"));
        // Traffic sentences start with Recently and say highest, except bounce rate, which says
        // lowest.
        assertEquals(visit + "unique visitor" + DAY, Description.getSimilarWebUniqueVisitorDescription("S", DATE, true));
        assertEquals(visit + "total visits" + MONTH, Description.getSimilarWebTotalVisitorDescription("S", DATE, false));
        assertEquals(visit + "numbers of page per one visit" + MONTH, Description.getSimilarWebPagePerVisitDescription("S", DATE, false));
        assertEquals(visit + "numbers of page per one visit" + RANGE, Description.getSimilarWebPagePerVisitDescription("S", DATE, UNTIL));
        assertEquals(visit + "average visit duration" + DAY, Description.getSimilarWebVisitDurationDescription("S", DATE, true));
        assertEquals(visit + "average visit duration" + RANGE, Description.getSimilarWebVisitDurationDescription("S", DATE, UNTIL));
        assertEquals("Recently, S has lowest bounce rate" + DAY, Description.getSimilarWebBounceRateDescription("S", DATE, true));
        assertEquals("Recently, S has lowest bounce rate" + RANGE, Description.getSimilarWebBounceRateDescription("S", DATE, UNTIL));
    }

    @Test
    public void domAndAdvertiseSentencesNameTheSiteAndDate() {
        assertEquals("S has highest ratio between normalized positive engagement and normalized negative engagement.",
                Description.getDomSentimentTableDescription("S"));
        // DOM and advertise chart sentences take no flag: one date gives the month form, and two
        // dates give the range.
        assertEquals("S has highest average sentiment score combined" + MONTH, Description.getDomSentimentRatingDescription("S", DATE));
        assertEquals("S has highest average sentiment score combined" + RANGE, Description.getDomSentimentRatingDescription("S", DATE, UNTIL));
        assertEquals("S has highest fair normalized engagement from every source combined.", Description.getDomTrafficSourceDescription("S"));
        assertEquals("S has highest average engagement combined" + MONTH, Description.getDomEngagementVolumeDescription("S", DATE));
        assertEquals("S has highest average engagement combined" + RANGE, Description.getDomEngagementVolumeDescription("S", DATE, UNTIL));
        assertEquals("S's advertisement has highest numbers of comment, like, and share count combined.",
                Description.getAdvertiseEngagementStatDescription("S"));
        assertEquals("S's advertisement has highest summation of engagement" + MONTH, Description.getAdvertiseEngagementChartDescription("S", DATE));
        assertEquals("S's advertisement has highest summation of engagement" + RANGE,
                Description.getAdvertiseEngagementChartDescription("S", DATE, UNTIL));
        assertEquals("S has highest advertisement count" + MONTH, Description.getAdvertiseCountChartDescription("S", DATE));
        assertEquals("S has highest advertisement count" + RANGE, Description.getAdvertiseCountChartDescription("S", DATE, UNTIL));
        // The count argument appears in the sentence as given, here Top 5.
        assertEquals("Top 5 advertisements from S has highest summation of engagement.", Description.getTopAdvertiseEngagementDescription("S", 5));
        assertEquals("S's PR has highest engagement combined.", Description.getTopPREngagementDescription("S"));
    }

    @Test
    public void threadsFormattingDatesAtOnceEachGetTheirOwnDate() throws Exception {
        // The formatter is private, so reflection opens it. invoke with a null target works only
        // because the method is static.
        Method format = Description.class.getDeclaredMethod("formatSingleDayMonthYear", Date.class);
        format.setAccessible(true);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Set<Object>>> results = new ArrayList<>();
        for (int thread = 0; thread < 4; thread++) {
            // Two different dates are formatted at once, so any mixing between threads would show
            // up as a second value in some thread's set.
            Date date = thread % 2 == 0 ? DATE : UNTIL;
            results.add(pool.submit(() -> {
                Set<Object> seen = new HashSet<>();
                // Each thread makes 20000 calls and collects every distinct result; a set holding
                // exactly the one expected string means no call returned a wrong date.
                for (int i = 0; i < 20000; i++) {
                    seen.add(format.invoke(null, date));
                }
                return seen;
            }));
        }
        // shutdown only stops new tasks. The get calls below wait for each task, and an exception
        // thrown inside a task surfaces there as an ExecutionException, failing the test.
        pool.shutdown();
        for (int thread = 0; thread < 4; thread++) {
            String day = thread % 2 == 0 ? "01 April 2021" : "30 April 2021";
            assertEquals(Collections.singleton(day), results.get(thread).get());
        }
    }
}
