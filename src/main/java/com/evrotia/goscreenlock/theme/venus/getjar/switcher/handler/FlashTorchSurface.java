/*
 * Drives the camera flash as a torch through a surface view, because the camera preview needs a
 * display surface. startTorch opens the camera, binds its preview to the holder and sets the flash
 * mode to torch; stopTorch turns the flash off and releases the camera. If the surface does not
 * exist yet, the start request is remembered and replayed when surfaceCreated supplies the holder.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder = null;
	private Camera camera = null;
	/**
	 * Set when startTorch is called before the surface exists, and cleared by stopTorch or when
	 * surfaceCreated consumes it.
	 */
	private boolean pendingStart = false;

	public FlashTorchSurface(Context context) {
		super(context);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attributeSet,
			int style) {
		super(context, attributeSet, style);
		setupHolder();
	}

	public final boolean startTorch() {
		if (holder == null) {
			// the torch is started once the surface has been created
			pendingStart = true;
			return true;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// Camera.open may have succeeded before setPreviewDisplay failed, so the camera is
			// released here so it is not left open.
			if (camera != null) {
				camera.release();
				this.camera = null;
			}
			return false;
		}
		try {
			camera.startPreview();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			// stopTorch turns the flash off and releases the camera opened above, so a failed
			// start leaves no camera held.
			stopTorch();
		}
		return false;
	}

	public final void stopTorch() {
		this.pendingStart = false;
		if (this.holder == null)
			return;
		if (camera == null)
			return;
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			camera = null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void setupHolder() {
		SurfaceHolder surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are the surface type that camera previews required.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w,
			int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		this.holder = surfaceHolder;
		if (pendingStart) {
			pendingStart = false;
			startTorch();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Releases any camera when the surface goes away; the holder field stays set, so a later
		// stopTorch finds camera null and returns.
		if (this.camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
