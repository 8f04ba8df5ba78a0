package com.lanterex.sfrzmobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 判断日期是否是今天
 */
public class IsToday {

    //登录时间的保存格式
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * @param day "yyyy-MM-dd"格式的日期（后面可带时间）
     * @return 与当前时间是同一天时为true
     * @throws ParseException day为空或格式不对
     */
    public static boolean IsTodayOk(String day) throws ParseException {
        if (day == null) {
            throw new ParseException("day is null", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        format.setLenient(false);
        Date date = format.parse(day);
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR);
    }
}
