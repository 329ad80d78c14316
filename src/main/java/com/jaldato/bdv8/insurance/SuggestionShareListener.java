/*
 * Builds a plain-text insurance proposal from the state of a SuggestSchemeActivity when a view is
 * clicked, then opens MmsPreviewActivity with that text and supporting data. The click first runs
 * the activity's buildPlanList and sums premiums over its planEntries. It then writes sections
 * chosen by suggestType: a conclusion line per suggested plan, a product and premium line per
 * plan, the premium total, a fixed closing note and the activity's remark. suggestResults and
 * planEntries are read side by side by position, so both must be filled and in matching order
 * before the click.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * Reads the activity's package-visible fields directly rather than through accessors, so renaming
 * or retyping those fields in SuggestSchemeActivity breaks this class.
 */
final class SuggestionShareListener
	implements android.view.View.OnClickListener
{

	/**
	 * Stores the owning activity; a null argument is not checked here and would only fail on the
	 * first click.
	 */
	SuggestionShareListener(SuggestSchemeActivity suggestschemeactivity)
	{
		activity = suggestschemeactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Called before any field is read, so the text built below uses whatever state
		// buildPlanList leaves in the activity.
		activity.buildPlanList();
		// The pattern #.00 always prints two decimals but drops a zero integer part: 1234.567
		// becomes 1234.57, 0.5 becomes .50, and an empty plan list gives .00.
		DecimalFormat decimalformat = new DecimalFormat("#.00");
		StringBuilder stringbuilder = new StringBuilder();
		double d = 0.0D;
		// The total covers every entry in planEntries, including entries past
		// suggestResults.size() and entries whose product line is skipped below because no product
		// record is found. With premiums 1200.0 and 350.5 the total is 1550.5, printed as 1550.50.
		for(Iterator iterator = activity.planEntries.iterator(); iterator.hasNext();)
		{
			SuggestSchemeActivity.SchemeEntry schemeentry = (SuggestSchemeActivity.SchemeEntry)iterator.next();
			d += schemeentry.premium;
		}

		// suggestType selects the heading, the row of planNames and planDescriptions, and the
		// closing note. Values 9 and 10 share one branch. Any value outside 0 to 11 leaves the
		// text empty, but the preview is still started.
		switch(activity.suggestType)
		{
		case 0:
			stringbuilder.append("按原则投保，发生各种保险事故都能理赔！\n【综合保障建议结论】\n");
			// Position i pairs suggestResults.get(i), an index into the per-type name and
			// description rows, with planEntries.get(i). planEntries must hold at least as many
			// entries as suggestResults, and each stored index must fall inside
			// planNames[suggestType], or the loop throws. With suggestResults [2, 5], the first
			// line is planNames[type][2], a full-width colon, entry 0's coverageText, then
			// planDescriptions[type][2] in full-width brackets.
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			// The second pass walks the same positions again. Each plan's coverage and payment
			// terms come from this per-type, per-index lookup.
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				// The container's record is tried first and queryPlan is the fallback. If both
				// give null, the plan gets no line here, yet its premium is still in the total.
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				// The format is productName@companyName/coverageTerm/paymentTerm, then a yuan sign
				// and the entry's premiumText. premiumText is text already held by the entry, not
				// the numeric premium summed above.
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			// Appended after all per-plan lines, with the 元 unit suffix, so the total closes the
			// product section.
			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本方案以客户的收入、家族病史、社保及物价上涨率等为前提，遵循保险理财原则“保障全面、保额适当、科学配比、动态规划”给出定性定量建议。\n").append("定性建议给出的是产品属性，如定期寿险、意外伤害等，定量建议给出的是保额。\n").append("实施本建议将最大限度保证客户发生各种保险事故均能得到合理且充分的保障，彻底杜绝了“投保容易理赔难”的不良后果。\n");
			// The remark is appended last with no trailing newline, so whatever it holds ends the
			// message.
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// This branch has the same layout as case 0; only the heading and closing note differ. The
		// note states the worth formula as text: annual net income divided by the one-year deposit
		// rate, so 60000 at 3% would read as 2000000. Nothing here computes it.
		case 1:
			stringbuilder.append("只有保险能真正兑现您的身价！\n【身价保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n生命虽然无价，但每个劳动者都能创造财富，这便是劳动者所具有的人力资本化价值。\n").append("只有按人力资本化价值设计保额，才能给付足额保险金，保证家庭生活水平不变，保障社会和谐。\n").append("人力资本化价值也叫理论身价，是国际通行的设计保额的方法，其计算公式如下：\n理论身价=年净收入/1年定期存款利率\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Mortgage branch. The note describes the loan amount as the sum insured, and the plan
		// lines are built exactly as in case 0.
		case 2:
			stringbuilder.append("风险会让人们永远失去家园！\n【按揭保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n以房贷金额为保额，以贷款者为标的，实现物权与人权的双重保障，应对风险对贷款者造成的一系列影响，包括家庭成员的居住权、放贷者的利益保护以及放贷者与居住者间因贷款者发生人身风险所形成的权益对立等。\n").append("在按揭购房期间参加保险不仅体现了贷款者承担家庭责任的态度，而且对维护正常社会秩序有着积极而重要影响。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Accident branch. Its note cites five times annual income as the accident sum; this
		// listener only prints that and computes nothing.
		case 3:
			stringbuilder.append("没有人能避免意外，每个人都能防患未然！\n【意外保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本建议按五倍年收入设计意外保额并附加意外医疗和住院补贴，全面补偿意外损失。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Critical-illness branch. Its note is split over three appends, and the parameter heading
		// is joined onto the last one instead of getting an append of its own.
		case 4:
			stringbuilder.append("没有保险，只能用存款应对巨额大病开销！\n【大病保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n人食五谷得百病！绝大多数人都是因病而去天堂的，所以每个人都有大病保障需要，日益上涨的医疗费用更激发了人们的保险需求。\n");
			stringbuilder.append("大病保险不是现在用的，而是为将来准备的。因此，设计大病保额要有科学依据，应参考当前大病费用并结合客户的家族病史、健康寿命及医疗费用上涨等情况做出动态规划。\n");
			stringbuilder.append("本建议通过大病和住院责任组合，使客户得到全面的大病医疗保障。\n【建议及参数设置】\n").append(activity.remark);
			break;
		// Medical branch. Its structure matches case 0 apart from the fixed texts.
		case 5:
			stringbuilder.append("保险可将医疗支出减到最少！\n【医疗保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本建议通过多项责任组合，使客户在医疗费用补偿方面得到全面而充分的保障。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Pension branch. The parameter heading and remark are appended in the same chain as the
		// note.
		case 6:
			stringbuilder.append("打拼一生必须保证晚年的现金来源！\n【养老保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本质而言，养老问题必须由每个人自己解决。\n").append("保险是世界各国解决养老问题最经济、最可靠的手段之一。\n").append("本建议根据客户当前生活标准及物价上涨因素动态规划了合理的养老年金标准。\n【建议及参数设置】\n").append(activity.remark);
			break;
		// Asset-preservation branch. The 10%-33% share of assets in its note is printed text only.
		case 7:
			stringbuilder.append("保险能守住您的财富江山！\n【资产保全建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本建议中的资产保全特指将现金资产投放于保险理财工具中，以达到安全管控及稳健增值的目标。\n").append("保险有安全性、保障性和确定性的特点，非常适合长期保全资产，是“守江山”的理想手段。\n").append("将总资产的一部分（10%-33%）用保险管理是非常明智的，即使其它投资失败，仍然有一定的财富保障。\n").append("打江山不易，守江山更难。攻守平衡才是最终的赢家。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Asset-transfer branch. The note lists the whole-life benefits one line per append and
		// ends with the parameter heading in the same chain.
		case 8:
			stringbuilder.append("用保险转移财产永无后患！\n【资产转移建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n本建议所说的资产转移是将现金资产转换成终身保险金，再通过指定受益人的方式全额免税转移资产（赠予或遗产继承）。\n").append("用终身寿险转移资产的好处是：\n").append("扩大了资产量（资产变成保额），\n").append("避免了遗产税（指定受益人不用纳税），\n").append("消除了财产纠纷（终生管控永无后患）。\n").append("在西方，许多富有者会将资产的10%-33%转化终身寿险，完全按照个人意愿实现资产转移目标。\n【建议及参数设置】\n").append(activity.remark);
			break;
		// Types 9 and 10 get the same heading and note. suggestType keeps its raw value, so the
		// name and description rows still come from planNames[9] or planNames[10] respectively.
		case 9:
		case 10:
			stringbuilder.append("为了孩子，必须投保！\n【少儿保障建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n虽然通过储蓄也可以为孩子准备教育金，但储蓄计划会因风险而中断。\n").append("只有参加保险，才能为孩子提供万无一失的财务保障。\n").append("本建议以当前大学教育开支（学杂费和生活费）为依据，结合学费及物价上涨因素而进行了动态规划，为子女教育、大病、意外、医疗等提供了全面保障。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Custom-needs branch, the highest type handled.
		case 11:
			stringbuilder.append("每个人的需求不一样，保险方案应该定制！\n【需求定制建议结论】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				stringbuilder.append((new StringBuilder(String.valueOf(activity.planNames[activity.suggestType][planIndex]))).append("：").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).coverageText).append("（").append(activity.planDescriptions[activity.suggestType][planIndex]).append("）\n").toString());
			}

			stringbuilder.append("【投保险种及保费】\n");
			for(int i = 0; i < activity.suggestResults.size(); i++)
			{
				int planIndex = ((Integer)activity.suggestResults.get(i)).intValue();
				String profileCode = activity.profile.code;
				DataContainer.ProductRecord product = activity.container.findProduct(activity.suggestType, planIndex);
				if(product == null)
					product = activity.queryPlan(planIndex);
				if(product != null)
					stringbuilder.append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).productName).append("@").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).companyName).append("/").append(product.coverageTerm).append("/").append(product.paymentTerm).append("￥").append(((SuggestSchemeActivity.SchemeEntry)activity.planEntries.get(i)).premiumText).append("\n");
			}

			stringbuilder.append("【保费合计】").append(decimalformat.format(d)).append("元\n");
			stringbuilder.append("【补充说明】\n您所想象的并非最重要的风险管理需要，\n").append("听取专业建议才是最明智的。\n");
			stringbuilder.append("【建议及参数设置】\n").append(activity.remark);
			break;
		// Unknown types append nothing; the Intent below is still built and sent with an empty
		// mms_text.
		default:
			break;
		}
		// The extra keys must match the ones the receiving activity looks up. which_suggest
		// carries the raw suggestType, so 9 and 10 stay distinct there even though their text here
		// is shared.
		Intent intent = new Intent();
		intent.putExtra("mms_text", stringbuilder.toString());
		intent.putExtra("which_suggest", activity.suggestType);
		// The insured and product JSON strings are passed through unchanged from the activity
		// alongside the rendered text.
		intent.putExtra("json_manstr", activity.insuredJson);
		intent.putExtra("json_prodstr", activity.productsJson);
		// Gender is sent as one of two fixed strings chosen by isMale, not as a boolean.
		intent.putExtra("gender", activity.isMale ? "\u7537" : "\u5973");
		intent.putExtra("age", activity.age);
		// The activity serves both as the Context for the explicit target class and as the caller
		// of startActivity.
		intent.setClass(activity, MmsPreviewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Set once in the constructor. Every read in onClick goes through it, so each click sees the
	 * activity's fields as they are at that moment, not as they were when the listener was
	 * created.
	 */
	final SuggestSchemeActivity activity;
}
