package com.melvetro.cdday.tools;

/**
 * The 3x2 widget the app pins for the character styles: common and cartoon.
 */
public class CommonThreeTwoWidget extends ThreeTwoWidget {
    @Override
    public boolean isCommon() {
        return true;
    }
    @Override
    public boolean isCarton() {
        return true;
    }
}
