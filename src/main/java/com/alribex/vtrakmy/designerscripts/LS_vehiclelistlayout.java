package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_vehiclelistlayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
// The scroll container spans the full height; set after scaling, as in the other layouts
views.get("vehiclescrollcontainer").vw.setTop((int)((0d)));
views.get("vehiclescrollcontainer").vw.setHeight((int)((height*1.0d-0d)));
}
}
