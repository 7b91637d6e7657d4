/*
 * Empty marker event; WriteLetterActivity finishes itself when it receives one from the default
 * EventBus.
 */
package com.melvetro.cdday.future.event;

import com.melvetro.cdday.keep.INoProguard;

public class CloseWriteEvent implements INoProguard {

    public CloseWriteEvent() {
        
    }
}
