/* Stand-in for the SVGA player's decoded animation (see SVGAParser): the stand-in never makes one. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
