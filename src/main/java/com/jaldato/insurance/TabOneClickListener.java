/*
 * Click handler for the first of the three calculator tabs on the Conews screen. It gives the
 * first tab button the highlight colour resource and fake bold, and resets the other two to the
 * plain colour. It then shows the first panel, hides the other two and calls setupResetButton.
 */
package com.jaldato.insurance;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
    final Conews conews;

    TabOneClickListener(Conews conews1) {
        conews = conews1;
    }

    @Override
    public final void onClick(View view) {
        conews.btnCalcFirst.setTextColor(conews.getResources().getColor(0x7f05001e));
        conews.btnCalcSecond.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcThird.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcFirst.getPaint().setFakeBoldText(true);
        conews.btnCalcSecond.getPaint().setFakeBoldText(false);
        conews.btnCalcThird.getPaint().setFakeBoldText(false);
        View view1 = conews.findViewById(0x7f09009d);
        View view2 = conews.findViewById(0x7f0900b1);
        View view3 = conews.findViewById(0x7f0900c5);
        // 0 is View.VISIBLE and 8 is View.GONE, so only this tab's panel stays in the layout.
        view1.setVisibility(0);
        view2.setVisibility(8);
        view3.setVisibility(8);
        conews.findViewById(0x7f090097);
        conews.setupResetButton();
    }
}
