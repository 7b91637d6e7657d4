/*
 * Field-less marker class identified solely by its type.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

public class CloseScheduleDetailPageEvent implements INoProguard {
}
