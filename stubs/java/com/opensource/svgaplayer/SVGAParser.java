/*
 * Stand-in for the SVGA player's parser (com.github.yyued:SVGAPlayer-Android, not served by the
 * registries this project uses). It decodes nothing: every decode reports onError, so callers run
 * their "no animation" path. Only the members the project calls are here.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();

    public static final class Companion {
        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> file);
    }

    public void init(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        callback.onError();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }
}
