package com.melvetro.cdday.imagepicker;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * What the picker lists and how many pictures may be taken: in single mode a tap takes one
 * picture at once, otherwise pictures are checked up to totalCnt and then handed over together.
 */
public class ImagePickerConfig implements Serializable {

    public boolean isSingleMode;
    public boolean showCamera;
    public int totalCnt = 1;
    public HashSet<MimeType> mimeTypes = new HashSet<>(MimeType.ofImage());

    public static class Builder {

        private final ImagePickerConfig config = new ImagePickerConfig();

        public Builder setMimeTypes(Set<MimeType> mimeTypes) {
            config.mimeTypes = new HashSet<>(mimeTypes);
            return this;
        }

        public Builder setSingleMode(boolean singleMode) {
            config.isSingleMode = singleMode;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setTotalCnt(int totalCnt) {
            config.totalCnt = totalCnt;
            return this;
        }

        public ImagePickerConfig build() {
            return config;
        }
    }
}
