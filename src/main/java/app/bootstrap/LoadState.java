/*
 * Int codes for load states, from -1 (unset) to 4 (empty); the annotation exists only in source.
 */
package app.bootstrap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadState {
    int STATE_UNSET = -1;
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_SUCCESS = 2;
    int STATE_FAILED = 3;
    int STATE_EMPTY = 4;
}
