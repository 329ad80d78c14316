package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.AgeUtils;

import java.util.Calendar;

final class InsureNextClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	InsureNextClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.submitStepActive) {
			act.submitStepLayout.setVisibility(View.GONE);
			act.finishStepLayout.setVisibility(View.VISIBLE);
			act.submitStepIndicator.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.submitButton.setVisibility(View.GONE);
		} else if (act.paymentStepActive) {
			Toast.makeText(act, "付款成功", Toast.LENGTH_LONG).show();
			act.submitButton.setText("下一步");
			act.submitStepLayout.setVisibility(View.VISIBLE);
			act.paymentStepIndicator.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.paymentStepLayout.setVisibility(View.GONE);
			act.onPaymentFinished();
		} else if (act.productStepActive) {
			act.prepareOrder();
			act.productStepIndicator.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.paymentStepIndicator.setBackgroundResource(R.drawable.insured_indicator_active);
			act.productStepLayout.setVisibility(View.GONE);
			act.paymentStepLayout.setVisibility(View.VISIBLE);
			act.submitButton.setText("开始支付");
			act.loadPaymentInfo();
		} else if (act.insuredPerson == null || act.policyHolder == null) {
			Toast.makeText(act, "请填写完整信息!", Toast.LENGTH_LONG).show();
		} else {
			act.checkCustomerInfo();
			if (act.customerInfoValid) {
				// 计算被保险人年龄
				Calendar calendar = Calendar.getInstance();
				StringBuilder sb = new StringBuilder();
				sb.append(calendar.get(Calendar.YEAR)).append("-");
				sb.append(String.format("%02d",
						calendar.get(Calendar.MONTH) + 1))
						.append("-");
				sb.append(String.format("%02d",
						calendar.get(Calendar.DAY_OF_MONTH)));
				String today = sb.toString();
				act.insuredAge = AgeUtils.daysBetween(act.insuredPerson.birthday, today);
				if (act.primaryAgeRange) {
					if (act.insuredAge > act.productRule.maxAge
							|| act.insuredAge < act.productRule.minAge) {
						Toast.makeText(act,
								"被保险人的年龄不符合此类保险产品", Toast.LENGTH_LONG)
								.show();
						act.insuredPickLayout.setVisibility(View.VISIBLE);
						act.insuredDetailLayout.setVisibility(View.GONE);
						return;
					}
				} else {
					if (act.insuredAge > act.productRule.maxSecondaryAge
							|| act.insuredAge < act.productRule.minSecondaryAge) {
						Toast.makeText(act,
								"被保险人的年龄不符合此类保险产品", Toast.LENGTH_LONG)
								.show();
						act.insuredPickLayout.setVisibility(View.VISIBLE);
						act.insuredDetailLayout.setVisibility(View.GONE);
						return;
					}
				}
				act.customerStepIndicator.setBackgroundResource(R.drawable.insured_indicator_bg);
				act.productStepIndicator.setBackgroundResource(R.drawable.insured_indicator_current);
				act.customerStepLayout.setVisibility(View.GONE);
				act.productStepLayout.setVisibility(View.VISIBLE);

				act.insuredInfoText.setText(String.valueOf(act.insuredPerson.name) + " "
						+ String.valueOf(act.insuredAge));
				act.updateInsurePeriodView();
				act.updatePayPeriodView();
				act.updatePayModeView();
				act.refreshPremium();
			}
		}
	}
}
