/*
 * Stand-in for the cys core kit's bean marker (com.cys.core.repository), which the registry does not serve:
 * a bean says whether it holds usable data.
 */
package com.cys.core.repository;

public interface INoProguard {
    boolean isAvailable();
}
