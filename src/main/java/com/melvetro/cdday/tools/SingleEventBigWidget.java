package com.melvetro.cdday.tools;

/**
 * The 3x2 widget the app pins for the plain styles and from an event's page: common, not cartoon.
 */
public class SingleEventBigWidget extends ThreeTwoWidget {
    @Override
    public boolean isCommon() {
        return true;
    }
    @Override
    public boolean isCarton() {
        return false;
    }
}
