/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
