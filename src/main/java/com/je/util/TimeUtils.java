/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" and checks whether at least a given number of
 * whole hours have passed since a stamp in that format. diffFormatTimeHours formats the current
 * time with the same pattern and passes both strings to compareFormatTimeHours, which parses them
 * back and compares the hour difference. Each call creates its own SimpleDateFormat, so no
 * formatter instance is shared.
 */
package com.je.util;

import com.je.natives.LogHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static String timeMark1 = "logindate1";

    public static String getFormatTimeNow() {

        String timeNow;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate =  new Date(System.currentTimeMillis());
        timeNow = sdf.format(curDate);
        LogHelper.logD(String.format("getFormatTimeNow timeNow : %s", timeNow));

        return timeNow;
    }

    public static boolean diffFormatTimeHours(String timeBegin, int hours) {

        LogHelper.logD(String.format("DiffTime timeBegin :%s", timeBegin));

        String timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        return compareFormatTimeHours(timeBegin, timeNow, hours);
    }

    private static boolean compareFormatTimeHours(String time1, String time2,int hours) {
        boolean ret = false;
        //如果想比较日期则写成"yyyy-MM-dd"就可以了
        //定义时间格式
        DateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A parse failure prints its stack trace, and any other throwable is swallowed; in both
        // cases ret stays false.
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            // 把日期转换为毫秒
            long ti1 = date1.getTime();
            long ti2 = date2.getTime();
            //相差几小时
            long hi = (ti2 - ti1) / (1000*60*60);
            if (hi >= hours) {
                ret = true;
                LogHelper.logD(String.format("hi %s 大于或者等于 %s小时", hi, hours));
            }
            else{
                LogHelper.logD(String.format("hi %s 小于 %s小时", hi, hours));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return ret;
    }
}
