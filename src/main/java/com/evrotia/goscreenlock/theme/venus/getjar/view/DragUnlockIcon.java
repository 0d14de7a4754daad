/*
 * Animates one unlock target that the user drags a finger toward: it pops in, follows the touch
 * once grabbed, springs back with a wobble when let go, and pops out. onTouchMove decides grab and
 * release from the distance between the touch and the icon's home center. onStateChanged must then
 * be called each frame to advance the follow, spring-back and spin phases, and draw paints the
 * result. The static triggered flag and shown/hidden counters are shared by every instance, so
 * only one icon can be grabbed at a time, and callbacks fire once three animations have finished.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evrotia.goscreenlock.theme.venus.getjar.ActionLauncher;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

public class DragUnlockIcon implements ThemeWidget {

	/**
	 * Home position, restored by resetPosition and by the end of the spring-back; it also fixes
	 * the center of the trigger zone.
	 */
	private int initialLeft = 0;
	private int initialTop = 0;
	private UnlockView.UnlockType type = null;
	private Context context;
	private Paint paint = null;
	private Bitmap bitmap = null;
	private Rect bounds = null;
	/**
	 * Starts at 0, so nothing is visible until animateIn raises it.
	 */
	private float scale = 0.0f;
	private float rotation = 0.0f;
	private boolean selected = false;
	private boolean releasing = false;
	private boolean spinning = false;
	private boolean inFinished = false;
	private boolean outFinished = false;
	private int width = 0;
	private int height = 0;
	/**
	 * Start of whichever phase (follow, spring-back, spin) is running; each phase measures its own
	 * elapsed fraction from it.
	 */
	private long startTime = 0;
	private int touchX;
	private int touchY;
	/**
	 * Meaning depends on phase: while grabbed it is icon center minus touch point at grab time;
	 * while releasing it is the displacement from home at release time.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	private BounceInterpolator easeInterpolator = new BounceInterpolator();
	private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2.0f);
	private CycleInterpolator cycleInterpolator = new CycleInterpolator(2.0f);

	private Unlockable callback = null;

	/**
	 * Static, so shared by all instances; the third finished in/out animation fires the callback.
	 */
	private static int shownCount = 0;
	private static int hiddenCount = 0;
	/**
	 * Static lock so at most one icon is grabbed until its spring-back completes.
	 */
	private static boolean triggered = false;
	private int triggerDistance = ScreenScaler.scaleWidth(150);

	public DragUnlockIcon(Context context, UnlockView.UnlockType type, Paint paint, Bitmap bitmap, Rect bounds,
			Unlockable callback) {

		this.context = context;
		this.type = type;
		this.paint = paint;
		this.bounds = bounds;
		this.bitmap = bitmap;
		this.callback = callback;

		initialLeft = this.bounds.left;
		initialTop = this.bounds.top;
		width = this.bounds.width();
		height = this.bounds.height();

		// Constructing any icon zeroes the shared counters for every icon.
		shownCount = 0;
		hiddenCount = 0;
	}

	public final void draw(Canvas canvas) {
		canvas.save();
		// Scale and rotation pivot on the current center, so a scale of 0 draws nothing.
		canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
		canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
		canvas.drawBitmap(bitmap, null, bounds, paint);
		canvas.restore();
	}

	/**
	 * Clears shared static state too, so it affects every icon, but leaves position and scale
	 * alone.
	 */
	public final void reset() {

		shownCount = 0;
		hiddenCount = 0;
		inFinished = false;
		outFinished = false;
		triggered = false;
		selected = false;
	}

	public final void resetPosition() {
		reset();
		scale = 0.0f;
		rotation = 0.0f;
		bounds.left = initialLeft;
		bounds.right = bounds.left + width;
		bounds.top = initialTop;
		bounds.bottom = bounds.top + height;
	}

	/**
	 * Returns whether the icon was grabbed, launching its action only in that case; TYPE_HOME
	 * passes a null action name.
	 */
	public final boolean launchAction() {
		if (selected) {
			switch (type) {
			case TYPE_HOME:
				ActionLauncher.launch(context, null);
				break;
			case TYPE_PHONE:
				ActionLauncher.launch(context, "phone");
				break;
			case TYPE_SMS:
				ActionLauncher.launch(context, "sms");
				break;
			default:
				break;
			}
		}
		return selected;
	}

	public final void onTouchMove(int x, int y) {
		touchX = x;
		touchY = y;
		int centerX = initialLeft + width / 2;
		int centerY = initialTop + height / 2;
		// Measured from the home center, not the current bounds, so dragging the icon along does
		// not move the zone. Example: home center (100,200), touch (190,320) gives
		// sqrt(8100+14400)=150, which is not below a trigger distance of 150, so no grab.
		double distance = Math.sqrt(Math.pow(centerX - x, 2) + Math.pow(centerY - y, 2));

		if (distance < triggerDistance) {
			if (!triggered) {
				// Double-checked under the class lock because triggered is static; only the first
				// icon reached claims the grab.
				synchronized (DragUnlockIcon.class) {
					if (!triggered) {
						triggered = true;
						selected = true;
						startTime = System.currentTimeMillis();
						// With this offset onStateChanged glides the icon so its center lands on
						// the touch point after 50 ms.
						offsetX = bounds.centerX() - x;
						offsetY = bounds.centerY() - y;

						// vibrate
						Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						// No delay, then a 50 ms pulse; -1 means the pattern does not repeat.
						long pattern[] = { 0, 50 };
						vibrator.vibrate(pattern, -1);
					}
				}
			}
		} else {
			// triggered stays set here and is cleared only when the spring-back ends, so no other
			// icon can be grabbed in between.
			if (selected) {
				selected = false;
				releasing = true;
				startTime = System.currentTimeMillis();
				offsetX = bounds.left - initialLeft;
				offsetY = bounds.top - initialTop;
			}
		}
	}

	/**
	 * The parameter is the shared start time of the pop-in, separate from the startTime field; the
	 * animation lasts 300 ms.
	 */
	public final void animateIn(long startTime) {
		if (inFinished) {
			return;
		}

		float elapsed = (System.currentTimeMillis() - startTime) / 300.0f;
		// A negative fraction (start still in the future) returns with nothing changed; past 1 the
		// icon is marked finished and keeps the scale of its last frame rather than exactly 1.
		if (elapsed < 0.0f || elapsed > 1.0f) {
			if (elapsed > 1.0f) {
				synchronized (DragUnlockIcon.class) {
					shownCount++;
					inFinished = true;
					// Every icon finishing from the third one onward calls cancelDrag.
					if (shownCount >= 3) {
						// Finished
						if (callback != null) {
							callback.cancelDrag();
						}
					}
				}
			}
			return;
		}
		scale = easeInterpolator.getInterpolation(elapsed);

	}

	/**
	 * Shrinks scale linearly from 1 to 0 over 300 ms, with no bounce.
	 */
	public final void animateOut(long startTime) {
		if (outFinished) {
			return;
		}

		float elapsed = (System.currentTimeMillis() - startTime) / 300.0f;
		if (elapsed < 0.0f || elapsed > 1.0f) {
			if (elapsed > 1.0f) {
				synchronized (DragUnlockIcon.class) {
					hiddenCount++;
					outFinished = true;
					if (hiddenCount >= 3) {
						// Finished
						if (callback != null) {
							callback.resetButtons();
						}
					}
				}
			}
			// Also hit before the start time, so the icon stays hidden until the pop-out begins.
			scale = 0.0f;
			return;
		}
		scale = 1.0f - elapsed;
	}

	@Override
	public final void onStateChanged(int state) {

		// For the first 50 ms the icon glides from home toward the touch; after that its center
		// tracks the latest touch point directly.
		if (selected) {
			int x = touchX;
			int y = touchY;
			float elapsed = (System.currentTimeMillis() - startTime) / 50.0f;
			if (elapsed < 0.0f || elapsed > 1.0f) {
				bounds.left = x - bounds.width() / 2;
				bounds.right = bounds.left + width;
				bounds.top = y - bounds.height() / 2;
				bounds.bottom = bounds.top + height;
			} else {
				bounds.left = (int) (initialLeft - (offsetX * elapsed));
				bounds.right = bounds.left + width;
				bounds.top = (int) (initialTop - (offsetY * elapsed));
				bounds.bottom = bounds.top + height;
			}
		}

		// Spring-back over 300 ms; on completion it snaps home, frees the grab lock and starts the
		// spin.
		if (releasing) {
			float elapsed = (System.currentTimeMillis() - startTime) / 300.0f;
			if (elapsed < 0.0f || elapsed > 1.0f) {
				bounds.left = initialLeft;
				bounds.right = bounds.left + width;
				bounds.top = initialTop;
				bounds.bottom = bounds.top + height;
				triggered = false;
				releasing = false;
				spinning = true;
				startTime = System.currentTimeMillis();
			} else {
				float p = overshootInterpolator.getInterpolation(elapsed);
				// OvershootInterpolator with tension 2 goes past 1 before settling, so 1 - p turns
				// negative and the icon briefly passes beyond home.
				bounds.left = (int) (initialLeft + (offsetX * (1.0f - p)));
				bounds.right = bounds.left + width;
				bounds.top = (int) (initialTop + (offsetY * (1.0f - p)));
				bounds.bottom = bounds.top + height;
			}
		}

		// Wobble over 600 ms: CycleInterpolator(2) gives two full sine cycles, scaled to ±50
		// degrees.
		if (spinning) {
			float elapsed = (System.currentTimeMillis() - startTime) / 600.0f;
			if (elapsed < 0.0f || elapsed > 1.0f) {
				rotation = 0;
				spinning = false;
			} else {
				rotation = cycleInterpolator.getInterpolation(elapsed) * 50.0f;
			}
		}
	}

	@Override
	public final void release() {
		BitmapLoader.recycle(bitmap);
		bitmap = null;

		context = null;
		type = null;
		paint = null;
		bounds = null;
		easeInterpolator = null;
		overshootInterpolator = null;
		cycleInterpolator = null;
		callback = null;
	}
}
