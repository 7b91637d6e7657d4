/*
 * Plain data holder for one letter: its content and its send time string.
 */
package com.melvetro.cdday.future.entity;

import com.melvetro.cdday.keep.INoProguard;

public  class LetterEntity  implements INoProguard {
    public String content;
    public String send_time;
}
