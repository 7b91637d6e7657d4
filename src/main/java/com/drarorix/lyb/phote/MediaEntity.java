package com.drarorix.lyb.phote;

import java.io.Serializable;

/**
 * A picture of a left message, as the preview shows it: its address on the feedback server.
 */
public class MediaEntity implements Serializable {
    public String serverPath;
}
