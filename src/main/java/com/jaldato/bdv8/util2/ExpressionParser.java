package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;


import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces expression keys in text with image spans
 */
public final class ExpressionParser {

    /**
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @param context
     * @param spannableString
     * @param patten
     * @param start
     */
    private static void applySpans(Context context, SpannableString spannableString, Pattern patten,
            int start) throws IllegalAccessException, NoSuchFieldException {
        // Each pass rescans the whole text with a fresh matcher and skips matches starting before
        // start. Each pass therefore continues after the last span set.
        while (true) {
            Matcher matcher = patten.matcher(spannableString);
            while (true) {
                if (!matcher.find()) return;
                String key = matcher.group();
                Log.d("Key", key);
                if (matcher.start() < start) {
                    continue;
                }
                // The matched text must exactly name a drawable (R.drawable field). getDeclaredField is
                // case-sensitive although the pattern is not, and a missing field throws out of
                // this method.
                Field localField = com.jaldato.bdv8.R.drawable.class.getDeclaredField(key);
                int j = Integer.parseInt(localField.get(null).toString());
                if (j == 0) continue;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), j);
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                // For example, a 4-character key matched at 3 covers [3, 7). The next pass ignores
                // matches starting before 7.
                start = matcher.start() + key.length();
                spannableString.setSpan(imageSpan, matcher.start(), start,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (start >= spannableString.length()) return;
                // 从已替换位置之后重新匹配
                break;
            }
        }
    }

    /**
     * @param context
     * @param message
     * @param dealExpression
     */
    public static SpannableString replaceExpressions(Context context, String message,
            String dealExpression) {
        System.out.println("income stre = " + message);
        SpannableString spannableString = new SpannableString(message);
        Pattern partent = Pattern.compile(dealExpression, Pattern.CASE_INSENSITIVE);
        try {
            applySpans(context, spannableString, partent, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
            e.printStackTrace();
        }
        return spannableString;
    }
}
