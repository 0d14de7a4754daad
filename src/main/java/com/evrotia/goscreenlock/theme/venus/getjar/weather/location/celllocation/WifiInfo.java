/*
 * A Parcelable holder for one MAC string. writeToParcel writes it, and the private Parcel
 * constructor reads it back; WifiInfoCreator reaches that constructor through the byte-tagged one.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new WifiInfoCreator();
	String mac;

	WifiInfo(Parcel parcel, byte ignored) {
		this(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public WifiInfo() {
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.mac);
	}

	private WifiInfo(Parcel parcel) {
		mac = parcel.readString();
	}

}
