/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.view;

import com.yy.yyeva.file.IEvaFileContainer;

public interface IEvaAnimView {
    void startPlay(IEvaFileContainer container);

    void stopPlay();

    boolean isRunning();
}
