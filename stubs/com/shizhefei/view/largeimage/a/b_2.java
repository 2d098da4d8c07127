// Stand-in for LargeImageView's file image source (com.shizhefei.view.largeimage.a.b_2, name as LookImageActivity calls it).
package com.shizhefei.view.largeimage.a;

import java.io.File;

public class b_2 {
    private final File file;

    public b_2(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
