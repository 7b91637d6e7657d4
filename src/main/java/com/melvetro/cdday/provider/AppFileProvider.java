package com.melvetro.cdday.provider;

import androidx.core.content.FileProvider;

/**
 * FileProvider subclass registered under its own class name.
 */
public class AppFileProvider extends FileProvider {

}
