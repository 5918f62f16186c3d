/*
 * Tells whether two "yyyy-MM-dd HH:mm:ss" timestamps lie more than a given number of whole minutes
 * apart, in either order.
 */
package com.fenterix.nppvpatientclient.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeIntervalUtil {
    public static boolean isTimeDifferenceGreaterThan(String timeString1, String timeString2,int timeT) {
        // 定义时间字符串的日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 计算两组时间的时差
        long timeDifference = 0;
        try {
            // 将字符串解析成日期对象
            Date date1 = formatter.parse(timeString1);
            Date date2 = formatter.parse(timeString2);

            // 计算两组时间的时差
            timeDifference = Math.abs(date2.getTime() - date1.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            // A string that fails to parse, including null, makes the result false.
            return false;
        }
        // 判断时差是否大于给定的时间（单位：分钟）
        return timeDifference / (60 * 1000) > timeT;
    }
}
