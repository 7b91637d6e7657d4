/*
 * Response wrapper pairing an extra string with one AstroData payload; both start null.
 */
package com.melvetro.cdday.zxc;

import com.melvetro.cdday.keep.INoProguard;

public class AstroResp implements INoProguard {
    public String extra;
    public AstroData astroData;
}
