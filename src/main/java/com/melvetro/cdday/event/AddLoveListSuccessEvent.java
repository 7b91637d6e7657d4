/*
 * Wraps one ServerDiaryItem in a public field that the constructor sets.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;

public class AddLoveListSuccessEvent implements INoProguard {
    public ServerDiaryItem item;

    public AddLoveListSuccessEvent(ServerDiaryItem item) {
        this.item = item;
    }
}
