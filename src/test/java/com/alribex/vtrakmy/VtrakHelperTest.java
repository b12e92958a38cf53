/*
 * Tests vtrakhelper's static rules for the vehicle list: a colour name mapped to a status, a speed
 * mapped to a colour, and a colour plus a type mapped to an icon bitmap taken from its per-colour
 * maps.
 */
package com.alribex.vtrakmy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The status, speed colour and icon rules of the vehicle list. */
@RunWith(RobolectricTestRunner.class)
public class VtrakHelperTest {
	@Test
	public void statusComesFromTheColourIgnoringCase() throws Exception {
		assertEquals("Running", vtrakhelper._getstatusfromcolortext(null, "GREEN"));
		assertEquals("Stopped", vtrakhelper._getstatusfromcolortext(null, "red"));
		assertEquals("Idle", vtrakhelper._getstatusfromcolortext(null, "Blue"));
		assertEquals("Offline", vtrakhelper._getstatusfromcolortext(null, "black"));
		// The empty colour text maps to Unknown.
		assertEquals("Unknown", vtrakhelper._getstatusfromcolortext(null, ""));
	}

	@Test
	public void speedColourBlendsGreenToRedWithinZeroToHundred() throws Exception {
		// Speeds are clamped to 0..100 and each channel is blended linearly. At 50, red is
		// (76+244)/2 = 160, green is (175+67)/2 = 121 and blue is (80+54)/2 = 67.
		assertEquals(Colors.ARGB(255, 76, 175, 80), vtrakhelper._getspeedcolor(null, -5));
		assertEquals(Colors.ARGB(255, 160, 121, 67), vtrakhelper._getspeedcolor(null, 50));
		assertEquals(Colors.ARGB(255, 244, 67, 54), vtrakhelper._getspeedcolor(null, 180));
	}

	@Test
	public void unknownTypesAndColoursFallBackToTheNavigationAndBlackIcons() throws Exception {
		AppHost host = new AppHost();
		// Process globals build the bitmap maps that the lookups below are compared against by
		// identity.
		vtrakhelper._process_globals();
		BA ba = new BA(host.app, null, null, "", "test");
		// Colour and type are trimmed and lowercased before the lookup.
		Object car = vtrakhelper._getvehiclebitmap(ba, " green ", " CAR ").getObject();
		assertSame(vtrakhelper._vehiclegreenbitmap.Get("car"), car);
		// An unknown type falls back to the others icon, and an unknown colour falls back to the
		// black map. Empty inputs get both fallbacks.
		assertSame(vtrakhelper._vehicleredbitmap.Get("others"), vtrakhelper._getvehiclebitmap(ba, "Red", "Van").getObject());
		assertSame(vtrakhelper._vehicleblackbitmap.Get("bus"), vtrakhelper._getvehiclebitmap(ba, "Purple", "bus").getObject());
		assertSame(vtrakhelper._vehicleblackbitmap.Get("others"), vtrakhelper._getvehiclebitmap(ba, "", "").getObject());
	}
}
