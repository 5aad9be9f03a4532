/*
 * Rebuilds a TextView's text as a SpannableString with a red colour span over each match of the
 * keyword.
 */
package com.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ViewUtils {

    /** 把 TextView 里出现的 keyword 标成红色 */
    public static void highlightText(TextView textView, String keyword) {
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        // Each search resumes after the previous match, so matches never overlap: "aaa" with "aa"
        // colours only index 0, and an empty keyword colours nothing.
        for (int i = text.indexOf(keyword); i >= 0 && keyword.length() > 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
