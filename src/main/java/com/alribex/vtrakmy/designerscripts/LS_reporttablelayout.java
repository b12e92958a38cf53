/*
 * Scales every view in this layout at rate 0.3, set before the scaleAll call that uses it.
 */
package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_reporttablelayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
