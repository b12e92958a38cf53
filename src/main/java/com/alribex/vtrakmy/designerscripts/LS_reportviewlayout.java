/*
 * Applies the 0.3 scale rate to all views in this layout, setting the rate before scaleAll runs.
 */
package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_reportviewlayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
