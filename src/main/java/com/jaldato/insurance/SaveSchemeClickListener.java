/*
 * Saves the scheme product chosen in LoadSchemeProductDlg. When a count is present, searchParams
 * is stored under whichSuggest through dataContainer.saveResultRow, the result is set to -1
 * (Activity.RESULT_OK), and the dialog finishes.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

final class SaveSchemeClickListener
  implements View.OnClickListener
{
  final LoadSchemeProductDlg dialog;

  SaveSchemeClickListener(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    // An empty count is refilled with productInfo.n1 and a short centred toast is shown; the
    // dialog stays open.
    if (this.dialog.unitText.getText().toString().equals(""))
    {
      this.dialog.unitText.setText(Integer.toString(this.dialog.productInfo.n1));
      Toast localToast = Toast.makeText(this.dialog, "份数不能为空！", 0);
      localToast.setGravity(17, 0, 0);
      localToast.show();
    }
    else
    {
      this.dialog.dataContainer.saveResultRow(this.dialog.whichSuggest, this.dialog.searchParams);
      this.dialog.setResult(-1);
      this.dialog.finish();
    }
  }
}
