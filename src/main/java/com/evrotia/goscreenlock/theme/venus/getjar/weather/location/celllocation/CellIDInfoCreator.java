/*
 * Rebuilds CellIDInfo objects from a Parcel through the byte-tagged package constructor, and
 * allocates CellIDInfo arrays of the requested size.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CellIDInfo(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CellIDInfo[size];
	}
}
