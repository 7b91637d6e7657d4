/*
 * Stand-in for the maker's network library (com.cys.net, not served): gives the parameters or
 * headers that app.bootstrap.ApiClient adds to each request of a tag.
 */
package com.cys.net.interfaces;

import java.util.Map;

public interface ICustomParamCallback {
    Map<String, String> getParams();
}
