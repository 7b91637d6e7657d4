/*
 * Callback with a single no-argument end notice.
 */
package com.melvetro.cdday.interfaces;

public interface IResultCallback {

    void end();
}
