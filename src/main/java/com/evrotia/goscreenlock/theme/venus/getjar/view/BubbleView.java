package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws drifting translucent bubbles over the lock screen, spawning new ones every two seconds and
 * tilting them with the orientation sensor.
 */
public final class BubbleView extends View implements SensorEventListener, ThemeWidget, SpriteListener
{

	/**
	 * ARGB colours with partial alpha; the first and last entries are equal, so that colour is
	 * picked twice as often.
	 */
	private static final int[] bubbleColors =
	{
			0xb24fb5e9, 0x88f3ff37, 0xafe3c4ff, 0x9fc1ffc0, 0xb24fb5e9
	};
	private long lastRefreshTime = 0;
	private Handler handler = new BubbleHandler(this);
	int alpha = 255;
	long fadeStartTime = 0;
	int fadeStartAlpha;
	int fadeDuration;
	int fadeTargetAlpha;
	List bubbles = new ArrayList();
	Paint paint = new Paint();
	/**
	 * Cap on each slide step taken from one sensor change, scaled from dp.
	 */
	private static final float sensorLimit = LocaleHelper.scaleDp(0.5f);
	Bitmap bitmap;
	Matrix matrix;
	Random random;
	private float lastSensorX, lastSensorY;

	public BubbleView(final Context context)
	{
		super(context);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		random = new Random();
		initBubbles();
	}

	/**
	 * Adds one bubble of the given mode unless that mode already has its cap: mode 0 up to 3,
	 * modes 1 and 2 up to 8. Initial bubbles start visible with alpha 127 to 253; later ones start
	 * at 0.
	 */
	final private void spawnBubble(final int mode, final boolean isInit)
	{
		int alphaTarget = isInit ? 127 + Math.abs(random.nextInt() % 127) : 0;
		int modes = 0;
		if (bubbles != null)
		{
			for (int i = bubbles.size() - 1; i >= 0; i--)
			{
				if (((BubbleSprite) bubbles.get(i)).getMode() == mode)
				{
					modes++;
				}
			}
		}
		int sizeTarget;
		// Drawing the colour before the cap check still consumes a random value even when the
		// spawn is skipped.
		int color = bubbleColors[random.nextInt(bubbleColors.length)];
		switch (mode)
		{
			case 0:
				if (modes < 3)
				{
					sizeTarget = 50 + Math.abs(random.nextInt() % 20);
					sizeTarget = LocaleHelper.scaleDp(sizeTarget);
				}
				else
				{
					return;
				}
				break;
			case 1:
				if (modes < 8)
				{
					sizeTarget = 40 + Math.abs(random.nextInt() % 20);
					sizeTarget = LocaleHelper.scaleDp(sizeTarget);
				}
				else
				{
					return;
				}
				break;
			case 2:
				if (modes < 8)
				{
					sizeTarget = 15 + Math.abs(random.nextInt() % 25);
					sizeTarget = LocaleHelper.scaleDp(sizeTarget);
				}
				else
				{
					return;
				}
				break;
			default:
				return;
		}
		// Position is taken modulo the space left after the size, so the screen must be larger
		// than the bubble; the rect is twice sizeTarget wide, so it may still run past the edge.
		int bubbleX = Math.abs(random.nextInt()) % (LocaleHelper.screenWidth - sizeTarget);
		int bubbleY = Math.abs(random.nextInt()) % (LocaleHelper.screenHeight - sizeTarget);

		BubbleSprite bubble = new BubbleSprite(getContext(), new RectF(bubbleX, bubbleY, bubbleX
				+ (sizeTarget << 1), bubbleY + (sizeTarget << 1)), color, alphaTarget, random, this, mode);
		bubble.startFadeIn();
		bubble.startDrift();

		// fade the bubble out after a random lifetime
		Message fadeOutMsg = handler.obtainMessage();
		fadeOutMsg.what = 119;
		fadeOutMsg.obj = bubble;
		// Fade-out comes 6 to 12 seconds after spawning; removal happens later through
		// onFadeOutFinished.
		handler.sendMessageDelayed(fadeOutMsg, 6000 + Math.abs(random.nextInt()) % 6000);

		if (bubbles != null)
		{
			bubbles.add(bubble);
		}

	}

	private void initBubbles()
	{
		matrix = new Matrix();
		lastRefreshTime = System.currentTimeMillis();

		// Six attempts, but capped modes skip, so fewer than six bubbles can result.
		for (int i = 0; i < 6; i++)
		{
			spawnBubble(Math.abs(random.nextInt()) % 3, true);
		}
	}

	/**
	 * Also restores full view alpha in case a fade had lowered it.
	 */
	public final void resume()
	{
		alpha = 255;
		if (bubbles != null)
		{
			for (int i = bubbles.size() - 1; i >= 0; i--)
			{
				((BubbleSprite) bubbles.get(i)).resumeTimers();
				((BubbleSprite) bubbles.get(i)).setEnabled(true);
			}
		}
	}

	public final void pause()
	{
		if (bubbles != null)
		{
			for (int i = bubbles.size() - 1; i >= 0; i--)
			{
				((BubbleSprite) bubbles.get(i)).setEnabled(false);
			}
		}
	}

	@Override
	public final void onStateChanged(final int time)
	{
		postInvalidate();
	}

	/**
	 * Clears pending fade-out messages before the list is dropped, so none fire on discarded
	 * sprites.
	 */
	@Override
	public final void release()
	{
		if (bitmap != null)
		{
			if (!bitmap.isRecycled())
			{
				bitmap.recycle();
			}
			bitmap = null;
		}
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		if (bubbles != null)
		{
			for (BubbleSprite spr : (List<BubbleSprite>) bubbles)
			{
				spr.recycleBitmap();
			}
			bubbles.clear();
			// After this bubbles and paint are null; onDraw would throw, which its catch swallows.
			bubbles = null;
		}
		paint = null;
	}

	@Override
	protected final void onDraw(final Canvas canvas)
	{
		try
		{
			// fadeStartTime 0 means no view-level fade is running.
			if (fadeStartTime == 0)
			{
			}
			else
			{
				// ease-out from fadeStartAlpha to fadeTargetAlpha over fadeDuration
				long timeElapsed = System.currentTimeMillis() - fadeStartTime;
				float as = fadeStartAlpha;
				float at = fadeTargetAlpha;
				long td = fadeDuration;
				float targetAlpha;
				if (timeElapsed < 0)
				{
					targetAlpha = as;
				}
				else
				{
					// Constant deceleration reaching the target at td: alpha(t) = as + v0*t -
					// a*t*t/2. Example as=0, at=255, td=1000 gives 127 at t=500 and 255 at t=1000.
					float a = 2 * (at - as) / (td * td);
					float v0 = a * td;
					if (timeElapsed > td)
					{
						targetAlpha = at;
					}
					else
					{
						// timeElapsed >> 1 halves with integer truncation, so odd times round down
						// by half a millisecond.
						targetAlpha = as + v0 * timeElapsed - (a * timeElapsed) * (timeElapsed >> 1);
					}
				}
				this.alpha = (int) targetAlpha;
				if (timeElapsed >= fadeDuration)
				{
					fadeStartTime = 0;
				}
			}
			if (this.alpha > 255)
			{
				this.alpha = 255;
			}
			else if (this.alpha < 0)
			{
				this.alpha = 0;
			}
			// At most one spawn round per two seconds, driven by redraws rather than a timer.
			if (System.currentTimeMillis() - lastRefreshTime > 2000)
			{
				lastRefreshTime = System.currentTimeMillis();
				int spawnTarget = Math.abs(random.nextInt()) % 6 + 1;
				for (int i = 0; i < spawnTarget; i++)
				{
					spawnBubble(Math.abs(random.nextInt()) % 3, false);
				}
				for (int i = bubbles.size() - 1; i >= 0; i--)
				{
					// Randomly restarts about half of the large mode-0 bubbles that are not
					// currently bouncing.
					if (((BubbleSprite) bubbles.get(i)).getMode() == 0 && random.nextBoolean()
							&& ((BubbleSprite) bubbles.get(i)).getBounceTime() == 0)
					{
						((BubbleSprite) bubbles.get(i)).reset();
					}
				}
			}
			for (int i = bubbles.size() - 1; i >= 0; i--)
			{
				((BubbleSprite) bubbles.get(i)).draw(canvas, paint);
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public final void onSensorChanged(final SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			// Deltas are against the last reading that passed the threshold, not the previous
			// event; values are negated to map device tilt to screen direction.
			float sensorX = -event.values[2] - lastSensorX;
			float sensorY = -event.values[1] - lastSensorY;
			// Only changes of 15 or more trigger a slide; smaller jitter accumulates until it
			// crosses the threshold.
			if (Math.abs(sensorX) >= 15)
			{
				sensorX =
						sensorX > sensorLimit ? sensorLimit : (sensorX < -sensorLimit ? -sensorLimit : sensorX);
				if (bubbles != null)
				{
					for (int i = bubbles.size() - 1; i >= 0; i--)
					{
						((BubbleSprite) bubbles.get(i)).startSlideX(sensorX * (1 + random.nextFloat() / 2f) / 12);
					}
				}
				lastSensorX = -event.values[2];
			}
			if (Math.abs(sensorY) >= 15)
			{
				sensorY =
						sensorY > sensorLimit ? sensorLimit : (sensorY < -sensorLimit ? -sensorLimit : sensorY);
				if (bubbles != null)
				{
					for (int i = bubbles.size() - 1; i >= 0; i--)
					{
						((BubbleSprite) bubbles.get(i)).startSlideY(sensorY * (1 + random.nextFloat() / 2f) / 12);
					}
				}
				lastSensorY = -event.values[1];
			}
		}
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
	{
	}

	@Override
	public final void onFadeOutFinished(final BubbleSprite sprite)
	{
		// Fade-out can finish after release has nulled the list.
		if (bubbles != null && bubbles.contains(sprite))
		{
			bubbles.remove(sprite);
		}
	}
}
