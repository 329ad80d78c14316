/*
 * Holds three int indexes and a Long code tied to one LoadSchemeProductDlg; the class itself
 * neither reads nor writes them.
 */
package com.jaldato.insurance;

final class SelectionState
{
  public int firstIndex;
  public Long code;
  final LoadSchemeProductDlg dialog;
  public int secondIndex;
  public int thirdIndex;

  private SelectionState(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  /**
   * The byte parameter is unused; this constructor only forwards to the private one.
   */
  SelectionState(LoadSchemeProductDlg paramLoadSchemeProductDlg, byte paramByte)
  {
    this(paramLoadSchemeProductDlg);
  }
}
