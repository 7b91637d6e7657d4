package com.melvetro.cdday.base;

import app.bootstrap.BaseFragment2;

/**
 * The app's page base under the name its tab pages and screens import; BaseFragment2 holds it.
 */
public abstract class BaseFragment extends BaseFragment2 {
}
