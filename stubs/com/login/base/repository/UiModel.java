/*
 * Stand-in for the maker's login library (com.login.base, not served): holds the look of the
 * login page, which the stand-in does not show.
 */
package com.login.base.repository;

public class UiModel {
    private static final UiModel INSTANCE = new UiModel();
    private BeeLoginConfigure.UiBuilder uiBuilder;

    public static UiModel getInstance() {
        return INSTANCE;
    }

    public void setUiBuilder(BeeLoginConfigure.UiBuilder uiBuilder) {
        this.uiBuilder = uiBuilder;
    }
}
