/*
 * Lets the user pick a birth date, shows the age it implies and saves both through a profile
 * update. onCreate loads the stored age and birth date strings and points the picker at the stored
 * date, or at today when none parses. Each picker change recomputes the age, then either keeps the
 * new date or puts the picker back on the last kept one. The title bar's save action sends the
 * last kept pair and closes with RESULT_OK once the update succeeds.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateSetActivity extends BaseTitleBarActivity implements View.OnClickListener, DatePicker.OnDateChangedListener {

    @Bind(R.id.date_picker)
    DatePicker mDatePicker;
    @Bind(R.id.tv_age)
    TextView tvAge;

    /**
     * Last kept birth date as year-month-day text. It starts as the stored value and is what save
     * sends.
     */
    private String birthDate;
    /**
     * Age as text, kept in step with birthDate and shown in tvAge.
     */
    private String ageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_date);
        ButterKnife.bind(this);
        titleBar.setTitle("出生日期");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        titleBar.setRightText("保存").setOnClickListener(this);
        ageText = UserPrefs.getString("age");
        birthDate = UserPrefs.getString("birthdays");
        tvAge.setText(ageText);
        initDatePicker();
    }

    private void initDatePicker() {
        mDatePicker.setCalendarViewShown(false);
        Date date = parseDate(birthDate);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date.getTime());
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // Calendar months are zero-based, the same as DatePicker months, so they pass straight
        // through.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is raised by one: 1990, 4, 7 becomes "1990-05-07".
        String strDate = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        Calendar calendar = parseCalendar(strDate);
        // the time elapsed since the birth date, read as a date after the epoch, gives the age in years
        calendar.setTimeInMillis(System.currentTimeMillis() - calendar.getTimeInMillis());
        int age = calendar.get(Calendar.YEAR) - 1970;
        // A date in the future gives a negative age. The fields then keep their values, and the
        // picker is re-initialised to the last kept date, or today if none parses.
        if (age >= 0) {
            this.birthDate = strDate;
            this.ageText = Integer.toString(age);
            tvAge.setText(ageText);
        } else {
            Date date = parseDate(birthDate);
            Calendar calendarback = Calendar.getInstance();
            if (date != null) {
                calendarback.setTimeInMillis(date.getTime());
            } else {
                calendarback.setTimeInMillis(System.currentTimeMillis());
            }
            ToastHelper.showMessage("年龄不能小于0岁");
            mDatePicker.init(calendarback.get(Calendar.YEAR), calendarback.get(Calendar.MONTH), calendarback.get(Calendar.DAY_OF_MONTH), this);
        }
    }

    private Date parseDate(String strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.CHINA);
        Date date = null;
        if (!TextUtils.isEmpty(strDate)) {
            try {
                date = simpleDateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private Calendar parseCalendar(String strTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(strTime);
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays up while the update runs and is dismissed on either outcome.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后");
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // The map keys match the preference keys read in onCreate.
        map.put("birthdays", this.birthDate);
        map.put("age", this.ageText);
        UserPrefs.updateProfile(this, map, new UserPrefs.ApiCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                LogUtils.logError(baseBean + "");
                // RESULT_OK tells the caller the profile changed before this screen finishes.
                setResult(RESULT_OK);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                dialog.dismiss();
                ToastHelper.show(errorMsg);
            }
        });
    }
}
