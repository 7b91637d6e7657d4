package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * 显示未登录引导
 */
public class ShowLoginGuideEvent implements INoProguard {
}
