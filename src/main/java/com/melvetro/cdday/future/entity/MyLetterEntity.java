/*
 * Plain data holder for one of the user's letters, with content, id, address and author.
 */
package com.melvetro.cdday.future.entity;

import com.melvetro.cdday.keep.INoProguard;

public  class MyLetterEntity  implements INoProguard {
    public String content;
    public String letterId; // 信Id
    public String addressContent; //收信地址,收件人
    public String author; //发信人
}
