/*
 * Three-by-two widget variant that reports false for both isCommon and isCarton.
 */
package com.melvetro.cdday.tools;

public class BlueThreeTwoWidget extends ThreeTwoWidget {
    @Override
    public boolean isCommon() {
        return false;
    }
    @Override
    public boolean isCarton() {
        return false;
    }
}
