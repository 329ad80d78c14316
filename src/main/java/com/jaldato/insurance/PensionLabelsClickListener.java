/*
 * Click handler that clears the Conews list through resetListB and then writes blank
 * pension-result templates into four result labels.
 */
package com.jaldato.insurance;

import android.view.View;

final class PensionLabelsClickListener implements View.OnClickListener {
    final Conews conews;

    PensionLabelsClickListener(Conews conews1) {
        conews = conews1;
    }

    @Override
    public final void onClick(View view) {
        // The list is reset first, and the four labels are written after it, so they end up
        // holding these templates with no amounts filled in.
        conews.resetListB();
        conews.resultTitleText.setText("社保退休金:元/月");
        conews.resultText.setText("(个人账户\t\t元\t基础养老\t\t\t元)");
        conews.resultUnitText.setText("退休金现值:元/月");
        conews.presentValueText.setText("养老替代率:(退休金/当时社平工资)");
    }
}
