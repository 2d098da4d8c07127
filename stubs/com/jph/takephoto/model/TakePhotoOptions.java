// Stand-in for TakePhoto's com.jph.takephoto.model.TakePhotoOptions (built by FeedbackActivity).
package com.jph.takephoto.model;

/**
 * The Builder ignores setCorrectImage, which the library stores.
 */
public class TakePhotoOptions {

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
