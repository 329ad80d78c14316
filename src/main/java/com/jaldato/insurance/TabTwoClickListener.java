/*
 * Click handler for the second calculator tab on the Conews screen. It highlights the second tab
 * button with a colour resource and fake bold, resets the first and third, and shows only the
 * second of the three panels.
 */
package com.jaldato.insurance;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {
    final Conews conews;

    TabTwoClickListener(Conews conews1) {
        conews = conews1;
    }

    @Override
    public final void onClick(View view) {
        conews.btnCalcFirst.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcSecond.setTextColor(conews.getResources().getColor(0x7f05001e));
        conews.btnCalcThird.setTextColor(conews.getResources().getColor(0x7f050016));
        conews.btnCalcFirst.getPaint().setFakeBoldText(false);
        conews.btnCalcSecond.getPaint().setFakeBoldText(true);
        conews.btnCalcThird.getPaint().setFakeBoldText(false);
        View view1 = conews.findViewById(0x7f09009d);
        View view2 = conews.findViewById(0x7f0900b1);
        View view3 = conews.findViewById(0x7f0900c5);
        // 8 is View.GONE and 0 is View.VISIBLE, so the first and third panels give up their space
        // and only the second is laid out.
        view1.setVisibility(8);
        view2.setVisibility(0);
        view3.setVisibility(8);
        conews.findViewById(0x7f090097);
    }
}
