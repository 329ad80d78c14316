/*
 * A mutable pair of ints in public fields.
 */
package com.jaldato.bdv8.util2;

public final class IntPair
{
  public int first;
  public int second;

  public IntPair(int paramInt1, int paramInt2)
  {
    this.first = paramInt1;
    this.second = paramInt2;
  }
}
