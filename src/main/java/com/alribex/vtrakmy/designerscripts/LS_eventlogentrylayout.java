/*
 * Scales every view in this layout, setting the scale rate to 0.3 first because scaleAll applies
 * that rate.
 */
package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_eventlogentrylayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
