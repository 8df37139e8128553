/*
 * Stateless static helpers: an emptiness test, time formatting and day comparisons, reading a raw
 * HTML resource, regex checks for passwords and phone numbers, and hiding the soft keyboard. The
 * methods share no state and can be called in any order.
 */
package com.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.framework.R;
import com.litesuits.common.io.IOUtils;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	@SuppressWarnings({ "rawtypes" })
	public static boolean isEmpty(Object object) {
		if (object == null)
			return true;
		if (object instanceof CharSequence) {
			return ((CharSequence) object).length() == 0;
		}
		if (object instanceof Collection) {
			return ((Collection) object).isEmpty();
		}
		if (object instanceof Map) {
			return ((Map) object).isEmpty();
		}
		if (object.getClass().isArray()) {
			return Array.getLength(object) == 0;
		}
		return false;
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}

	/**
	 * 描述：时间戳转换成指定格式的日期时间字符串.
	 * 
	 * @param pattern
	 *            输出格式
	 * @return 返回转换后的日期字符串
	 */
	public static String getFormatTime(long Current, String pattern) {
		Date currentTime = new Date(Current);
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(currentTime);
	}

	/**
	 * 描述：比较时间和当前时间.
	 */
	public static boolean dateBeforNow(String time) {
		boolean flag =false;
		Date date =null;
		Date date2 = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = format.parse(time);
			flag=date.before(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 描述：比较时间和当前时间.
	 */
	public static boolean isCurrentDay(long time) {
		boolean flag =false;
		Calendar mCalendar = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int date1 = mCalendar.get(Calendar.DAY_OF_YEAR);
		int date2 = calendar.get(Calendar.DAY_OF_YEAR);
		if(date1-date2==0 && mCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)){
			flag = true;
		}else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 描述：比较两个时间日期差.
	 */
	public static int chaDay(long time,long time2) {
		int day=0;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time2);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Each time as its day since the epoch in the device's time zone, so a month or year
		// between the two is counted as well.
		long date1 = (time2 + mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET)) / (24 * 3600 * 1000L);
		long date2 = (time + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 3600 * 1000L);
		// Narrowing to int matters only for gaps beyond about 5.8 million years.
		day=(int) (date1-date2);
		return day;

	}

	/**
	 * 读取本地raw目录下的html文件
	 */
	public static String getHtml(Context context) {
		String html = "";
		try{
			InputStream is = context.getResources().openRawResource(R.raw.news);
			html = IOUtils.toString(is, "utf-8");
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return html;
	}
	/**
	 * 描述：验证密码.
	 *
	 * @param Password
	 *            该字段的字符串
	 * @return boolean true合法/false不合法
	 */
	public static boolean match(String Password) {
		// Whole input must be 6 to 18 ASCII letters or digits; "abc123" matches, "abc12" and
		// "abc_123" do not.
		Pattern pattern = Pattern.compile("[A-Za-z0-9]{6,18}");
		Matcher match = pattern.matcher(Password);
		return match.matches();
	}
	/**
	 * 描述：正则判断字符串是否为手机号码.
	 * 
	 * @param input
	 *            该字段的字符串
	 * @return boolean true是/false否
	 */
	public static boolean isMobileNO(String input) {
		// Accepts 13 then any digit, 15 then any digit but 4, or 18 then 0-3 or 5-9, followed by
		// exactly eight digits; "13812345678" matches, "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-3,5-9]))\\d{8}$");
		Matcher m = p.matcher(input);
		return m.matches();
	}

	/**
	 * 描述：隐藏输入法.
	 * 
	 * @param activity
	 */
	public static void hideSoftInputMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so nothing is hidden.
		View v = activity.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
