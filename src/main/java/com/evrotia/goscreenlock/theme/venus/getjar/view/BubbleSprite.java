/*
 * Animates one bubble bitmap inside a mutable RectF that draw advances on each call, using the
 * wall-clock milliseconds since the previous frame. Fade in, fade out, random drift, a
 * squash-and-stretch bounce and a decelerating slide on each axis each run while their timestamp
 * field is non-zero, and stop when it is set to 0. The start methods and reset set those
 * timestamps, and resumeTimers rebases them after a pause. Drift is held while any slide runs, and
 * checkBounds clamps the rect to just outside the screen edges. A finished fade-out is reported to
 * the SpriteListener.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;

import java.util.Random;

public final class BubbleSprite {
	private boolean		enabled;
	
	/**
	 * Paint alpha from 0 to 255, applied on every draw; the fades rewrite it from their float
	 * accumulators.
	 */
	private int			alpha;


	/**
	 * Mode 0 draws the bitmap scaled vertically by the rect's height-to-width ratio, so the bounce
	 * visibly squashes it; any other value draws it unscaled.
	 */
	private int			mode;

	private Random		random;

	private int			color;

	/**
	 * Number of rise-and-fall cycles to run, chosen in reset as 5 to 9; bounceCount counts the
	 * finished ones.
	 */
	private int			bounceLimit;

	private int			bounceCount;

	private boolean		rising;

	/**
	 * Starting speed of each bounce half-cycle in pixels per millisecond; with bounceAccel it
	 * falls to zero after about 200 ms (0.05 / 0.00025), moving each edge roughly 5 px.
	 */
	private float		bounceSpeed		= .05f;

	private float		bounceVelocity	= bounceSpeed;

	private float		bounceAccel		= .00025f;

	private long		slideXTime		= 0;

	private float		slideXVelocity	= 0f;

	/**
	 * Slide deceleration in pixels per ms squared; startSlideX gives it the sign opposite to the
	 * starting velocity.
	 */
	private float		slideXAccel		= LocaleHelper.scale(4.5f) / 100000f;

	private long		slideYTime		= 0;

	private float		slideYVelocity	= 0f;

	private float		slideYAccel		= LocaleHelper.scale(4.5f) / 100000f;

	private long		driftTime		= 0;

	private float		driftX; // speed

	private float		driftY; // speed

	private long		fadeInTime		= 0;

	/**
	 * Alpha units per millisecond: fading in from 0 reaches 255 after about 6.4 s, while fading
	 * out at .03 from 255 takes about 8.5 s.
	 */
	private float		fadeInRate		= .04f;

	private float		fadeInAlpha		= 0f;

	private long		fadeOutTime		= 0;

	private float		fadeOutRate		= .03f;

	private float		fadeOutAlpha	= 0f;


	private Bitmap		bitmap			= null;

	private Context		context;

	private SpriteListener	listener;

	/**
	 * Rect size captured at construction; the bounce restores bottom from boundsHeight after each
	 * cycle.
	 */
	private float boundsWidth;

	private float boundsHeight;

	private long bounceTime = 0;

	public BubbleSprite(Context context, RectF bounds, int color, int alpha, Random rand, SpriteListener listener, int mode) {
		this.context = context;
		this.bounds = bounds;
		this.color = color;
		this.alpha = alpha;
		this.enabled = true;
		this.random = rand;
		this.listener = listener;
		this.mode = mode;
		if (bounds != null) {
			boundsWidth = bounds.width();
			boundsHeight = bounds.height();
		}
		// Always true here; picks one of five drawables named circle_1 to circle_5 at random.
		if (bitmap == null) {
			int index = random.nextInt(5) + 1;
			int id = context.getResources().getIdentifier("circle_" + index, "drawable", context.getPackageName());
			bitmap = BitmapLoader.load(context, id);
		}
	}

	/**
	 * Moves the clock of each running effect to now, so the paused interval is not counted as
	 * elapsed time on the next draw; effects whose time is 0 stay stopped.
	 */
	public final void resumeTimers() {
		if (fadeInTime != 0) {
			fadeInTime = System.currentTimeMillis();
		}
		if (driftTime != 0) {
			driftTime = System.currentTimeMillis();
		}
		if (bounceTime != 0) {
			bounceTime = System.currentTimeMillis();
		}
		if (slideXTime != 0) {
			slideXTime = System.currentTimeMillis();
		}
		if (slideYTime != 0) {
			slideYTime = System.currentTimeMillis();
		}

		if (fadeOutTime != 0) {
			fadeOutTime = System.currentTimeMillis();
		}
	}

	public final void draw(Canvas canvas, Paint paint) {
		try {
			if (enabled) {
				if (fadeInTime != 0) {
					long elapsed = System.currentTimeMillis() - fadeInTime;
					fadeInTime = System.currentTimeMillis();
					fadeInAlpha += elapsed * fadeInRate;
					this.alpha = (int) (fadeInAlpha + .5f);
					if (this.alpha < 0) {
						this.alpha = 0;
					}
					if (this.alpha >= 255) {
						this.alpha = 255;
						fadeInAlpha = this.alpha;
						fadeInTime = 0;
					}
				}

				if (bounds != null) {
					if (driftTime != 0) {
						long elapsed = System.currentTimeMillis() - driftTime;
						driftTime = System.currentTimeMillis();
						// Drift is held while either slide runs, but driftTime still advances, so
						// no jump builds up for when the slide ends.
						if (slideXTime + slideYTime <= 0) {
							bounds.offset(driftX * elapsed, elapsed * driftY);
							// Picks a new random drift only when the rect was clamped at an edge
							// and is still heading past it; the new pick may head the same way and
							// be replaced again next frame.
							switch (checkBounds()) {
								case 0:
									if (driftX < 0) {
										startDrift();
									}
									break;
								case 1:
									if (driftY < 0) {
										startDrift();
									}
									break;
								case 2:
									if (driftX > 0) {
										startDrift();
									}
									break;
								case 3:
									if (driftY > 0) {
										startDrift();
									}
									break;
							}
						}
					}
				} 
				
				if (bounds != null) {
					if (bounceTime != 0) {
						long elapsed = System.currentTimeMillis() - bounceTime;
						bounceTime = System.currentTimeMillis();
						// Rising moves top up and bottom down, growing the rect by about 10 px,
						// and the falling half shrinks it back. After the fall, bottom is reset
						// from boundsHeight, and the next cycle starts only while bounceCount is
						// below bounceLimit; otherwise bounceTime stays 0.
						if (rising) {
							bounceVelocity -= bounceAccel * elapsed;
							bounds.top -= bounceVelocity * elapsed;
							bounds.bottom += bounceVelocity * elapsed;
							if (bounceVelocity <= 0.0f) {
								rising = false;
								bounceVelocity = bounceSpeed;
							}
						} else {
							bounceVelocity -= bounceAccel * elapsed;
							bounds.top += bounceVelocity * elapsed;
							bounds.bottom -= bounceVelocity * elapsed;
							if (bounceVelocity <= 0.0f) {
								bounds.bottom = bounds.top + boundsHeight;
								rising = true;
								bounceVelocity = bounceSpeed;

								bounceTime = 0;
								bounceCount++;
								if (bounceCount < bounceLimit) {
									bounceTime = System.currentTimeMillis();
								}
							}
						}
					}
				}
				boolean moved = false;
				if (bounds != null) {
					if (slideXTime != 0) {
						long elapsed = System.currentTimeMillis() - slideXTime;
						slideXTime = System.currentTimeMillis();
						slideXVelocity += slideXAccel * elapsed;
						// The slide ends once velocity shares the sign of the deceleration, that
						// is, once it has crossed zero, so a slide started at velocity 0 ends on
						// its first frame. From velocity v with deceleration a it lasts about
						// |v/a| ms.
						if (slideXVelocity * slideXAccel >= 0.0f) {
							slideXTime = 0;
							slideXVelocity = 0.0f;
						}
						bounds.offset(slideXVelocity * elapsed, 0);
						moved = true;
					}
				}
				if (bounds != null) {
					if (slideYTime != 0) {
						long elapsed = System.currentTimeMillis() - slideYTime;
						slideYTime = System.currentTimeMillis();
						slideYVelocity += slideYAccel * elapsed;
						if (slideYVelocity * slideYAccel >= 0.0f) {
							slideYTime = 0;
							slideYVelocity = 0.0f;
						}
						bounds.offset(0, slideYVelocity * elapsed);
						moved = true;
					}
				} 
				// Slides are not clamped step by step; one clamp afterwards keeps the rect no more
				// than fully off any screen edge.
				if (moved) {
					checkBounds();
				}

				if (fadeOutTime != 0) {
					long elapsed = System.currentTimeMillis() - fadeOutTime;
					fadeOutTime = System.currentTimeMillis();
					fadeOutAlpha -= elapsed * fadeOutRate;
					this.alpha = (int) (fadeOutAlpha + 0.5f);
					if (this.alpha > 255) {
						this.alpha = 255;
					}
					// fadeOutTime is zeroed before the listener is called, so the notice comes
					// once per fade-out.
					if (this.alpha <= 0) {
						this.alpha = 0;
						fadeOutAlpha = alpha;
						fadeOutTime = 0;
						if (listener != null) {
							listener.onFadeOutFinished(this);
						}
					}
				}
			}

			// Reached even when disabled, drawing at the last alpha and position; any exception
			// ends the frame silently.
			paint.setAlpha(alpha);
			if (mode == 0) {
				canvas.save();
				canvas.scale(1, bounds.height()
						/ bounds.width(), bounds.centerX(), bounds
						.centerY());
				canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
				canvas.restore();
			} else {
				canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts a new bounce sequence of 5 to 9 cycles from the rising phase.
	 */
	public final void reset() {
		bounceLimit = random.nextInt(5) + 5;
		bounceCount = 0;
		bounceTime = System.currentTimeMillis();
		bounceVelocity = bounceSpeed;
		rising = true;
	}

	private RectF	bounds;

	/**
	 * Clamps the rect so it lies at most fully outside each screen edge, returning 0 left, 1 top,
	 * 2 right, 3 bottom or -1; when both axes clamp, the vertical code is returned. Example: width
	 * 40 and left -55 moves left to -40 and returns 0.
	 */
	private int checkBounds() {
		int res = -1;
		if (bounds != null) {
			if (bounds.left <= -bounds.width()) {
				bounds.offset(-bounds.width() - bounds.left, 0);
				res = 0;
			} else if (bounds.left >= LocaleHelper.screenWidth) {
				bounds.offset(LocaleHelper.screenWidth - bounds.left, 0);
				res = 2;
			}
			if (bounds.top <= -bounds.height()) {
				bounds.offset(0, -bounds.height() - bounds.top);
				res = 1;
			} else if (bounds.top >= LocaleHelper.screenHeight) {
				bounds.offset(0, LocaleHelper.screenHeight - bounds.top);
				res = 3;
			}
		}
		return res;
	}

	/**
	 * Positive velocity moves right; the acceleration takes the opposite sign so the slide slows
	 * down.
	 */
	public final void startSlideX(float velocity) {
		if (velocity > 0.0f) {
			slideXAccel = -Math.abs(slideXAccel);
		} else {
			slideXAccel = Math.abs(slideXAccel);
		}

		slideXVelocity = velocity;
		slideXTime = System.currentTimeMillis();
	}

	/**
	 * Gives the vertical deceleration the sign opposite to the velocity, then starts the slide.
	 */
	public final void startSlideY(float velocity) {
		if (velocity > 0.0f) {
			slideYAccel = -Math.abs(slideXAccel);
		} else {
			slideYAccel = Math.abs(slideXAccel);
		}

		slideYVelocity = velocity;
		slideYTime = System.currentTimeMillis();
	}

	/**
	 * nextInt() % 5 lies in -4..4, so each axis gets -0.02 to 0.02 px per ms; a result of 3 gives
	 * 0.015, or 15 px per second. Nothing happens without a Random.
	 */
	public final void startDrift() {
		if (random != null) {
			driftTime = System.currentTimeMillis();
			driftX = random.nextInt() % 5 / 200f;
			driftY = random.nextInt() % 5 / 200f;
		}
	}

	/**
	 * Cancels any fade-out and fades up from the current alpha.
	 */
	public final void startFadeIn() {
		fadeOutTime = 0;
		fadeInTime = System.currentTimeMillis();
		fadeInAlpha = alpha;
	}

	/**
	 * Cancels any fade-in and fades down from the current alpha.
	 */
	public final void startFadeOut() {
		fadeInTime = 0;
		fadeOutTime = System.currentTimeMillis();
		fadeOutAlpha = alpha;
	}

	public final void setEnabled(boolean b) {
		this.enabled = b;
	}

	/**
	 * Zero before reset is called and after the bounce sequence has ended.
	 */
	public final long getBounceTime() {
		return bounceTime;
	}

	public final int getMode() {
		return mode;
	}

	/**
	 * Once the bitmap is null, draw's exception is caught and nothing is drawn.
	 */
	public final void recycleBitmap() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}

}
