/*
 * Empty marker event with no fields; it implements INoProguard.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

public class ShowNextYearStarGuideEvent implements INoProguard {
}
