// Stand-in for the animation library's (penfeizhou APNG4Android) GifDrawable: only what the callers use, the
// frame decoder of a GIF source.
package com.github.penfeizhou.animation.gif;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.Loader;

public class GifDrawable {
    private final FrameSeqDecoder decoder;

    public GifDrawable(Loader loader) {
        decoder = new FrameSeqDecoder(loader);
    }

    public FrameSeqDecoder getFrameSeqDecoder() {
        return decoder;
    }
}
