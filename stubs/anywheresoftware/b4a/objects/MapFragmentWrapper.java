// Stand-in for the Google Maps view that the layouts name mainmap (it needs Google Play services,
// which cannot be had here): a plain view that keeps the markers, lines and camera that the app
// gives it, and draws them as dots and lines around the camera.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

public class MapFragmentWrapper extends ViewWrapper<View> {
	public final ArrayList<MarkerWrapper> markers = new ArrayList<MarkerWrapper>();
	public final ArrayList<double[]> line = new ArrayList<double[]>();
	public double cameraLatitude, cameraLongitude;
	public float cameraZoom;

	public class MarkerWrapper {
		public double latitude, longitude;
		public final String title;
		public final Bitmap icon;

		MarkerWrapper(double latitude, double longitude, String title, Bitmap icon) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.title = title;
			this.icon = icon;
		}

		public void SetPosition(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
			getObject().invalidate();
		}
	}

	@Override
	protected View createView(Context context) {
		return new View(context) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			private float x(double lon) {
				return (float) (getWidth() / 2 + (lon - cameraLongitude) * 256 * Math.pow(2, cameraZoom) / 360);
			}

			private float y(double lat) {
				return (float) (getHeight() / 2 - (lat - cameraLatitude) * 256 * Math.pow(2, cameraZoom) / 360);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawColor(Color.rgb(232, 238, 224));
				paint.setColor(Color.rgb(30, 136, 229));
				paint.setStrokeWidth(6);
				for (int i = 1; i < line.size(); i++)
					canvas.drawLine(x(line.get(i - 1)[1]), y(line.get(i - 1)[0]), x(line.get(i)[1]), y(line.get(i)[0]), paint);
				for (MarkerWrapper m : markers)
					if (m.icon != null)
						canvas.drawBitmap(m.icon, x(m.longitude) - m.icon.getWidth() / 2, y(m.latitude) - m.icon.getHeight() / 2, null);
					else
						canvas.drawCircle(x(m.longitude), y(m.latitude), 12, paint);
			}
		};
	}

	public MarkerWrapper AddMarker3(double latitude, double longitude, String title, Bitmap icon) {
		MarkerWrapper m = new MarkerWrapper(latitude, longitude, title, icon);
		markers.add(m);
		getObject().invalidate();
		return m;
	}

	/** A line through the points, each a {latitude, longitude} pair. */
	public void AddPolyline(anywheresoftware.b4a.objects.collections.List points) {
		for (int i = 0; i < points.getSize(); i++)
			line.add((double[]) points.Get(i));
		getObject().invalidate();
	}

	public void MoveCamera(double latitude, double longitude, float zoom) {
		cameraLatitude = latitude;
		cameraLongitude = longitude;
		cameraZoom = zoom;
		getObject().invalidate();
	}

	public void Clear() {
		markers.clear();
		line.clear();
		getObject().invalidate();
	}
}
