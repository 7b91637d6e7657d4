/*
 * Callback that receives the new theme style as an int.
 */
package com.melvetro.cdday.theme;

public interface IThemeListener {
    void onThemeStyleChange(int style);
}
