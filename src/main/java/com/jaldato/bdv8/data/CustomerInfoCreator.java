/*
 * Rebuilds a DataContainer.CustomerInfo from a Parcel by reading each field in one fixed sequence,
 * and supplies typed arrays through newArray. A Parcel carries no field names, so the order and
 * types here must match the writer's exactly. Adding, removing or reordering one read shifts every
 * later value.
 */
package com.jaldato.bdv8.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class CustomerInfoCreator implements Parcelable.Creator {
	
	/** Overrides */
	@Override
	public final Object createFromParcel(Parcel source) {                                                          
		
		// Initialize customer bean
		DataContainer.CustomerInfo ci = new DataContainer.CustomerInfo();
    	ci.id = source.readLong();
    	ci.kind = source.readInt();
    	ci.source = source.readInt();
    	ci.name = source.readString();
    	ci.nameSpell = source.readString();
    	ci.age = source.readInt();
    	ci.gender = source.readString();
    	ci.homePhone = source.readString();
    	ci.mobile = source.readString();
    	ci.custType = source.readString();
    	ci.priority = source.readString();
    	ci.birthday = source.readString();
    	ci.identType = source.readString();
    	ci.identNum = source.readString();
    	ci.education = source.readString();
    	ci.marital = source.readString();
    	ci.job = source.readString();
    	ci.position = source.readString();
    	ci.company = source.readString();
    	ci.address = source.readString();
    	ci.postcode = source.readString();
    	// Read with Bitmap's class loader so the head picture can be rebuilt; it is null if null
    	// was written.
    	ci.headPic = source.readParcelable(Bitmap.class.getClassLoader());
    	ci.createDate = source.readString();
    	ci.refInsurantId = source.readLong();
    	ci.extra = source.readString();
    	
    	// Selection state
		boolean[] selectionData = new boolean[1];
        // readBooleanArray fills an existing array and throws if the written length is not 1, so
        // the flag must be written as a one-element boolean array.
        source.readBooleanArray(selectionData);
        ci.marked = selectionData[0];
    	
		return ci;
    } 
    
	@Override
    public final Object[] newArray(int size) {
        return new DataContainer.CustomerInfo[size];
    }
}
