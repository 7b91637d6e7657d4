/*
 * List-widget provider that inherits all its behaviour from ThreeTwoListWidget unchanged.
 */
package com.melvetro.cdday.tools;

public class GreenThreeTwoListWidget extends ThreeTwoListWidget {
}
