/*
 * Scales every view of this layout by the 0.3 rate; setScaleRate has to run before scaleAll reads
 * it.
 */
package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_mainlayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
