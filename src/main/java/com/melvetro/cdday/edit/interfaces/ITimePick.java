/*
 * Declares clearing the clock plus access to the date and clock time pickers.
 */
package com.melvetro.cdday.edit.interfaces;

import com.bigkoo.pickerview.view.TimePickerView;

public interface ITimePick {
    void clearClock();
    TimePickerView getDatePicker();
    TimePickerView getClockTimePicker();
}
