// Stand-in for LargeImageView's file image source (com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory).
package com.shizhefei.view.largeimage.factory;

import java.io.File;

/**
 * Only holds the file; here LargeImageView does the decoding, not this factory.
 */
public class FileBitmapDecoderFactory {
    private final File file;

    public FileBitmapDecoderFactory(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
