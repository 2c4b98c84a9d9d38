// Stand-in for the animation library's (penfeizhou APNG4Android) FileLoader: reads the image from a file path.
package com.github.penfeizhou.animation.loader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader implements Loader {
    private final String path;

    public FileLoader(String path) {
        this.path = path;
    }

    @Override
    public InputStream obtain() throws IOException {
        return new FileInputStream(path);
    }
}
