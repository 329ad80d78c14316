/*
 * Click handler for the third calculator tab on the Conews screen. It highlights the third tab
 * button with a colour resource and fake bold, resets the first two, shows the third panel, hides
 * the other two and then calls setupResetButton.
 */
package com.jaldato.insurance;

import android.view.View;

final class TabThreeClickListener implements View.OnClickListener {
    final Conews conews;

    TabThreeClickListener(Conews conews1) {
        conews = conews1;
    }

    @Override
    public final void onClick(View view) {
        conews.btnCalcFirst.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcSecond.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcThird.setTextColor(conews.getResources().getColor(0x7f05001e));
        conews.btnCalcThird.getPaint().setFakeBoldText(true);
        conews.btnCalcSecond.getPaint().setFakeBoldText(false);
        conews.btnCalcFirst.getPaint().setFakeBoldText(false);
        View view1 = conews.findViewById(0x7f09009d);
        View view2 = conews.findViewById(0x7f0900b1);
        View view3 = conews.findViewById(0x7f0900c5);
        // 8 is View.GONE and 0 is View.VISIBLE, so the first two panels leave the layout and only
        // the third remains.
        view1.setVisibility(8);
        view2.setVisibility(8);
        view3.setVisibility(0);
        conews.findViewById(0x7f090097);
        conews.setupResetButton();
    }
}
