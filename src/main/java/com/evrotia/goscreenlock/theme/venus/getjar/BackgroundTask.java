/*
 * Parses the cache file into a new map and gives it to the DialogActivity only after the whole
 * file has been read. If anything throws part way, sdCardPrices keeps its earlier value.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Reads the themes' prices cached on the SD card (GoTheme/price_cache.txt, one theme a line:
 * package||priceToUse||price||relativePrice) into DialogActivity.sdCardPrices.
 */
final class BackgroundTask implements Runnable {

	static final String CACHE_FILE = "price_cache.txt";

	final DialogActivity activity;

	BackgroundTask(DialogActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String path = PurchaseManager.getFilePath(CACHE_FILE);
		// Without mounted storage or the cache file, sdCardPrices is left as it was.
		if (!FileUtil.isSDCardMounted() || !FileUtil.exists(path)) {
			return;
		}
		HashMap prices = new HashMap();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while ((line = reader.readLine()) != null) {
				// The split is on the literal "||". For example, "pkg||0||99||50" gives priceToUse
				// 0, price 99 and relativePrice 50. A line with fewer than four fields is skipped.
				String[] fields = line.trim().split("\\|\\|");
				if (fields.length < 4) {
					continue;
				}
				CachedPrice cachedPrice = new CachedPrice();
				// A field that is not a number throws NumberFormatException. That ends the read
				// and drops every line parsed so far.
				cachedPrice.priceToUse = Integer.parseInt(fields[1]);
				cachedPrice.price = Integer.parseInt(fields[2]);
				cachedPrice.relativePrice = Integer.parseInt(fields[3]);
				// If a package is listed twice, its last line's prices win.
				prices.put(fields[0], cachedPrice);
			}
			activity.sdCardPrices = prices;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(reader);
		}
	}
}
