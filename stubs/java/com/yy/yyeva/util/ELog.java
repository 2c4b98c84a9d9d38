/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.util;

public final class ELog {
    public static final ELog INSTANCE = new ELog();
    private boolean debug;
    private IELog log;

    private ELog() {
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLog(IELog log) {
        this.log = log;
    }

    public void i(String tag, String msg) {
        if (log != null) log.i(tag, msg);
    }
}
