/*
 * Lets the user rename a day and change its target date. newInstance passes the day in the
 * arguments bundle, and onCreate reads it back, or starts a day dated now when there is none.
 * onViewCreated fills in the name and date and wires the date and save taps. pickDate opens a
 * lunar or a Gregorian picker, and both write back to day.targetDate and refresh the label. Saving
 * rejects an empty name, stamps createDate on the first save, hands the day to DayRepository and
 * closes the host activity.
 */
package com.melvetro.cdday.edit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.DayEntity;

import java.util.Calendar;

import app.bootstrap.CalendarUtils;
import app.bootstrap.DayRepository;
import app.bootstrap.ToastUtils2;

/**
 * EditActivity's page, the old editor of a day (DayEntity): its name and target date, picked as a
 * lunar date when the day is lunar; saving writes the day through DayRepository and closes the page.
 */
public class EditFragment extends Fragment {
    /**
     * The argument key shared by newInstance and onCreate.
     */
    private static final String KEY_DAY = "bundle_day_entity";
    private DayEntity day;

    public static EditFragment newInstance(DayEntity dayEntity) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DAY, dayEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without newInstance. A bundle without
        // a day falls through to a new day whose target is the current time.
        day = requireArguments().getParcelable(KEY_DAY);
        if (day == null) {
            day = new DayEntity();
            day.targetDate = System.currentTimeMillis();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        EditText etName = view.findViewById(R.id.et_name);
        TextView tvDate = view.findViewById(R.id.tv_date);
        etName.setText(day.name);
        showDate(tvDate);
        tvDate.setOnClickListener(v -> pickDate(tvDate));
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            // The name is trimmed first, so a name made only of spaces counts as empty and nothing
            // is saved.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showToast("请输入名称");
                return;
            }
            day.name = name;
            // A createDate of 0 marks a day that has never been saved. Later edits keep the first
            // stamp.
            if (day.createDate == 0) {
                day.createDate = System.currentTimeMillis();
            }
            DayRepository.getInstance().saveDay(day);
            // The host activity closes right after saveDay returns.
            requireActivity().finish();
        });
    }

    private void pickDate(TextView tvDate) {
        Calendar calendar = Calendar.getInstance();
        // Both pickers open on the day's current target date.
        calendar.setTimeInMillis(day.targetDate);
        if (day.isLunar == 1) {
            LunarPickerFragment picker = LunarPickerFragment.Companion.newInstance(calendar);
            picker.setOnConfirmClickListener(solar -> {
                // A null result from the lunar picker leaves the target date and label unchanged.
                if (solar != null) {
                    day.targetDate = solar.getTimeInMillis();
                    showDate(tvDate);
                }
            });
            picker.show(getChildFragmentManager(), "lunar_picker");
        } else {
            new DatePickerDialog(requireContext(), (picker, year, month, dayOfMonth) -> {
                // Only year, month and day are replaced, so the earlier time of day carries over.
                // DatePickerDialog and Calendar both number months from 0, so no month conversion
                // is needed.
                calendar.set(year, month, dayOfMonth);
                day.targetDate = calendar.getTimeInMillis();
                showDate(tvDate);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void showDate(TextView tvDate) {
        // The date is formatted as a lunar date only when isLunar is exactly 1.
        tvDate.setText(CalendarUtils.formatDate(day.targetDate, day.isLunar == 1));
    }
}
