package job.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text as the backend and the pickers write it: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or
 * "yyyy-MM"; a plain number is read as seconds (10 digits) or milliseconds.
 */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** Re-formats date text; text that does not parse is returned as it is. */
    public static String format(String date, String pattern) {
        long millis = toMillis(date);
        return millis == 0 ? (date == null ? "" : date) : format(millis, pattern);
    }

    public static String formatDate(String date) {
        return format(date, "MM-dd");
    }

    /** A chat time: the clock for today, the day for this year, else the whole date. */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(millis, "yyyy-MM-dd HH:mm");
        }
        return format(millis, now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm");
    }

    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" without the clock. */
    public static String getCurrentTime(boolean withTime) {
        return format(System.currentTimeMillis(), withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
    }

    public static String getToday() {
        return getCurrentDate();
    }

    /** Milliseconds of the date text, 0 when it is empty or does not parse. */
    public static long toMillis(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        String text = date.trim();
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static long getTimeMillis(String date) {
        return toMillis(date);
    }

    public static long parseTime(String date) {
        return toMillis(date);
    }

    /** The time from now until the given date, negative once it has passed. */
    public static long getTimeDifference(String date) {
        return toMillis(date) - System.currentTimeMillis();
    }

    public static Calendar parseCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar parseToCalendar(String date, String pattern) {
        return parseCalendar(date, pattern);
    }

    /** 1 when the first date is later, 0 when equal, -1 when earlier or either does not parse. */
    public static int compareDate(String first, String second, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return Integer.signum(format.parse(first).compareTo(format.parse(second)));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int compare(String first, String second, String pattern) {
        return compareDate(first, second, pattern);
    }

    /** Whole days from the first "yyyy-MM-dd" date to the second. */
    public static int daysBetween(String from, String to) {
        return (int) Math.round((parseCalendar(to, "yyyy-MM-dd").getTimeInMillis() - parseCalendar(from, "yyyy-MM-dd").getTimeInMillis()) / (double) DAY);
    }

    /** True when the birthday ("yyyy-MM" or longer) lies at least 16 years back. */
    public static boolean isOldEnough(String birthday) {
        long born = toMillis(birthday);
        if (born == 0) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -16);
        return born <= limit.getTimeInMillis();
    }
}
