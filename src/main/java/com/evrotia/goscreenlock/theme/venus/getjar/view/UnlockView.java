/*
 * Lock-screen view in which the user drags a central knob toward one of three DragUnlockIcon
 * targets (phone, home, SMS). A touch that starts inside the knob marks it pressed. Moves shift
 * the knob and its glow and pass the knob centre to each icon. On release the icons are asked in
 * order to launch, and if none does, the knob springs back. The spring-back, the glow rotation and
 * the icons' in and out animations advance only in onStateChanged, which an outside ticker must
 * call repeatedly.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

import java.util.ArrayList;

public final class UnlockView extends View implements ThemeWidget, Unlockable {
	private int				touchStartY;

	/**
	 * Spring-back splits the distance into 500/30, about 16.7, equal steps, one per onStateChanged
	 * call.
	 */
	private int				snapDuration	= 500;
	private float			snapStepX		= 0f;

	private Bitmap			unlockImage;

	/**
	 * Degrees; grows by 5 on every onStateChanged call to spin the glow ring around the knob
	 * centre.
	 */
	private int				rotation;

	private boolean			snapping;
	
	private int				touchStartX;
	/**
	 * Square knob hit area and draw rect, 130 scaled px wide, moved by drags and by the
	 * spring-back.
	 */
	private Rect			dragRect		= new Rect();

	private Rect			glowRect		= new Rect();

	/**
	 * Knob's rest position and the target of the spring-back.
	 */
	private int				originX			= 0;

	private int				originY			= 0;

	private Paint			paint			= new Paint();

	private Bitmap	homeIcon;

	private Bitmap	phoneIcon;

	private Bitmap	smsIcon;
	private Bitmap			lightImage;

	private Bitmap			circleImage;
	@SuppressWarnings("unused")
	private int				leftOffset		= 0;

	private int				topOffset		= 0;

	private DragUnlockIcon	phoneButton;

	private DragUnlockIcon	homeButton;

	private DragUnlockIcon	smsButton;

	private ArrayList<DragUnlockIcon>	buttons;

	/**
	 * True from a touch-down inside the knob until release; drives the icons' animateIn.
	 */
	private boolean			pressed			= false;

	/**
	 * True while the knob springs back after a release that launched nothing; drives animateOut.
	 */
	private boolean			returning		= false;

	/**
	 * Kept equal to dragRect; it is the glow's rotation pivot and the light overlay's rect.
	 */
	private Rect			centerRect		= null;

	private Rect			homeRect		= new Rect();

	private Rect			phoneRect		= new Rect();

	private Rect			smsRect			= new Rect();

	/**
	 * Set at touch-down and again at release; base time for the icons' animations.
	 */
	private long 			pressTime 		= 0;
	
	public UnlockView(Context context, BitmapDrawable d) {
		super(context);
		this.buttons = new ArrayList<DragUnlockIcon>();
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		homeIcon = BitmapLoader.load(context, R.drawable.unlock_home);
		phoneIcon = BitmapLoader.load(context, R.drawable.unlock_phone);
		smsIcon = BitmapLoader.load(context, R.drawable.unlock_sms);
		unlockImage = d.getBitmap();
		lightImage = BitmapLoader.load(context, R.drawable.btn_light);
		circleImage = BitmapLoader.load(context, R.drawable.btn_circle);
		
		// Knob is centred horizontally at scaled y 250; the glow is 150 wide, also centred, and
		// starts 10 scaled px above the knob so it frames it.
		dragRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(130)) / 2;
		dragRect.right = dragRect.left + ScreenScaler.scaleWidth(130);
		dragRect.top = topOffset + ScreenScaler.scaleHeight(250);
		dragRect.bottom = dragRect.top + dragRect.width();
		originX = dragRect.left;
		originY = dragRect.top;
		centerRect = new Rect(dragRect);
		
		glowRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(150)) / 2;
		glowRect.right = glowRect.left + ScreenScaler.scaleWidth(150);
		glowRect.top = dragRect.top - ScreenScaler.scaleWidth(10);
		glowRect.bottom = glowRect.top + glowRect.width();
		
		// Phone and SMS targets sit at the knob's height at left and right, and home sits above at
		// scaled y 40. List order (phone, home, SMS) sets the stagger in onStateChanged and the
		// launch order on release.
		phoneRect.left = ScreenScaler.scaleWidth(55);
		phoneRect.right = phoneRect.left + ScreenScaler.scaleWidth(108);
		phoneRect.top = topOffset + ScreenScaler.scaleHeight(250);
		phoneRect.bottom = phoneRect.top + phoneRect.width();
		phoneButton = new DragUnlockIcon(context, UnlockType.TYPE_PHONE, paint, phoneIcon, phoneRect, this);
		buttons.add(phoneButton);
		
		homeRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(108)) / 2;
		homeRect.right = homeRect.left + ScreenScaler.scaleWidth(108);
		homeRect.top = topOffset + ScreenScaler.scaleHeight(40);
		homeRect.bottom = homeRect.top + homeRect.width();
		homeButton = new DragUnlockIcon(context, UnlockType.TYPE_HOME, paint, homeIcon, homeRect, this);
		buttons.add(homeButton);
		
		smsRect.left = ScreenScaler.scaleWidth(556);
		smsRect.right = smsRect.left + ScreenScaler.scaleWidth(108);
		smsRect.top = topOffset + ScreenScaler.scaleHeight(250);
		smsRect.bottom = smsRect.top + smsRect.width();
		smsButton = new DragUnlockIcon(context, UnlockType.TYPE_SMS, paint, smsIcon, smsRect, this);
		buttons.add(smsButton);
	}

	public final void setUnlockDrawable(BitmapDrawable d) {
		unlockImage = d.getBitmap();
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Icons are drawn first so the rotating glow, knob and light overlay lie on top.
		for (DragUnlockIcon b : buttons) {
			b.draw(canvas);
		}
		canvas.save();
		canvas.rotate(rotation, centerRect.centerX(), centerRect.centerY());
		canvas.drawBitmap(circleImage, null, glowRect, paint);
		canvas.restore();
		canvas.drawBitmap(unlockImage, null, dragRect, paint);
		canvas.drawBitmap(lightImage, null, centerRect, paint);

	}

	public final boolean isBusy() {
		return this.returning || this.pressed;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean unlock = false;
		switch (event.getAction()) {
			// Returning false for a touch outside the knob, or during a drag or spring-back, makes
			// Android stop sending the rest of that gesture here.
			case MotionEvent.ACTION_DOWN:
				if (!returning && !pressed) {
					if(dragRect.contains(x, y)) {
						this.pressed = true;
						snapping = false;
						touchStartX = x;
						touchStartY = y;
						pressTime = System.currentTimeMillis();
					} else {
						return unlock;
					}
				} else {
					return unlock;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture launches nothing; the knob only springs back.
				if (buttons != null && event.getAction() == MotionEvent.ACTION_UP) {
					// The first icon whose launchAction returns true wins; later icons are not
					// asked.
					for (DragUnlockIcon b : buttons) {
						unlock = b.launchAction();
						if (unlock) {
							break;
						}
					}
				}
				if(!unlock){
					this.resetState();
					pressTime = System.currentTimeMillis();
					returning = true;
					snapping = true;
					// Example: a knob released 100 px right of its origin gives snapStepX = -100 /
					// 16.67, about -6 px per tick.
					snapStepX = (originX - dragRect.left) / (snapDuration / 30f);
					snapStepY = (originY - dragRect.top) / (snapDuration / 30f);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Deltas are measured from the previous move event, since touchStart is updated
				// after each move; vertical motion is dropped when it would push the glow above
				// the view's top.
				int deltaX = x - touchStartX;
				int deltaY = y - touchStartY;
				deltaY = (glowRect.top + deltaY < 0) ? 0 : deltaY;
				moveDragRect(false, deltaX, deltaY);
				if (buttons != null) {
					for (DragUnlockIcon b : buttons) {
						b.onTouchMove(dragRect.centerX(), dragRect.centerY());
					}
				}
				touchStartX = x;
				touchStartY = y;
				break;
		}
		
		return true;	
	}
	
	private float snapStepY = 0f;
	/**
	 * Clears all three motion flags; the release path sets returning and snapping again right
	 * after.
	 */
	private void resetState() {
		this.pressed = false;
		this.returning = false;
		this.snapping = false;
	}
	
	/**
	 * Puts knob, glow and light back at their rest layout at once, without animation, and resets
	 * each icon's position.
	 */
	public final void resetPosition() {
		resetState();
		dragRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(130)) / 2;
		dragRect.right = dragRect.left + ScreenScaler.scaleWidth(130);
		dragRect.top = topOffset + ScreenScaler.scaleHeight(250);
		dragRect.bottom = dragRect.top + dragRect.width();
		centerRect.left = dragRect.left;
		centerRect.right = dragRect.right;
		centerRect.top = dragRect.top;
		centerRect.bottom = dragRect.bottom;
		
		glowRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(150)) / 2;
		glowRect.right = glowRect.left + ScreenScaler.scaleWidth(150);
		glowRect.top = dragRect.top - ScreenScaler.scaleWidth(10);
		glowRect.bottom = glowRect.top + glowRect.width();
		
		for (DragUnlockIcon b : buttons) {
			b.resetPosition();
		}
		
	}
	/**
	 * Shifts knob and glow by the deltas, rounded away from zero. When springing, both snap to
	 * rest once either axis is within one step of the origin, and snapping ends.
	 */
	private void moveDragRect(boolean spring, float deltaX, float deltaY) {
		// A spring step under a pixel still moves the knob one whole pixel towards its origin.
		deltaX = deltaX < 0 ? (float) Math.floor(deltaX) : (float) Math.ceil(deltaX);
		deltaY = deltaY < 0 ? (float) Math.floor(deltaY) : (float) Math.ceil(deltaY);
		dragRect.left += deltaX;
		dragRect.right = dragRect.left + ScreenScaler.scaleWidth(130);
		dragRect.top += deltaY;
		dragRect.bottom = dragRect.top + dragRect.width();
		glowRect.left += deltaX;
		glowRect.right = glowRect.left + ScreenScaler.scaleWidth(150);
		glowRect.top = dragRect.top - ScreenScaler.scaleWidth(10);
		glowRect.bottom = glowRect.top + glowRect.width();
		// Without this snap, whole-pixel steps could carry the knob past its origin.
		if (spring && (Math.abs(dragRect.left - originX) < Math.abs(snapStepX) || Math.abs(dragRect.top - originY) < Math.abs(snapStepY))) {
			dragRect.left = originX;
			dragRect.right = dragRect.left + ScreenScaler.scaleWidth(130);
			dragRect.top = originY;
			dragRect.bottom = dragRect.top + dragRect.width();
			// Glow returns to its horizontally centred rest layout, matching the knob's rest
			// position.
			glowRect.left = (LocaleHelper.screenWidth - ScreenScaler.scaleWidth(150)) / 2;
			glowRect.right = glowRect.left + ScreenScaler.scaleWidth(150);
			glowRect.top = dragRect.top - ScreenScaler.scaleWidth(10);
			glowRect.bottom = glowRect.top + glowRect.width();
			snapping = false;
		}
		centerRect.left = dragRect.left;
		centerRect.right = dragRect.right;
		centerRect.top = dragRect.top;
		centerRect.bottom = dragRect.bottom;
	}

	@Override
	public final void cancelDrag() {
		pressed = false;
		if (buttons != null) {
			for (DragUnlockIcon b : buttons) {
				b.reset();
			}
		}
	}

	@Override
	public final void resetButtons() {
		returning = false;
		if (buttons != null) {
			for (DragUnlockIcon b : buttons) {
				b.reset();
			}
		}
	}

	@Override
	public final void onStateChanged(int state) {
		try {
			// Rotation grows on every call, whether or not the knob is in use.
			rotation += 5;
			if (pressed) {
				if (buttons != null) {
					final int count = buttons.size();
					for (int i = 0; i < count; i++) {
						// Staggers the icons by 300 ms: phone at pressTime, home at +300 and SMS
						// at +600.
						buttons.get(i).animateIn(pressTime + 300 * i);
					}
				}
			} else if (returning) {
				if (buttons != null) {
					final int count = buttons.size();
					for (int i = 0; i < count; i++) {
						buttons.get(i).animateOut(pressTime);
					}
				}
			}
			if (snapping) {
				moveDragRect(true, snapStepX, snapStepY);
			}

			if (buttons != null) {
				for (DragUnlockIcon b : buttons) {
					b.onStateChanged(state);
				}
			}
			// postInvalidate lets this tick come from a thread other than the UI thread.
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void release() {
		BitmapLoader.recycle(homeIcon);
		BitmapLoader.recycle(phoneIcon);
		BitmapLoader.recycle(smsIcon);
		BitmapLoader.recycle(unlockImage);
		BitmapLoader.recycle(lightImage);
		BitmapLoader.recycle(circleImage);
		if (buttons != null) {
			for (DragUnlockIcon b : buttons) {
				b.release();
			}
			buttons.clear();
			buttons = null;
		}
		dragRect = null;
		glowRect = null;
		centerRect = null;
		homeRect = null;
		phoneRect = null;
		smsRect = null;
	}

	/**
	 * Identifies which action a DragUnlockIcon stands for.
	 */
	public enum UnlockType {
		TYPE_HOME(),
		TYPE_PHONE(),
		TYPE_SMS();
	}
}
