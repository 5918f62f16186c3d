/*
 * Formats a count of seconds as zero-padded hours and minutes, through a lazily created shared
 * instance.
 */
package com.fenterix.nppvpatientclient.util;

import android.content.Context;

public class ToolsUtil {

    private Context mContext;
    private static ToolsUtil toolsUtil;

    public static ToolsUtil getInstance(Context context) {
        if (toolsUtil == null) {
            toolsUtil = new ToolsUtil(context);
        }
        return toolsUtil;
    }

    private ToolsUtil(Context context) {
        // The application context is stored, so the static instance does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /***
     * 将秒转换成对应时间
     *
     * 若传入参数为  6345
     * hh = 1
     * mm = 45
     * 则返回 01小时45分钟
     * 若输入参数为  378
     * hh = 0
     * mm = 6
     * 则返回  00小时06分钟
     * ***/

    public String timeConversion(int sec) {
        int hh = sec >= 3600 ? sec / 3600 : 0;
        // For example, 3725 gives hh 1 and a remainder of 125, so mm is 2 and the result is
        // "01小时02分钟"; leftover seconds are dropped.
        int mm = sec >= 3600 ? ((sec % 3600) >= 60 ? ((sec % 3600) / 60) : 0) : sec / 60;
        String timeStr = "";
        timeStr = hh < 10 ? "0" + hh : hh + "";
        timeStr += "小时";
        timeStr += (mm < 10 ? "0" + mm : mm + "");
        timeStr += "分钟";
        return timeStr;
    }
}
