/*
 * Rebuilds WifiInfo objects from a Parcel through the byte-tagged package constructor, and
 * allocates WifiInfo arrays of the requested size.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new WifiInfo(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new WifiInfo[size];
	}
}
