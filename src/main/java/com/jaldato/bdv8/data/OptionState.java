package com.jaldato.bdv8.data;

import java.io.Serializable;

/**
 * info is serialized along with this object, so DataContainer.Policy must be Serializable too.
 */
public final class OptionState implements Serializable {
	
	// Variant Accessor
	public boolean locked = false;
	public boolean hidden = false;
	public boolean active = false;
	public boolean synced = false;
	public String label = "";
	public DataContainer.Policy info;
	public int index;
}
