package app.bootstrap.core.common.shared.util;

import app.bootstrap.BaseFragment2;

/**
 * The app's page base under the name the web page imports; BaseFragment2 holds it.
 */
public abstract class BaseFragment extends BaseFragment2 {
}
