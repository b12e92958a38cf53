/*
 * Scales all views in this layout after setting the scale rate to 0.3, which scaleAll then
 * applies.
 */
package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_popupmenulayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
