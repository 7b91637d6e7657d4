package com.drarorix.lyb.base;

/**
 * Marks the feedback module's classes that are read by reflection (Gson), so they keep their
 * names.
 */
public interface INoProguard {
    boolean isAvailable();
}
