package com.melvetro.cdday.edit.interfaces;

import app.bootstrap.DateTimePicker;

/**
 * Gives access to the date and clock pickers and clears the clock.
 */
public interface ITimePick {
    void clearClock();
    DateTimePicker getDatePicker();
    DateTimePicker getClockTimePicker();
}
