package com.alribex.vtrakmy.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_loginlayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
// Scaling runs first so the positions below use scaled logo sizes.
LayoutBuilder.scaleAll(views);
// Center the logo horizontally and place it 155dip above the vertical center
views.get("logoimageview").vw.setLeft((int)((width*1.0d-views.get("logoimageview").vw.getWidth())/2d));
// Example: height 1280, logo 200, scale 2 gives top (1280-200)/2-310 = 230.
views.get("logoimageview").vw.setTop((int)((height*1.0d-views.get("logoimageview").vw.getHeight())/2d-155d*scale));
// Input panel goes 8dip below the logo
views.get("inputpanel").vw.setTop((int)((views.get("logoimageview").vw.getTop()+views.get("logoimageview").vw.getHeight()+(8d*scale))));
}
}
