/*
 * Public settings for an adjustable rate: enabled and visible flags, min, max, step, default and
 * current values, and a unit label.
 */
package com.jaldato.bdv8.data;

public final class RateSettings {
	// Variant Accessor
	public boolean enabled;
	public boolean visible;
	public float minRate;
	public float maxRate;
	public float stepRate;
	public float defaultRate;
	public float currentRate;
	public String unit;
}
