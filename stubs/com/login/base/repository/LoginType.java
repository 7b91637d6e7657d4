/*
 * Stand-in for the maker's login library (com.login.base, not served): the ways to sign in.
 */
package com.login.base.repository;

public enum LoginType {
    WX, QQ
}
