/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.util;

public interface IELog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
