/*
 * Supplies switch handlers by integer type code from a lazily created singleton. Each handler is
 * built once and cached in one of two sparse arrays, keyed by the handler's own getType value. The
 * flag on getHandler chooses which cache is used, so the same type can have two separate
 * instances. Handlers are built with the application context rather than the caller's context.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.util.SparseArray;

public final class SwitchHandlerFactory {
	private SparseArray handlers;
	private SparseArray delegatingHandlers;
	private static SwitchHandlerFactory instance;

	private SwitchHandlerFactory() {
		this.handlers = new SparseArray();
		delegatingHandlers = new SparseArray();
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized SwitchHandlerFactory getInstance() {
		if (instance == null) {
			instance = new SwitchHandlerFactory();
		}
		return instance;
	}

	public final SwitchHandler getHandler(Context context, int type) {
		return getHandler(context, type, false);
	}

	public final SwitchHandler getHandler(Context context, int type,
			boolean useDelegatingCache) {
		SwitchHandler handler;
		if (useDelegatingCache) {
			handler = (SwitchHandler) this.delegatingHandlers.get(type);
		} else {
			handler = (SwitchHandler) this.handlers.get(type);
		}
		// With no context nothing can be built, so a NullSwitchHandler stands in. It is stored in
		// the plain cache even when the delegating cache was requested.
		if (context == null) {
			if (handler == null) {
				handler = new NullSwitchHandler();
				this.handlers.put(handler.getType(), handler);
			}
		} else {
			Context appContext = context.getApplicationContext();
			if (handler == null) {
				// Codes 3, 4, 7, 9, 13 and 16 leave handler null, so the method returns null for
				// them. Any code not listed gets a NullSwitchHandler.
				switch (type) {
				default:
					handler = new NullSwitchHandler();
					break;
				case 2:
					handler = new TimeoutSwitchHandler(appContext);
					break;
				case 16:
					break;
				case 17:
					handler = new AutoSyncSwitchHandler(appContext);
					break;
				case 18:
					handler = new AutoRotateSwitchHandler(appContext);
					break;
				case 14:
					handler = new BrightnessSwitchHandler(appContext);
					break;
				case 15:
					handler = new BluetoothSwitchHandler(appContext);
					break;
				case 3:
					break;
				case 1:
					handler = new GprsSwitchHandler(appContext);
					break;
				case 21:
					handler = new WifiSwitchHandler(appContext);
					break;
				case 4:
					break;
				case 19:
					handler = new AirplaneSwitchHandler(appContext);
					break;
				case 5:
					handler = new RingerSwitchHandler(appContext);
					break;
				case 6:
					handler = new VibrateSwitchHandler(appContext);
					break;
				case 12:
					handler = new BatterySwitchHandler(appContext);
					break;
				case 10:
					handler = new LockScreenSwitchHandler(appContext);
					break;
				case 7:
					break;
				case 9:
					break;
				case 13:
					break;
				case 20:
					handler = new DelegatingSwitchHandler(appContext,useDelegatingCache);
					break;
				case 11:
					handler = new LocationSwitchHandler(appContext);
					break;
				}
				// some types have no handler and are not cached
				if (handler != null) {
					// Caching uses getType as the key, so a later lookup hits the cache only when
					// that value equals the requested code.
					if (useDelegatingCache) {
						this.delegatingHandlers.put(handler.getType(), handler);
					} else {
						this.handlers.put(handler.getType(), handler);
					}
				}
			}
		}
		return handler;
	}
}
