package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_mapwithpanellayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
// The map fills the space below the action bar and the data control panel
views.get("mainmap").vw.setTop((int)((views.get("actionbar").vw.getHeight()+views.get("datacontrolpanel").vw.getHeight())));
// Example: height 1280 with top 200 leaves the map 1080 tall; set the top first.
views.get("mainmap").vw.setHeight((int)((height*1.0d-views.get("mainmap").vw.getTop())));
}
}
