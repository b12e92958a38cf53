/*
 * Starts the stub server and the app's launcher under Robolectric with native graphics. It prints
 * the stub server's two base URLs, walks the top activity's view tree to print its visible text,
 * and saves the drawn window as a PNG.
 */
package com.alribex.vtrakmy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the stub server, then the app's launcher activity under
 * Robolectric; prints what the screen on top shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost().withServer();
		System.out.println("Stub server: " + host.server.vtrakBaseUrl() + " and " + host.server.messagingBaseUrl());
		host.launch();
		Activity screen = host.top();
		System.out.println("Screen on top: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
		View root = screen.getWindow().getDecorView();
		// Drawing needs the decor view's laid-out size, and a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(picture));
		// The path is relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture saved: target/screen.png");
		host.close();
	}

	/**
	 * Skips any view that is not VISIBLE, along with its whole subtree. Each text view is printed
	 * indented two spaces per level. Its hint is shown in brackets only when the field is empty
	 * and a hint is set.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			System.out.println(indent + v.getClass().getSimpleName() + ": " + (t.length() > 0 || t.getHint() == null ? t.getText() : "[" + t.getHint() + "]"));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
