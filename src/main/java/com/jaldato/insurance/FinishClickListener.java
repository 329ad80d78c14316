/*
 * Click handler that closes the CommissionStatement activity it was built with, whichever view was
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CommissionStatement statement;

    FinishClickListener(CommissionStatement commissionstatement) {
        statement = commissionstatement;
    }

    @Override
    public final void onClick(View view) {
        statement.finish();
    }
}
