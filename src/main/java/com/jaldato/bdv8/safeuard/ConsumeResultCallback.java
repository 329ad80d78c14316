/*
 * Result callback for a point-exchange request. It logs the raw result string, parses it as XML
 * into a SysMessageTemplate, and shows the template's subject and body through the activity's
 * static showMessage.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

/**
 * 积分兑换保点的结果处理接口
 * 
 * 
 */
final class ConsumeResultCallback implements ResultCallback {

    /**
     * 积分兑换的父activity对象
     */
    final CreditConsumedtActivity activity;

    /**
     * 积分兑换保点的结果处理接口构造器
     * 
     * @param consume
     *            积分兑换的父activity对象
     */
    ConsumeResultCallback(final CreditConsumedtActivity consume) {
        this.activity = consume;
    }

    @Override
    public final void onResult(final String resultString) {
        Log.d("result", resultString);
        // A null or empty result stops here, so no parse is attempted and no message is shown.
        if (resultString == null || resultString.equals("")) {
            return;
        }
        final XmlParser parser = new XmlParser();
        final SysMessageTemplate currentTemplate = parser
                .parseSysMessageTemplate(resultString);
        // If parsing yields no template, the user sees nothing.
        if (currentTemplate != null) {
            CreditConsumedtActivity.showMessage(this.activity,
                    currentTemplate.subject, currentTemplate.body);
        }
    }
}
