/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.file;

import android.media.MediaExtractor;

import java.io.File;

/** The video file the player reads, and what it keeps about it. */
public interface IEvaFileContainer {
    int getEvaMp4Type();

    void setEvaMp4Type(int openglVersion);

    String getMd5();

    void startRandomRead();

    int read(byte[] b, int offset, int size);

    void skip(long needSkipBytes);

    void closeRandomRead();

    void setDataSource(MediaExtractor extractor);

    void setEvaJson(String json);

    String getEvaJson();

    File getFile();

    void close();
}
