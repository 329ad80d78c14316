/*
 * Runs the Next button of the multi-step insure form. It picks its action from
 * InsureOnlineActivity's flags, checked latest step first: after payment, after order
 * confirmation, after policy details, and otherwise the first step. The first step validates the
 * applicant and checks the insured's age against the product's limits before opening the
 * policy-options page.
 */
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
		if (act.paymentConfirmed) {
			act.stepPage5.setVisibility(View.GONE);
			act.stepPage5.setVisibility(View.VISIBLE);
			act.stepImage4.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.nextButton.setVisibility(View.GONE);
		} else if (act.orderConfirmed) {
			Toast.makeText(act, "付款成功", Toast.LENGTH_LONG).show();
			act.nextButton.setText("下一步");
			act.stepPage5.setVisibility(View.VISIBLE);
			act.stepImage4.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.stepPage4.setVisibility(View.GONE);
			act.markPaymentConfirmed();
		} else if (act.policyInfoConfirmed) {
			act.fillPolicyConfirmation();
			act.stepImage2.setBackgroundResource(R.drawable.insured_indicator_bg);
			act.stepImage4.setBackgroundResource(R.drawable.insured_indicator_active);
			act.stepPage2.setVisibility(View.GONE);
			act.stepPage4.setVisibility(View.VISIBLE);
			act.nextButton.setText("开始支付");
			act.fillPaymentInfo();
		} else if (act.insuredInfo == null || act.applicantInfo == null) {
			Toast.makeText(act, "请填写完整信息!", Toast.LENGTH_LONG).show();
		} else {
			act.validateApplicant();
			// applicantComplete is read straight after validateApplicant(), so that call decides
			// whether the form may advance.
			if (act.applicantComplete) {
				// 计算被保险人年龄
				Calendar calendar = Calendar.getInstance();
				StringBuilder sb = new StringBuilder();
				sb.append(calendar.get(Calendar.YEAR)).append("-");
				// Calendar.MONTH counts from 0, hence the +1. With %02d, day 5 of the third month
				// gives "-03-05".
				sb.append(String.format("%02d",
						calendar.get(Calendar.MONTH) + 1))
						.append("-");
				sb.append(String.format("%02d",
						calendar.get(Calendar.DAY_OF_MONTH)));
				String today = sb.toString();
				act.insuredAge = AgeUtils.yearsBetween(act.insuredInfo.birthday, today);
				if (act.insuredIsMale) {
					// Both bounds are inclusive. With limits of 18 to 60, an age of 60 passes,
					// while 61 and 17 are rejected.
					if (act.insuredAge > act.productDetail.maleAgeTo
							|| act.insuredAge < act.productDetail.maleAgeFrom) {
						Toast.makeText(act,
								"被保险人的年龄不符合此类保险产品", Toast.LENGTH_LONG)
								.show();
						act.insuredEmptyLayout.setVisibility(View.VISIBLE);
						act.insuredInfoLayout.setVisibility(View.GONE);
						return;
					}
				} else {
					if (act.insuredAge > act.productDetail.femaleAgeTo
							|| act.insuredAge < act.productDetail.femaleAgeFrom) {
						Toast.makeText(act,
								"被保险人的年龄不符合此类保险产品", Toast.LENGTH_LONG)
								.show();
						act.insuredEmptyLayout.setVisibility(View.VISIBLE);
						act.insuredInfoLayout.setVisibility(View.GONE);
						return;
					}
				}
				act.stepImage1.setBackgroundResource(R.drawable.insured_indicator_bg);
				act.stepImage2.setBackgroundResource(R.drawable.insured_indicator_current);
				act.stepPage1.setVisibility(View.GONE);
				act.stepPage2.setVisibility(View.VISIBLE);

				act.policyTitleView.setText(String.valueOf(act.insuredInfo.name) + " "
						+ String.valueOf(act.insuredAge));
				// Period loads before payout, and payout before pay mode, the same order
				// ChoiceDialogListener uses when it reloads them after a choice changes.
				act.loadPeriodOptions();
				act.loadPayoutOptions();
				act.loadPaymodeOptions();
				act.refreshOptionViews();
			}
		}
	}
}
