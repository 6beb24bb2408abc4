/*
 * Canvas transform for the sliding menu, which swings the menu in as it opens. The camera angle,
 * sideways offset and depth all follow percentOpen. The rotation pivot slides from the left edge
 * to the right edge.
 */
package ua.in.nexus.webapp.slide_menu;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.animation.Interpolator;

import com.slidingmenu.lib.SlidingMenu;

public class CustomAnimation implements SlidingMenu.CanvasTransformer {

	private Camera camera = new Camera();

	private float mFromDegrees = 290; 
	private float mToDegrees = 360;
	private float width;
	private float height; 
	private float centerX;
	private float centerY; 
	private float currentCenterX; 
	private static Interpolator interp = new Interpolator() { 
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t + 1.0f;
		}
	};

	public CustomAnimation(float w, float h) {
		width = w;
		height = h;
		centerX = width / 2;
		centerY = height / 2;
	}

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		Matrix matrix = canvas.getMatrix();
		camera.save();
		// Runs linearly from 290° at 0 to 360° at 1, so at 0.5 it is 325°.
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * percentOpen;
		camera.rotateY(degrees);
		currentCenterX = percentOpen * width;
		// The X offset runs from -200 to 0 and the depth from width to 0, so a fully open menu
		// sits flat with no shift.
		camera.translate(200f * percentOpen - 200f, 0, width - currentCenterX);
		camera.getMatrix(matrix);
		// The pre- and post-translations make the rotation turn about (currentCenterX, centerY)
		// instead of the canvas origin.
		matrix.preTranslate(-currentCenterX, -centerY);
		matrix.postTranslate(currentCenterX, centerY);
		canvas.setMatrix(matrix);
		// Restoring the camera keeps each frame's rotation and translation from adding to the
		// previous one.
		camera.restore();
	}
}
