package com.melvetro.cdday.tools;

/**
 * The 2x2 widget of the launcher's list: an unbound one shows its style with the empty overlay.
 */
public class PinkTwoTwoWidget extends TwoTwoWidget {
    @Override
    public boolean isCommon() {
        return false;
    }
}
