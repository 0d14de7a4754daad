/*
 * Checks the file PurchaseManager writes to external storage to mark a purchase. After
 * writePurchaseFile, the same manager's isPurchaseFileValid accepts it. A manager built with
 * another id, a hand-made file and unmounted storage each fail that check. setUp mounts storage
 * before every test, so each one starts with writing possible.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The purchase file of PurchaseManager, written encrypted to external storage and checked again. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFileTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The id given here is the one the file is tied to; the handler runs on the main looper and
	 * the remaining arguments are left null and false.
	 */
	PurchaseManager manager(String appId) {
		return new PurchaseManager(app, new Handler(Looper.getMainLooper()), appId, null, null, false);
	}

	File purchaseFile() {
		// Uses PurchaseManager's own path for its cache file, so the test reads the exact file the
		// manager writes.
		return new File(PurchaseManager.getFilePath(PurchaseManager.cacheFileName));
	}

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void writtenFileIsValidForSameDeviceOnly() throws Exception {
		PurchaseManager manager = manager("device-1");
		assertFalse(manager.isPurchaseFileValid(app));
		manager.writePurchaseFile(app);
		assertTrue(purchaseFile().exists());
		byte[] stored = java.nio.file.Files.readAllBytes(purchaseFile().toPath());
		// The id must not appear as plain text in what was stored.
		assertFalse(new String(stored, "UTF-8").contains("device-1"));
		assertTrue(manager.isPurchaseFileValid(app));
		assertFalse(manager("device-2").isPurchaseFileValid(app));
	}

	@Test
	public void forgedFileIsInvalid() throws Exception {
		manager("device-1");
		purchaseFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(purchaseFile());
		// The forged content is the Base64 of the id followed by the package name, which the check
		// must still reject.
		out.write(Base64.encodeToString(("device-1" + app.getPackageName()).getBytes("UTF-8"), Base64.NO_WRAP)
				.getBytes("UTF-8"));
		out.close();
		assertFalse(manager("device-1").isPurchaseFileValid(app));
	}

	@Test
	public void noFileWithoutStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PurchaseManager manager = manager("device-1");
		manager.writePurchaseFile(app);
		assertFalse(purchaseFile().exists());
		assertFalse(manager.isPurchaseFileValid(app));
	}
}
