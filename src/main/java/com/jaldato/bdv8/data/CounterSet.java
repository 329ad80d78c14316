/*
 * Public int counters grouped by outcome, plus a count and a total, with no logic of their own.
 */
package com.jaldato.bdv8.data;

public final class CounterSet {
	public int pending;
	public int passed;
	public int done;
	public int skipped;
	public int failed;
	public int count;
	public int total;
}
