/*
 * Provides date and time helpers: formatting the current time, counting the days in a month,
 * measuring the gap between two timestamp strings in minutes or hours, comparing timestamp
 * strings, and converting between epoch milliseconds and text. A lazily created singleton carries
 * no state apart from a SimpleDateFormat field that getDateToString overwrites. Every pattern and
 * separator comes from decrypt_string.decrypt. compareNowTime parses the text that getNowTime
 * builds, so the two formats must agree. Most parse failures are caught and turned into 0, false
 * or a fixed string.
 */
package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间累计及相关工具
 */
public class TimeCalcUtils {

    private static TimeCalcUtils timeCalcUtils = null;

    private TimeCalcUtils() {
    }

    /**
     * The null check is not synchronized, so concurrent first calls can each create an instance.
     */
    public static TimeCalcUtils getInstall() {
        if (timeCalcUtils == null) {
            timeCalcUtils = new TimeCalcUtils();
        }
        return timeCalcUtils;
    }

    private SimpleDateFormat dateFormat = null;

    /**
     * 获取当前时间
     */
    public String getCurrentDateString() {
        // Formatting uses the device's default locale, and a new formatter is built on each call.
        Locale locale = Locale.getDefault();// 本地时区
        SimpleDateFormat sdfText = new SimpleDateFormat(
                decrypt_string.decrypt(new int[]{53790, 103, 103, 103, 103, 51, 83, 83, 51, 122, 122, 62, 86, 86, 36, 115, 115, 36, 109, 109}), locale);
        String str = sdfText.format(new Date());
        return str;
    }

    public String getCurrentDate() {
        // Returns the current epoch time in milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前时间24小时还是12小时制
     *
     * true为24小时制,false为12小时制
     */
    public boolean getTime24(Context context) {
        // Reads a system setting whose name comes from decrypt_string.decrypt; the result is null
        // when the setting is unset.
        String timeFormat = Settings.System.getString(context.getContentResolver(),
                decrypt_string.decrypt(new int[]{47417, 77, 80, 84, 92, 102, 8, 11, 102, 11, 13}));

        // Only an exact match gives true, so a null or any other value gives false.
        if (decrypt_string.decrypt(new int[]{49830, 148, 146}).equals(timeFormat)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前日期
     *
     */
    public String getNowTime () {
        Time time = new Time();
        // android.text.format.Time has a zero-based month, which is why one is added before
        // padding.
        time.setToNow();
        String year = thanTen(time.year);
        String month = thanTen(time.month + 1);
        String day = thanTen(time.monthDay);
        String hour = thanTen(time.hour);
        String minute = thanTen(time.minute);
        String second = thanTen(time.second);
        // Each field is padded by thanTen and joined with separators from decrypt_string.decrypt;
        // compareNowTime relies on this layout.
        String dateTime = year + decrypt_string.decrypt(new int[]{46000, 157}) + month + decrypt_string.decrypt(new int[]{46000, 157}) + day + decrypt_string.decrypt(new int[]{45699, 163}) + hour + decrypt_string.decrypt(new int[]{41841, 75}) + minute + decrypt_string.decrypt(new int[]{41841, 75}) + second;
        String logTip = decrypt_string.decrypt(new int[]{29546, 13, 15, 30, 36, 5, 29, 62, 3, 7, 15, 74, 71, 71, 84, 74, 30, 3, 7, 15, 57, 30, 24, 3, 4, 13, 74, 87, 74}) + dateTime;
        Log.d(decrypt_string.decrypt(new int[]{20374, 207, 210, 196, 222, 197, 210, 221}), logTip);
        return dateTime;
    }

    /**
     * Returns the number of days in month m of year y, using judge for February. For example,
     * y=2024 and m=2 gives 29, and m=4 gives 30. Any m outside 1..12 falls through to 31.
     */
    public int calculate(int y, int m) {

        int date = 0;
        boolean flag = judge(y);
        if ( flag && m == 2 ) {
            date = 29;
        }
        else if ( (!flag) && m == 2 ) {
            date = 28;
        }
        else if ( m == 4 || m == 6 || m == 9 || m == 11 ) {
            date = 30;
        }
        else {
            date = 31;
        }
        return date;
    }

    public boolean judge(int y) {
        // && binds tighter than ||, so this is the Gregorian leap-year rule. For example, 1900 is
        // divisible by 4 and by 100 but not by 400, so it gives false, while 2000 gives true.
        return y % 400 == 0 || y % 4 == 0 && y % 100 != 0;
    }

    public String thanTen(int time) {
        String str = null;
        // Values below 10, negatives included, get one prefix string; all other values get
        // another.
        if (time < 10) {
            str = decrypt_string.decrypt(new int[]{12249, 233}) + time;
        } else {
            str = decrypt_string.decrypt(new int[]{56471}) + time;
        }
        return str;
    }

    /**
     * 计算时间差
     *
     * @param startTime 第一个时间
     * @param endTime   结束时间
     * @return result   时间差     返回值与输入值的顺序有关
     */
    public String getTimeDifference(String startTime, String endTime) {
        final String logTip = decrypt_string.decrypt(new int[]{54520, 89945, 110447, 110862, 82188, 100630, 159, 157, 140, 172, 145, 149, 157, 188, 145, 158, 158, 157, 138, 157, 150, 155, 157, 216, 213, 213, 198, 216, 139, 140, 153, 138, 172, 145, 149, 157, 216, 197, 216}) + startTime + decrypt_string.decrypt(new int[]{45156, 72, 1, 10, 0, 48, 13, 9, 1, 68, 89, 68}) + endTime;
        final String TAG = decrypt_string.decrypt(new int[]{15473, 40, 53, 35, 57, 34, 53, 58});
        Log.d(TAG, logTip);
        long result;
        // When both inputs are null, or both are empty, the result is 0 without any parsing.
        if (( startTime == null && endTime == null ) || ( startTime.isEmpty() && endTime.isEmpty() )) {
            result = 0;
        } else {
            Date date1;
            Date date2;
            DateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{30851, 250, 250, 250, 250, 174, 206, 206, 174, 231, 231, 163, 203, 203, 185, 238, 238, 185, 240, 240}));
            try {
                // endTime is parsed first and the difference is end minus start, so an end earlier
                // than the start gives a negative result.
                date1 = sdf.parse( endTime );         //时间格式转换
                date2 = sdf.parse( startTime );
                long diff = date1.getTime() - date2.getTime();    //获取时间差的毫秒数并存入long型变量
                // Only the minute remainder is returned, not the total minutes. For example, a
                // diff of 3,725,000 ms gives day 0, hour 1, minute 2 and second 5. Since 5 seconds
                // lies in 2..60, the result becomes 3. The days and the hour are dropped.
                long day = diff / ( 24 * 60 * 60 * 1000 ); //从总毫秒数中计算相差的天数
                long hour = ( diff - day * 24 * 60 * 60 * 1000 ) / ( 60 * 60 * 1000 );  //计算相差的小时数
                long minute = ( diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 ) / ( 60 * 1000 );     //计算相差的分钟数
                long second = ( diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000 ) / ( 1000 );   //计算相差的秒数
                // second never exceeds 59, so only the lower bound matters. A negative diff gives
                // negative components and is not rounded up.
                if (second >= 2 && second <= 60) {
                    minute += 1;
                }
                result = minute;

            } catch (ParseException e) {
                // A parse failure is logged through YDLogger and gives 0.
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{33546, 126, 99, 103, 111, 42, 55, 52, 42}) + e.getMessage());
                result = 0;
            }
        }
        final String logTip1 = decrypt_string.decrypt(new int[]{33665, 236, 232, 239, 244, 245, 228, 242, 161, 188, 161}) + result;
        Log.d(TAG, logTip1);
        return String.valueOf( result );
    }

    /*
    获取小时差
     */
    public String getTimeDifferenceHour(String startTime, String endTime) {
        SimpleDateFormat sf = new SimpleDateFormat( decrypt_string.decrypt(new int[]{27839, 198, 198, 198, 198, 146, 242, 242, 146, 219, 219, 159, 247, 247, 133, 210, 210}) );
        long diff;
        String hour = null;
        try {
            Date d1 = sf.parse( startTime );
            Date d2 = sf.parse( endTime );
            diff = d2.getTime() - d1.getTime();
            // The hours are returned as a float string. For example, a 90-minute gap is 5,400,000
            // / 3,600,000 = 1.5, which gives "1.5".
            hour = Float.toString( (float) diff / ( 1000 * 60 * 60 ) );
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns a fixed string from decrypt_string.decrypt.
            hour = decrypt_string.decrypt(new int[]{40805});
        }
        return hour;
    }

    /**
     * 按分隔符拆分字符串, 返回第 position 段 (1-5), 其他值返回 null
     */
    public String getJsonParseShiJian(String str, int position) {
        // Splits the input at the first and last occurrence of one separator, the first occurrence
        // of a second, and the last of a third. If any separator is missing, indexOf returns -1
        // and substring throws StringIndexOutOfBoundsException.
        String data1 = str.substring( 0, str.indexOf( decrypt_string.decrypt(new int[]{5649, 60}) ) );
        String data2 = str.substring( str.indexOf( decrypt_string.decrypt(new int[]{5649, 60}) ) + 1, str.lastIndexOf( decrypt_string.decrypt(new int[]{5649, 60}) ) );
        String data3 = str.substring( str.lastIndexOf( decrypt_string.decrypt(new int[]{5649, 60}) ) + 1, str.indexOf( decrypt_string.decrypt(new int[]{9428, 244}) ) );
        String data4 = str.substring( str.indexOf( decrypt_string.decrypt(new int[]{9428, 244}) ) + 1, str.lastIndexOf( decrypt_string.decrypt(new int[]{46239, 165}) ) );
        String data5 = str.substring( str.lastIndexOf( decrypt_string.decrypt(new int[]{46239, 165}) ) + 1, str.length() );
        String data = null;

        // Any position outside 1..5 leaves data null.
        switch (position) {
            case 1:
                data = data1;
                break;
            case 2:
                data = data2;
                break;
            case 3:
                data = data3;
                break;
            case 4:
                data = data4;
                break;
            case 5:
                data = data5;
                break;


        }
        return data;
    }

    public  int strToInt(String str) {
        // Throws NumberFormatException when str is not a decimal integer.
        int num = Integer.parseInt( str );
        return num;
    }

    /**
     * 输入参数需要对比的时间
     * true代表传入的时间不早于当前时间
     */
    public boolean compareNowTime(String str) {
        SimpleDateFormat df = new SimpleDateFormat( decrypt_string.decrypt(new int[]{6306, 219, 219, 219, 219, 143, 239, 239, 143, 198, 198, 130, 234, 234, 152, 207, 207}) );
        try {
            Date d1 = df.parse( str );
            // The current time is taken as text from getNowTime and parsed with this method's own
            // pattern. Its precision is limited to what that pattern reads.
            String nowTime = getNowTime();
            Date d2 = df.parse( nowTime );//当前时间
            long diff = d2.getTime() - d1.getTime();//差值为毫秒
            // The difference is now minus the given time, so a time equal to now counts as true. A
            // parse failure falls through to false.
            return diff <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /*
    将时间戳转为字符串
     */
    public String getDateToString(long time) {
        Date d = new Date( time );
        // Each call replaces the shared dateFormat field with a new formatter.
        dateFormat = new SimpleDateFormat( decrypt_string.decrypt(new int[]{18979, 90, 90, 90, 90, 14, 110, 110, 14, 71, 71, 3, 107, 107, 25, 78, 78}) );
        return dateFormat.format( d );
    }

    /**
     * 将字符串 --> 时间戳
     */
    public long dataOne(String user_time) {
        // Parsing uses Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat( decrypt_string.decrypt(new int[]{20138, 211, 211, 211, 211, 135, 231, 231, 135, 206, 206, 138, 226, 226, 144, 199, 199
            }), Locale.CHINA );
        Date d;
        long l = 0;
        try {
            d = sdf.parse( user_time );
            l = d.getTime();
        } catch (ParseException e) {
            // A parse failure returns 0, which cannot be told apart from the epoch instant itself.
            e.printStackTrace();
        }
        return l;
    }


    /*
    比较两个时间, time2 不早于 time1 时返回 true
     */
    public boolean compareTwoTime(String time1, String time2) {
        // Uses a shorter pattern than compareTwoTime2. Equal times return true, and a parse
        // failure returns false.
        SimpleDateFormat df = new SimpleDateFormat( decrypt_string.decrypt(new int[]{44474, 195, 195, 195, 195, 151, 247, 247, 151, 222, 222}) );
        try {
            Date d1 = df.parse( time1 );
            Date d2 = df.parse( time2 );
            long diff = d2.getTime() - d1.getTime();
            return diff >= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Works the same way as compareTwoTime, but with a longer pattern, so inputs must carry the
     * extra fields.
     */
    public boolean compareTwoTime2(String time1, String time2) {
        SimpleDateFormat df = new SimpleDateFormat( decrypt_string.decrypt(new int[]{20167, 190, 190, 190, 190, 234, 138, 138, 234, 163, 163, 231, 143, 143, 253, 170, 170
            }) );

        try {
            Date d1 = df.parse( time1 );
            Date d2 = df.parse( time2 );
            long diff = d2.getTime() - d1.getTime();
            return diff >= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }


    /*
    截取最后一个分隔符之前的部分
     */
    public String getTimeYear(String time) {
        // Keeps the text before the last separator. If there is no separator, lastIndexOf gives -1
        // and substring throws.
        String year = time.substring( 0, time.lastIndexOf( decrypt_string.decrypt(new int[]{23812, 36}) ) );
        return year;
    }

    /**
     * 将小数部分换算为 60 进制后重新拼接
     */
    private String convertTime(String str){
        // The text is split at its last separator into a whole part and a fractional part. The
        // fractional part is given a prefix, parsed as a float and multiplied by 60. That product
        // is cut at its own separator and rejoined with the whole part between two suffix strings.
        // An input without the separator makes substring throw.
        String fen = str.substring( 0, str.lastIndexOf( decrypt_string.decrypt(new int[]{48494, 64}) ) );
        String miao = str.substring( str.lastIndexOf( decrypt_string.decrypt(new int[]{48494, 64}) ) + 1, str.length() );
        String s = decrypt_string.decrypt(new int[]{38336, 240, 238}) + miao;
        String format = Float.toString( Float.parseFloat( s ) * 60);
        String substring = format.substring( 0, format.lastIndexOf( decrypt_string.decrypt(new int[]{48494, 64}) ) );
        return fen + decrypt_string.decrypt(new int[]{61293, 111458, 101019}) + substring + decrypt_string.decrypt(new int[]{56625, 102199});
    }

}
