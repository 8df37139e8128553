/*
 * Unit checks of the Util helpers (date comparison, the match pattern, mobile numbers, emptiness,
 * same-day and day difference) and of a Gson parse into a result model. Robolectric runs them so
 * that Android classes are available.
 */
package com.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.parser.GsonParserTool;
import com.symevex.wscj_tv.resultmodel.LiveListResultModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void utilChecks() {
        // Text that does not parse counts as not before now instead of throwing; parsable input
        // takes the year-month-day hour:minute form.
        assertFalse(Util.dateBeforNow("not a date"));
        assertTrue(Util.dateBeforNow("2000-01-01 00:00"));
        assertFalse(Util.dateBeforNow("2999-01-01 00:00"));

        // The rejected inputs differ from the accepted one by one digit fewer and by an added
        // underscore.
        assertTrue(Util.match("abc123"));
        assertFalse(Util.match("abc12"));
        assertFalse(Util.match("abc_123"));

        // Both a ten-digit number and the 154 prefix are rejected, so length and prefix are both
        // checked.
        assertTrue(Util.isMobileNO("13812345678"));
        assertFalse(Util.isMobileNO("15412345678"));
        assertFalse(Util.isMobileNO("1381234567"));

        assertTrue(Util.isEmpty(null));
        assertTrue(Util.isEmpty(""));
        assertTrue(Util.isEmpty(new ArrayList<>()));
        assertTrue(Util.isEmpty(new HashMap<>()));
        assertTrue(Util.isEmpty(new int[0]));
        // A boxed zero is not empty: emptiness concerns null and empty strings, collections, maps
        // and arrays, not a numeric value.
        assertFalse(Util.isEmpty(0));

        // Same day of the month, another month: not today, and the day count spans the months.
        Calendar now = Calendar.getInstance();
        Calendar monthAgo = (Calendar) now.clone();
        monthAgo.add(Calendar.MONTH, -1);
        assertTrue(Util.isCurrentDay(now.getTimeInMillis()));
        assertFalse(Util.isCurrentDay(monthAgo.getTimeInMillis()));
        Calendar endOfMonth = new GregorianCalendar(2024, Calendar.JANUARY, 31, 22, 0);
        Calendar startOfNext = new GregorianCalendar(2024, Calendar.FEBRUARY, 1, 8, 0);
        // From 22:00 on January 31 to 08:00 on February 1 is ten hours, yet it counts as 1, so
        // chaDay counts calendar days, not 24-hour spans. From February 1 2024 to February 1 2025
        // gives 366 because 2024 has February 29.
        assertEquals(1, Util.chaDay(endOfMonth.getTimeInMillis(), startOfNext.getTimeInMillis()));
        assertEquals(366, Util.chaDay(startOfNext.getTimeInMillis(), new GregorianCalendar(2025, Calendar.FEBRUARY, 1, 0, 0).getTimeInMillis()));
    }

    @Test
    public void gsonParserFillsAResultModelOfItsType() throws Exception {
        // parser takes the target class and returns a filled instance. data becomes the result,
        // and the upper-case JSON keys feed the bean's getters.
        LiveListResultModel model = (LiveListResultModel) GsonParserTool.getInstance().parser(
                "{\"code\":100,\"msg\":\"ok\",\"data\":{\"LiveList\":[{\"NAME\":\"早盘\",\"PLAYURL\":\"u.m3u8\"}]}}",
                LiveListResultModel.class);
        assertEquals(100, model.code);
        assertEquals("早盘", model.getResult().LiveList.get(0).getNAME());
        assertEquals("u.m3u8", model.getResult().LiveList.get(0).getPLAYURL());
    }
}
