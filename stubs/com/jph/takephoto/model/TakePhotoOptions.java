// Stand-in for TakePhoto's com.jph.takephoto.model.TakePhotoOptions (built by FeedbackActivity).
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
