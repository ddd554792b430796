// Stand-in for the AndroidPicker library (cn.qqtheme.framework.picker) class DatePicker. Small
// working replacement: an AlertDialog holding an android.widget.DatePicker limited to the range
// given; OK hands the chosen date to the listener as "yyyy", "MM", "dd" strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Locale;

/**
 * Setters keep each date as a cleared Calendar at midnight, with the month made 0-based; show()
 * applies the range only when both ends are set, swaps the ends if reversed, and clamps the shown
 * date into the range.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Calendar selected = Calendar.getInstance();
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    /** Months are 1-based here and below. */
    public void setRangeStart(int year, int month, int day) {
        rangeStart = date(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = date(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = date(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        Calendar shown = (Calendar) selected.clone();
        if (rangeStart != null && rangeEnd != null) {
            // Either end may be the earlier one.
            Calendar min = rangeStart.before(rangeEnd) ? rangeStart : rangeEnd;
            Calendar max = min == rangeStart ? rangeEnd : rangeStart;
            picker.setMinDate(min.getTimeInMillis());
            picker.setMaxDate(max.getTimeInMillis());
            if (shown.before(min)) {
                shown = min;
            } else if (shown.after(max)) {
                shown = max;
            }
        }
        picker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH), null);
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The widget's month is 0-based, so 1 is added before padding: March,
                            // month 2, is passed as "03".
                            listener.onDatePicked(String.format(Locale.US, "%04d", picker.getYear()),
                                    String.format(Locale.US, "%02d", picker.getMonth() + 1),
                                    String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                        }
                    }
                })
                .show();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }
}
