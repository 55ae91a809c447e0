// Small working replacement for WheelPicker 1.5.x's DatePicker (cn.qqtheme.framework, not served here),
// built on android.app.DatePickerDialog with only the members the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.Window;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a platform DatePickerDialog limited to the stored range and started on the stored date;
 * the setters take one-based months.
 */
public class DatePicker {

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int gravity = -1;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private final Calendar rangeStart = Calendar.getInstance();
    private final Calendar rangeEnd = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private OnDatePickListener listener;

    /**
     * mode is ignored here, so the dialog always asks for year, month and day, unlike WheelPicker,
     * where mode chooses which wheels show.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        rangeStart.set(2010, Calendar.JANUARY, 1);
        rangeEnd.set(2050, Calendar.DECEMBER, 31);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart.set(year, month - 1, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd.set(year, month - 1, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected.set(year, month - 1, day);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                if (listener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) listener).onDatePicked(String.valueOf(year),
                            String.format(Locale.getDefault(), "%02d", month + 1),
                            String.format(Locale.getDefault(), "%02d", dayOfMonth));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            if (gravity != -1) {
                window.setGravity(gravity);
            }
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
