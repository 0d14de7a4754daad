/*
 * Carries one cell tower's id, area code and mobile country and network codes across a Parcel. The
 * private constructor reads the fields in the order writeToParcel writes them, the two ints and
 * then the two strings, so a change to one side must be made to the other.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of one cell tower; fields are written and read in the same order.
 */
public class CellIDInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();
	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;

	CellIDInfo(Parcel parcel, byte ignored) {
		this(parcel);
	}

	public CellIDInfo() {
	}

	private CellIDInfo(Parcel parcel) {
		cellId = parcel.readInt();
		locationAreaCode = parcel.readInt();
		mobileCountryCode = parcel.readString();
		mobileNetworkCode = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(cellId);
		parcel.writeInt(locationAreaCode);
		parcel.writeString(mobileCountryCode);
		parcel.writeString(mobileNetworkCode);
	}
}
