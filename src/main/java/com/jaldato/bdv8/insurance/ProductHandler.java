/*
 * Handles message 1 by clearing both the title and page radio groups and then checking pageIndex
 * in each. RadioGroup.check takes a view id, so pageIndex is used as an id here. A pageIndex of 0
 * leaves both groups unchanged.
 */
package com.jaldato.bdv8.insurance;

import android.os.Handler;
import android.os.Message;

	final class ProductHandler extends Handler {
		final InsuranceProductAcitvity activity;

		ProductHandler(InsuranceProductAcitvity prodAci) {
			activity = prodAci;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (activity.pageIndex != 0) {
					activity.titleGroup.clearCheck();
					activity.pageGroup.clearCheck();
					activity.titleGroup.check(activity.pageIndex);
					activity.pageGroup.check(activity.pageIndex);
				}
				break;

			}
		}
	}
