/*
 * Builds a recommendation text from the plan held by a SuggestSchemeActivity and opens
 * MmsPreviewActivity with it when the attached view is clicked. onClick first has the activity
 * rebuild its JSON, then totals the premiums of activity.planItems, then picks one of eleven text
 * layouts by activity.suggestType. Each layout fills one StringBuilder with the same blocks in the
 * same order: a conclusion line per suggested product, a premium line per product whose rate row
 * can be found, the formatted total, then fixed closing paragraphs and activity.remark. The
 * listener keeps no state of its own. Everything it reads lives on the activity, so fields such as
 * suggestResults, planItems, productNames, claimNames, dataContainer, remark, male and age must be
 * set before the click.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import com.jaldato.bdv8.data.DataContainer;


import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * Holds only a reference to the activity and reads its fields at click time. It therefore sees
 * whatever plan the activity holds when the click happens, not the plan that existed when the
 * listener was created.
 */
final class SuggestSchemeClickListener implements View.OnClickListener
{

	/**
	 * Stores the activity for later reads; no text or JSON work happens until onClick runs.
	 */
	SuggestSchemeClickListener(SuggestSchemeActivity suggestschemeactivity)
	{
		super();
		activity = suggestschemeactivity;
	}

	/**
	 * Runs on the main thread for each click and rebuilds the whole text every time. Repeated
	 * clicks each produce a fresh Intent from the activity's current fields; nothing is cached
	 * between clicks.
	 */
	@Override
	public final void onClick(View view)
	{
		// Builds the plan's JSON (manJson, prdJson) that the preview uploads.
		activity.buildSchemeJson();
		// The pattern prints exactly two decimals and no forced integer digit. For example, 1234.5
		// becomes "1234.50", 0.75 becomes ".75", and a zero total becomes ".00". DecimalFormat
		// rounds half-even by default when more decimals are present.
		DecimalFormat decimalformat = new DecimalFormat("#.00");
		// Collects the whole text. If suggestType is outside the values handled by the switch,
		// nothing is appended, and the preview still opens with an empty text extra.
		StringBuilder stringbuilder = new StringBuilder();
		// Sums the premium of every plan item, not only the items whose premium line is printed
		// later. An item whose line is dropped for lack of a DataContainer.SuggestDefault still counts here, so the
		// printed total can exceed the sum of the printed lines.
		double totalPremium = 0.0D;
    // The raw Iterator is cast element by element, so planItems may hold only SchemeItem objects;
    // any other element makes the cast throw ClassCastException. An empty list leaves the total at
    // 0.0.
    Iterator iterator = activity.planItems.iterator();
    // The do/while(true) with a hasNext check at its top acts as a plain while loop, so an empty
    // list exits on the first pass.
    do
    {
      if(!iterator.hasNext())
        break;
      SchemeItem schemeitem = (SchemeItem)iterator.next();
      // Worked example: items with premiums 120.0 and 80.5 add up to 200.5, which the two-decimal
      // pattern later prints as "200.50".
      totalPremium += schemeitem.premium;
    } while(true);
    // Each suggestType picks its own header, section labels and closing paragraphs. The conclusion
    // loop, the premium loop and the total line are the same code in every branch. Cases 9 and 10
    // share one layout, and the textual order of the case labels does not affect which branch
    // runs.
    switch(activity.suggestType)
    {
    // An unlisted value skips all appends and falls through to the Intent code below with an empty
    // builder.
    default:
        break;
    // Type 8 layout: header, the two loops, the total, then a run of fixed closing lines before
    // the remark.
    case 8:
    {
        // A fixed header line followed by the first section label; neither depends on plan data.
        stringbuilder.append("\u7528\u4fdd\u9669\u8f6c\u79fb\u8d22\u4ea7\u6c38\u65e0\u540e\u60a3\uff01\n\u3010\u8d44\u4ea7\u8f6c\u79fb\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        // The conclusion loop walks suggestResults by position. Entry i is an Integer index into
        // this type's row of productNames and claimNames, and the same i selects the SchemeItem in
        // planItems. planItems must therefore hold at least as many entries as suggestResults, or
        // get(i) throws IndexOutOfBoundsException.
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // Worked example: suggestResults [3, 0] prints productNames[8][3] with planItems item
            // 0, then productNames[8][0] with item 1. Unboxing a null entry would throw
            // NullPointerException.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            // Line shape: the product name, a fixed separator, the item's schemeType, then the
            // claim name between two fixed characters and a newline (the next append).
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        // Second section label; the premium lines follow directly beneath it.
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        // A second pass over the same suggestResults indices, this time resolving a rate row for
        // each product.
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Looks first in the data container, keyed by (suggestType, productIndex). Only when
            // that returns null does it fall back to the activity's queryProduct, so a container
            // row takes precedence whenever one exists.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            // When both sources return null, this item's premium line is skipped. Its conclusion
            // line is already printed and its premium is already in totalPremium, so the item
            // stays in the text in every other place.
            if(premiumrate != null)
            {
                // Premium line shape: schemeName@schemeCode/period/payout, a fixed sign, then
                // schemeNote and a newline. Example: name A, code 12, period 20, payout 10 and
                // note 300 print as A@12/20/10, then the sign, then 300.
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // Total line: a fixed label, totalPremium through the two-decimal pattern, then a fixed
        // unit suffix. Example: 200.5 prints as "200.50".
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u5efa\u8bae\u6240\u8bf4\u7684\u8d44\u4ea7\u8f6c\u79fb\u662f\u5c06\u73b0\u91d1\u8d44\u4ea7\u8f6c\u6362\u6210\u7ec8\u8eab\u4fdd\u9669\u91d1\uff0c\u518d\u901a\u8fc7\u6307\u5b9a\u53d7\u76ca\u4eba\u7684\u65b9\u5f0f\u5168\u989d\u514d\u7a0e\u8f6c\u79fb\u8d44\u4ea7\uff08\u8d60\u4e88\u6216\u9057\u4ea7\u7ee7\u627f\uff09\u3002\n");
        stringbuilder.append("\u7528\u7ec8\u8eab\u5bff\u9669\u8f6c\u79fb\u8d44\u4ea7\u7684\u597d\u5904\u662f\uff1a\n");
        stringbuilder.append("\u6269\u5927\u4e86\u8d44\u4ea7\u91cf\uff08\u8d44\u4ea7\u53d8\u6210\u4fdd\u989d\uff09\uff0c\n");
        stringbuilder.append("\u907f\u514d\u4e86\u9057\u4ea7\u7a0e\uff08\u6307\u5b9a\u53d7\u76ca\u4eba\u4e0d\u7528\u7eb3\u7a0e\uff09\uff0c\n");
        stringbuilder.append("\u6d88\u9664\u4e86\u8d22\u4ea7\u7ea0\u7eb7\uff08\u7ec8\u751f\u7ba1\u63a7\u6c38\u65e0\u540e\u60a3\uff09\u3002\n");
        stringbuilder.append("\u5728\u897f\u65b9\uff0c\u8bb8\u591a\u5bcc\u6709\u8005\u4f1a\u5c06\u8d44\u4ea7\u768410%-33%\u8f6c\u5316\u7ec8\u8eab\u5bff\u9669\uff0c\u5b8c\u5168\u6309\u7167\u4e2a\u4eba\u610f\u613f\u5b9e\u73b0\u8d44\u4ea7\u8f6c\u79fb\u76ee\u6807\u3002\n");
        // The closing block ends with a fixed heading and activity.remark appended as is. If
        // remark is null, StringBuilder.append writes the four characters "null".
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        // The break stops control from falling into the next case's appends, which would stack two
        // layouts into one text.
        break;
    }
    // Type 11 layout: the same loops and total as the other types, with its own header and a
    // two-line closing block before the remark.
    case 11:
    {
        stringbuilder.append("\u6bcf\u4e2a\u4eba\u7684\u9700\u6c42\u4e0d\u4e00\u6837\uff0c\u4fdd\u9669\u65b9\u6848\u5e94\u8be5\u5b9a\u5236\uff01\n\u3010\u9700\u6c42\u5b9a\u5236\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            // Same positional walk: index i feeds both the name arrays via suggestResults and
            // planItems directly.
            if(i >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Same lookup order as every branch: container row first, queryProduct only on a null
            // result.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            // A missing row drops only this printed line; the total above still includes the
            // item's premium.
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // The total printed here is the full planItems sum computed before the switch, not a sum
        // of the lines just printed.
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u60a8\u6240\u60f3\u8c61\u7684\u5e76\u975e\u6700\u91cd\u8981\u7684\u98ce\u9669\u7ba1\u7406\u9700\u8981\uff0c\n");
        stringbuilder.append("\u542c\u53d6\u4e13\u4e1a\u5efa\u8bae\u624d\u662f\u6700\u660e\u667a\u7684\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 2 layout: same structure, with two long fixed closing paragraphs before the remark.
    case 2:
    {
        stringbuilder.append("\u98ce\u9669\u4f1a\u8ba9\u4eba\u4eec\u6c38\u8fdc\u5931\u53bb\u5bb6\u56ed\uff01\n\u3010\u6309\u63ed\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // The index read here selects entries from productNames[2] and claimNames[2], so those
            // rows must be long enough for every value in suggestResults.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // The lookup key uses suggestType 2 together with productIndex, so rows cached for
            // other types are never picked up here.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // Total line for type 2, formatted with the same pattern as every other branch.
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u4ee5\u623f\u8d37\u91d1\u989d\u4e3a\u4fdd\u989d\uff0c\u4ee5\u8d37\u6b3e\u8005\u4e3a\u6807\u7684\uff0c\u5b9e\u73b0\u7269\u6743\u4e0e\u4eba\u6743\u7684\u53cc\u91cd\u4fdd\u969c\uff0c\u5e94\u5bf9\u98ce\u9669\u5bf9\u8d37\u6b3e\u8005\u9020\u6210\u7684\u4e00\u7cfb\u5217\u5f71\u54cd\uff0c\u5305\u62ec\u5bb6\u5ead\u6210\u5458\u7684\u5c45\u4f4f\u6743\u3001\u653e\u8d37\u8005\u7684\u5229\u76ca\u4fdd\u62a4\u4ee5\u53ca\u653e\u8d37\u8005\u4e0e\u5c45\u4f4f\u8005\u95f4\u56e0\u8d37\u6b3e\u8005\u53d1\u751f\u4eba\u8eab\u98ce\u9669\u6240\u5f62\u6210\u7684\u6743\u76ca\u5bf9\u7acb\u7b49\u3002\n");
        stringbuilder.append("\u5728\u6309\u63ed\u8d2d\u623f\u671f\u95f4\u53c2\u52a0\u4fdd\u9669\u4e0d\u4ec5\u4f53\u73b0\u4e86\u8d37\u6b3e\u8005\u627f\u62c5\u5bb6\u5ead\u8d23\u4efb\u7684\u6001\u5ea6\uff0c\u800c\u4e14\u5bf9\u7ef4\u62a4\u6b63\u5e38\u793e\u4f1a\u79e9\u5e8f\u6709\u7740\u79ef\u6781\u800c\u91cd\u8981\u5f71\u54cd\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 5 layout: the shortest closing block, a single fixed paragraph before the remark.
    case 5:
    {
        stringbuilder.append("\u4fdd\u9669\u53ef\u5c06\u533b\u7597\u652f\u51fa\u51cf\u5230\u6700\u5c11\uff01\n\u3010\u533b\u7597\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // Positional pairing again: suggestResults entry i with planItems entry i.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Container row first; queryProduct runs only for products with no container row, so
            // its cost is paid only for those.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u5efa\u8bae\u901a\u8fc7\u591a\u9879\u8d23\u4efb\u7ec4\u5408\uff0c\u4f7f\u5ba2\u6237\u5728\u533b\u7597\u8d39\u7528\u8865\u507f\u65b9\u9762\u5f97\u5230\u5168\u9762\u800c\u5145\u5206\u7684\u4fdd\u969c\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Types 9 and 10 enter one branch. productNames, claimNames and the container lookup still use
    // the actual suggestType, so the two types can show different names and rows under identical
    // fixed text.
    case 9:
    case 10:
    {
        stringbuilder.append("\u4e3a\u4e86\u5b69\u5b50\uff0c\u5fc5\u987b\u6295\u4fdd\uff01\n\u3010\u5c11\u513f\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // With suggestType 10, this reads productNames[10] and claimNames[10], not the rows
            // for type 9.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // The key passed here is 9 or 10, whichever value entered the branch.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // The total line matches the other branches; only the fixed text around it differs.
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u867d\u7136\u901a\u8fc7\u50a8\u84c4\u4e5f\u53ef\u4ee5\u4e3a\u5b69\u5b50\u51c6\u5907\u6559\u80b2\u91d1\uff0c\u4f46\u50a8\u84c4\u8ba1\u5212\u4f1a\u56e0\u98ce\u9669\u800c\u4e2d\u65ad\u3002\n");
        stringbuilder.append("\u53ea\u6709\u53c2\u52a0\u4fdd\u9669\uff0c\u624d\u80fd\u4e3a\u5b69\u5b50\u63d0\u4f9b\u4e07\u65e0\u4e00\u5931\u7684\u8d22\u52a1\u4fdd\u969c\u3002\n");
        stringbuilder.append("\u672c\u5efa\u8bae\u4ee5\u5f53\u524d\u5927\u5b66\u6559\u80b2\u5f00\u652f\uff08\u5b66\u6742\u8d39\u548c\u751f\u6d3b\u8d39\uff09\u4e3a\u4f9d\u636e\uff0c\u7ed3\u5408\u5b66\u8d39\u53ca\u7269\u4ef7\u4e0a\u6da8\u56e0\u7d20\u800c\u8fdb\u884c\u4e86\u52a8\u6001\u89c4\u5212\uff0c\u4e3a\u5b50\u5973\u6559\u80b2\u3001\u5927\u75c5\u3001\u610f\u5916\u3001\u533b\u7597\u7b49\u63d0\u4f9b\u4e86\u5168\u9762\u4fdd\u969c\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 4 layout: same loops and total, followed by three fixed closing paragraphs.
    case 4:
    {
        stringbuilder.append("\u6ca1\u6709\u4fdd\u9669\uff0c\u53ea\u80fd\u7528\u5b58\u6b3e\u5e94\u5bf9\u5de8\u989d\u5927\u75c5\u5f00\u9500\uff01\n\u3010\u5927\u75c5\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // Index into productNames[4] and claimNames[4]; an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Same container-then-query resolution, keyed by type 4.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u4eba\u98df\u4e94\u8c37\u5f97\u767e\u75c5\uff01\u7edd\u5927\u591a\u6570\u4eba\u90fd\u662f\u56e0\u75c5\u800c\u53bb\u5929\u5802\u7684\uff0c\u6240\u4ee5\u6bcf\u4e2a\u4eba\u90fd\u6709\u5927\u75c5\u4fdd\u969c\u9700\u8981\uff0c\u65e5\u76ca\u4e0a\u6da8\u7684\u533b\u7597\u8d39\u7528\u66f4\u6fc0\u53d1\u4e86\u4eba\u4eec\u7684\u4fdd\u9669\u9700\u6c42\u3002\n");
        stringbuilder.append("\u5927\u75c5\u4fdd\u9669\u4e0d\u662f\u73b0\u5728\u7528\u7684\uff0c\u800c\u662f\u4e3a\u5c06\u6765\u51c6\u5907\u7684\u3002\u56e0\u6b64\uff0c\u8bbe\u8ba1\u5927\u75c5\u4fdd\u989d\u8981\u6709\u79d1\u5b66\u4f9d\u636e\uff0c\u5e94\u53c2\u8003\u5f53\u524d\u5927\u75c5\u8d39\u7528\u5e76\u7ed3\u5408\u5ba2\u6237\u7684\u5bb6\u65cf\u75c5\u53f2\u3001\u5065\u5eb7\u5bff\u547d\u53ca\u533b\u7597\u8d39\u7528\u4e0a\u6da8\u7b49\u60c5\u51b5\u505a\u51fa\u52a8\u6001\u89c4\u5212\u3002\n");
        stringbuilder.append("\u672c\u5efa\u8bae\u901a\u8fc7\u5927\u75c5\u548c\u4f4f\u9662\u8d23\u4efb\u7ec4\u5408\uff0c\u4f7f\u5ba2\u6237\u5f97\u5230\u5168\u9762\u7684\u5927\u75c5\u533b\u7597\u4fdd\u969c\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 6 layout: same loops and total, then three fixed closing lines before the remark.
    case 6:
    {
        stringbuilder.append("\u6253\u62fc\u4e00\u751f\u5fc5\u987b\u4fdd\u8bc1\u665a\u5e74\u7684\u73b0\u91d1\u6765\u6e90\uff01\n\u3010\u517b\u8001\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            // Resolved per product; two positions holding the same index repeat the same lookup
            // and print the same rate row twice.
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // Total for type 6, still summed over all planItems.
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u8d28\u800c\u8a00\uff0c\u517b\u8001\u95ee\u9898\u5fc5\u987b\u7531\u6bcf\u4e2a\u4eba\u81ea\u5df1\u89e3\u51b3\u3002\n");
        stringbuilder.append("\u4fdd\u9669\u662f\u4e16\u754c\u5404\u56fd\u89e3\u51b3\u517b\u8001\u95ee\u9898\u6700\u7ecf\u6d4e\u3001\u6700\u53ef\u9760\u7684\u624b\u6bb5\u4e4b\u4e00\u3002\n");
        stringbuilder.append("\u672c\u5efa\u8bae\u6839\u636e\u5ba2\u6237\u5f53\u524d\u751f\u6d3b\u6807\u51c6\u53ca\u7269\u4ef7\u4e0a\u6da8\u56e0\u7d20\u52a8\u6001\u89c4\u5212\u4e86\u5408\u7406\u7684\u517b\u8001\u5e74\u91d1\u6807\u51c6\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 7 layout: same loops and total, with four fixed closing lines before the remark.
    case 7:
    {
        stringbuilder.append("\u4fdd\u9669\u80fd\u5b88\u4f4f\u60a8\u7684\u8d22\u5bcc\u6c5f\u5c71\uff01\n\u3010\u8d44\u4ea7\u4fdd\u5168\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Keyed by type 7 and the product index from suggestResults.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u5efa\u8bae\u4e2d\u7684\u8d44\u4ea7\u4fdd\u5168\u7279\u6307\u5c06\u73b0\u91d1\u8d44\u4ea7\u6295\u653e\u4e8e\u4fdd\u9669\u7406\u8d22\u5de5\u5177\u4e2d\uff0c\u4ee5\u8fbe\u5230\u5b89\u5168\u7ba1\u63a7\u53ca\u7a33\u5065\u589e\u503c\u7684\u76ee\u6807\u3002\n");
        stringbuilder.append("\u4fdd\u9669\u6709\u5b89\u5168\u6027\u3001\u4fdd\u969c\u6027\u548c\u786e\u5b9a\u6027\u7684\u7279\u70b9\uff0c\u975e\u5e38\u9002\u5408\u957f\u671f\u4fdd\u5168\u8d44\u4ea7\uff0c\u662f\u201c\u5b88\u6c5f\u5c71\u201d\u7684\u7406\u60f3\u624b\u6bb5\u3002\n");
        stringbuilder.append("\u5c06\u603b\u8d44\u4ea7\u7684\u4e00\u90e8\u5206\uff0810%-33%\uff09\u7528\u4fdd\u9669\u7ba1\u7406\u662f\u975e\u5e38\u660e\u667a\u7684\uff0c\u5373\u4f7f\u5176\u5b83\u6295\u8d44\u5931\u8d25\uff0c\u4ecd\u7136\u6709\u4e00\u5b9a\u7684\u8d22\u5bcc\u4fdd\u969c\u3002\n");
        stringbuilder.append("\u6253\u6c5f\u5c71\u4e0d\u6613\uff0c\u5b88\u6c5f\u5c71\u66f4\u96be\u3002\u653b\u5b88\u5e73\u8861\u624d\u662f\u6700\u7ec8\u7684\u8d62\u5bb6\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 3 layout: same loops and total, then one fixed closing paragraph.
    case 3:
    {
        stringbuilder.append("\u6ca1\u6709\u4eba\u80fd\u907f\u514d\u610f\u5916\uff0c\u6bcf\u4e2a\u4eba\u90fd\u80fd\u9632\u60a3\u672a\u7136\uff01\n\u3010\u610f\u5916\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            // A null from both sources skips the line; it does not stop the loop, so later
            // products still print.
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u5efa\u8bae\u6309\u4e94\u500d\u5e74\u6536\u5165\u8bbe\u8ba1\u610f\u5916\u4fdd\u989d\u5e76\u9644\u52a0\u610f\u5916\u533b\u7597\u548c\u4f4f\u9662\u8865\u8d34\uff0c\u5168\u9762\u8865\u507f\u610f\u5916\u635f\u5931\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 1 layout: same loops and total, then three fixed closing lines before the remark.
    case 1:
    {
        stringbuilder.append("\u53ea\u6709\u4fdd\u9669\u80fd\u771f\u6b63\u5151\u73b0\u60a8\u7684\u8eab\u4ef7\uff01\n\u3010\u8eab\u4ef7\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Same two-step lookup, keyed by type 1.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u751f\u547d\u867d\u7136\u65e0\u4ef7\uff0c\u4f46\u6bcf\u4e2a\u52b3\u52a8\u8005\u90fd\u80fd\u521b\u9020\u8d22\u5bcc\uff0c\u8fd9\u4fbf\u662f\u52b3\u52a8\u8005\u6240\u5177\u6709\u7684\u4eba\u529b\u8d44\u672c\u5316\u4ef7\u503c\u3002\n");
        stringbuilder.append("\u53ea\u6709\u6309\u4eba\u529b\u8d44\u672c\u5316\u4ef7\u503c\u8bbe\u8ba1\u4fdd\u989d\uff0c\u624d\u80fd\u7ed9\u4ed8\u8db3\u989d\u4fdd\u9669\u91d1\uff0c\u4fdd\u8bc1\u5bb6\u5ead\u751f\u6d3b\u6c34\u5e73\u4e0d\u53d8\uff0c\u4fdd\u969c\u793e\u4f1a\u548c\u8c10\u3002\n");
        stringbuilder.append("\u4eba\u529b\u8d44\u672c\u5316\u4ef7\u503c\u4e5f\u53eb\u7406\u8bba\u8eab\u4ef7\uff0c\u662f\u56fd\u9645\u901a\u884c\u7684\u8bbe\u8ba1\u4fdd\u989d\u7684\u65b9\u6cd5\uff0c\u5176\u8ba1\u7b97\u516c\u5f0f\u5982\u4e0b\uff1a\n\u7406\u8bba\u8eab\u4ef7=\u5e74\u51c0\u6536\u5165/1\u5e74\u5b9a\u671f\u5b58\u6b3e\u5229\u7387\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    // Type 0 layout: same loops and total, then three fixed closing paragraphs before the remark.
    case 0:
    {
        stringbuilder.append("\u6309\u539f\u5219\u6295\u4fdd\uff0c\u53d1\u751f\u5404\u79cd\u4fdd\u9669\u4e8b\u6545\u90fd\u80fd\u7406\u8d54\uff01\n\u3010\u7efc\u5408\u4fdd\u969c\u5efa\u8bae\u7ed3\u8bba\u3011\n");
        int i = 0;
        do
        {
            if(i >= activity.suggestResults.size())
                break;
            // Entries of suggestResults index productNames[0] and claimNames[0] in this branch.
            int productIndex = ((Integer)activity.suggestResults.get(i)).intValue();
            stringbuilder.append(activity.productNames[activity.suggestType][productIndex]).append("\uFF1A").append(((SchemeItem)activity.planItems.get(i)).schemeType);
            stringbuilder.append("\uFF08").append(activity.claimNames[activity.suggestType][productIndex]).append("\uFF09\n");
            i++;
        } while(true);
        stringbuilder.append("\u3010\u6295\u4FDD\u9669\u79CD\u53CA\u4FDD\u8D39\u3011\n");
        int j = 0;
        do
        {
            if(j >= activity.suggestResults.size())
                break;
            int productIndex = ((Integer)activity.suggestResults.get(j)).intValue();
            String companyCode = activity.selectedCompany.code;
            // Type 0 is passed as the first key, so rows are looked up for this layout only.
            DataContainer.SuggestDefault premiumrate = activity.dataContainer.getResultRow(activity.suggestType, productIndex);
            if(premiumrate == null)
                premiumrate = activity.queryProduct(productIndex);
            if(premiumrate != null)
            {
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeName).append("@").append(((SchemeItem)activity.planItems.get(j)).schemeCode).append("/");
                stringbuilder.append(premiumrate.period).append("/").append(premiumrate.payout).append("\uFFE5");
                stringbuilder.append(((SchemeItem)activity.planItems.get(j)).schemeNote).append("\n");
            }
            j++;
        } while(true);
        // The last total line in the switch; all branches format it identically.
        stringbuilder.append("\u3010\u4FDD\u8D39\u5408\u8BA1\u3011").append(decimalformat.format(totalPremium)).append("\u5143\n");
        stringbuilder.append("\u3010\u8865\u5145\u8bf4\u660e\u3011\n\u672c\u65b9\u6848\u4ee5\u5ba2\u6237\u7684\u6536\u5165\u3001\u5bb6\u65cf\u75c5\u53f2\u3001\u793e\u4fdd\u53ca\u7269\u4ef7\u4e0a\u6da8\u7387\u7b49\u4e3a\u524d\u63d0\uff0c\u9075\u5faa\u4fdd\u9669\u7406\u8d22\u539f\u5219\u201c\u4fdd\u969c\u5168\u9762\u3001\u4fdd\u989d\u9002\u5f53\u3001\u79d1\u5b66\u914d\u6bd4\u3001\u52a8\u6001\u89c4\u5212\u201d\u7ed9\u51fa\u5b9a\u6027\u5b9a\u91cf\u5efa\u8bae\u3002\n");
        stringbuilder.append("\u5b9a\u6027\u5efa\u8bae\u7ed9\u51fa\u7684\u662f\u4ea7\u54c1\u5c5e\u6027\uff0c\u5982\u5b9a\u671f\u5bff\u9669\u3001\u610f\u5916\u4f24\u5bb3\u7b49\uff0c\u5b9a\u91cf\u5efa\u8bae\u7ed9\u51fa\u7684\u662f\u4fdd\u989d\u3002\n");
        stringbuilder.append("\u5b9e\u65bd\u672c\u5efa\u8bae\u5c06\u6700\u5927\u9650\u5ea6\u4fdd\u8bc1\u5ba2\u6237\u53d1\u751f\u5404\u79cd\u4fdd\u9669\u4e8b\u6545\u5747\u80fd\u5f97\u5230\u5408\u7406\u4e14\u5145\u5206\u7684\u4fdd\u969c\uff0c\u5f7b\u5e95\u675c\u7edd\u4e86\u201c\u6295\u4fdd\u5bb9\u6613\u7406\u8d54\u96be\u201d\u7684\u4e0d\u826f\u540e\u679c\u3002\n");
        stringbuilder.append("\u3010\u5EFA\u8BAE\u53CA\u53C2\u6570\u8BBE\u7F6E\u3011\n").append(activity.remark);
        break;
    }
    }
		// setClass makes this an explicit Intent naming MmsPreviewActivity, so no lookup by action
		// or category takes place.
		Intent intent = new Intent();
		// The extra keys form the contract with the receiving activity, which must read the same
		// names. The text built above travels under mms_text.
		intent.putExtra("mms_text", stringbuilder.toString());
		// Passes the same suggestType value that chose the layout, so the type and the text
		// describe the same case.
		intent.putExtra("which_suggest", activity.suggestType);
		// manJson and prdJson are read only here, after buildSchemeJson at the top of onClick has
		// refreshed them, so both describe the same plan as the text.
		intent.putExtra("json_manstr", activity.manJson);
		intent.putExtra("json_prodstr", activity.prdJson);
		// Gender is sent as one of two fixed strings chosen by the male flag, not as a boolean.
		intent.putExtra("gender", activity.male ? "\u7537" : "\u5973");
		intent.putExtra("age", activity.age);
		intent.setClass(activity, MmsPreviewActivity.class);
		// The activity serves as the Context for the launch. With no flags set, the preview opens
		// on top of it in the same task.
		activity.startActivity(intent);
	}

	/**
	 * Final and assigned once in the constructor. Every read in onClick goes through this
	 * reference, so the listener shares all plan state with the activity rather than copying it.
	 */
	final SuggestSchemeActivity activity;
}
