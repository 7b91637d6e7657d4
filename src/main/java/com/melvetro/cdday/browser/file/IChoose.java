/*
 * Chooser contract: bind the result target with use, start with choose, and pass activity results
 * back through onActivityResult.
 */
package com.melvetro.cdday.browser.file;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface IChoose<T> {

    void choose();

    IChoose<T> use(T t);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
