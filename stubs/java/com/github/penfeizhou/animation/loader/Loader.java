// Stand-in for the animation library's (penfeizhou APNG4Android) Loader: the source of an animated image.
package com.github.penfeizhou.animation.loader;

import java.io.IOException;
import java.io.InputStream;

public interface Loader {
    InputStream obtain() throws IOException;
}
