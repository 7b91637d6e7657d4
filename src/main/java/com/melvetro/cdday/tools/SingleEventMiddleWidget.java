package com.melvetro.cdday.tools;

/**
 * The 2x2 widget the app pins: an unbound one shows the plain empty layout.
 */
public class SingleEventMiddleWidget extends TwoTwoWidget {
    @Override
    public boolean isCommon() {
        return true;
    }
}
