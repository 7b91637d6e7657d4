package com.melvetro.cdday.imagepicker.entity;

import java.io.Serializable;

/**
 * A folder of the media store, as a folder row of the picker shows it.
 */
public class ImageSet implements Serializable {
}
