/*
 * Three-by-two widget variant that reports false for isCommon and true for isCarton.
 */
package com.melvetro.cdday.tools;

public class DogThreeTwoWidget extends ThreeTwoWidget {
    @Override
    public boolean isCommon() {
        return false;
    }
    @Override
    public boolean isCarton() {
        return true;
    }
}
