package com.melvetro.cdday.keep;

/**
 * 标记无需混淆
 */

public interface INoProguard {
}
