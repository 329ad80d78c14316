/*
 * Click handler that switches a Conews calculator between two input modes, using its shared
 * tierIndex field as the mode flag. Mode 0 is the single-deposit case (x yuan for n years at rate
 * i) and hides the rate panel. Mode 1 is the yearly-deposit case (x yuan a year, m times, value in
 * year n) and shows it. Each click rewrites the label, the top button's text and background, and
 * the backgrounds of four panels, so the screen always matches the new tierIndex.
 */
package com.jaldato.insurance;

import android.view.View;

final class ModeToggleListener implements View.OnClickListener {
    final Conews conews;

    ModeToggleListener(Conews conews1) {
        conews = conews1;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 moves to mode 1; any other value falls through to mode 0, so repeated clicks
        // alternate 0, 1, 0.
        if(conews.tierIndex==0) {
        	conews.tierIndex=1;
        	conews.labelC.setText("每年存x元，连续m次，第n年的本息？m<=n");
        	conews.btnTop.setBackgroundResource(2130837912);
        	conews.btnTop.setText("模式二");
        	conews.panelPeriod.setBackgroundResource(2130837613);
        	conews.panelRate.setBackgroundResource(2130837613);
        	// The rate panel is visible only in mode 1; mode 0 sets it GONE so it also gives up
        	// its layout space.
        	conews.panelRate.setVisibility(View.VISIBLE);
        	conews.panelYears.setBackgroundResource(2130837613);
        	conews.panelAmount.setBackgroundResource(2130837613);
        }
        else {
        	conews.tierIndex = 0;
        	conews.labelC.setText("单笔计算：x元存n年的本息？利率为i");
        	conews.btnTop.setBackgroundResource(2130837910);
        	conews.btnTop.setText("模式一");
        	conews.panelPeriod.setBackgroundResource(2130837612);
        	conews.panelRate.setBackgroundResource(2130837612);
        	conews.panelRate.setVisibility(View.GONE);
        	conews.panelYears.setBackgroundResource(2130837612);
        	conews.panelAmount.setBackgroundResource(2130837612);
        }
    }
}
