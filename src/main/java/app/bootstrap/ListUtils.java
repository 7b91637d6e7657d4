package app.bootstrap;

import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** Sorts the list in place by its items' own order. */
    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        Collections.sort(list);
    }
}
