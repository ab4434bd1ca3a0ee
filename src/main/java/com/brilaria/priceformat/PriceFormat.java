/*
 * Builds styled SpannableStrings for showing prices, and picks a colour and an arrow drawable for
 * a price trend. The two price formatters split the text from its end into three runs: a leading
 * part, a fine part of endFineValue characters and a final part of endlargeValue characters. Each
 * run gets its own size, weight, colour and SuperscriptSpanAdjuster ratio. The remaining methods
 * bold and enlarge a whole string, or map a PriceTrend to a resource.
 */
package com.brilaria.priceformat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import fenroNix.Trading.Data.PriceTrend;

import com.brilaria.reymounttrader.R;

    public class PriceFormat {

    public PriceFormat() {
    }
    /**
     * For length n, fine length f and final length l, the runs are [0, n-f-l), [n-f-l, n-l) and
     * [n-l, n). For example, "1.23456" with f=2 and l=1 gives "1.23", "45" and "6". If f plus l
     * exceeds n, the start becomes negative and setSpan throws.
     */
    public static SpannableString getFormattedSpannedString(String value,int endFineValue,int endlargeValue){
        SpannableString spannableString = new SpannableString(value);
        //startingText
        spannableString.setSpan(new SuperscriptSpanAdjuster(0.7),0,
                spannableString.length()-endFineValue-endlargeValue,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The leading run is scaled to 1.3 times the base size, the fine run to 2.3 and the last
        // run to 0.8, so the fine run is drawn largest.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),0,spannableString.length()-endFineValue-endlargeValue,0);
        //fineValue
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length()-endFineValue-endlargeValue, spannableString.length()- endlargeValue, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),spannableString.length()-endFineValue-endlargeValue, spannableString.length()- endlargeValue, 0);
        spannableString.setSpan(new RelativeSizeSpan(2.3f),spannableString.length()-endFineValue-endlargeValue,spannableString.length()- endlargeValue,0);
        //lastlargeValue
        spannableString.setSpan(new SuperscriptSpanAdjuster(1.2), spannableString.length()-endlargeValue, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length()-endlargeValue, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length()-endlargeValue, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Uses the same three-run split as getFormattedSpannedString. Here the leading run is also
     * bold, the scales are 1.5, 2.5 and 1, and the fine run takes the caller's textColor instead
     * of white.
     */
    public static SpannableString getFormattedSpannedStringInAdvanced(String value,int endFineValue,int endlargeValue, int textColor){
        SpannableString spannableString = new SpannableString(value);
        //startingText
        spannableString.setSpan(new SuperscriptSpanAdjuster(0.7),0,
                spannableString.length()-endFineValue-endlargeValue,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length()-endFineValue-endlargeValue, 0);
        spannableString.setSpan(new RelativeSizeSpan(1.5f),0,spannableString.length()-endFineValue-endlargeValue,0);
        //fineValue
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length()-endFineValue-endlargeValue, spannableString.length()- endlargeValue, 0);
        spannableString.setSpan(new ForegroundColorSpan(textColor),spannableString.length()-endFineValue-endlargeValue, spannableString.length()- endlargeValue, 0);
        spannableString.setSpan(new RelativeSizeSpan(2.5f),spannableString.length()-endFineValue-endlargeValue,spannableString.length()- endlargeValue,0);
        //lastlargeValue
        spannableString.setSpan(new SuperscriptSpanAdjuster(1.2), spannableString.length()-endlargeValue, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length()-endlargeValue, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(1f), spannableString.length()-endlargeValue, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Bolds the whole string at 2.1 times the base size, larger than the 1.3 used by
     * getNormalFormatSpannedString.
     */
    public static SpannableString getBONormalFormatSpannedString(String normal){

        SpannableString spanString = new SpannableString(normal);
        spanString.setSpan(new StyleSpan(Typeface.BOLD),0,spanString.length(),0);
        spanString.setSpan(new RelativeSizeSpan(2.1f),0,spanString.length(),0);
        return spanString;
    }

    /**
     * trend must not be null, because a switch on a null enum throws NullPointerException. An
     * unmatched value leaves color at 0, which as an ARGB int is fully transparent.
     */
    public static int getPriceTrendColor(Context context, PriceTrend trend) {
        int color = 0;
        switch (trend)
        {
            case Increased:
                color = context.getResources().getColor(R.color.green_900);
                break;

            case Decreased:
                color = context.getResources().getColor(R.color.red_900);
                break;

            case Equal:
                color = Color.WHITE;
                break;
        }

        return color;
    }

    /**
     * Equal, and any value not listed, returns 0, which is not a valid resource id, so a 0 result
     * means no arrow was chosen.
     */
    public static int getPriceTrendArrow(Context context, PriceTrend trend) {
        int imageId = 0;
        switch (trend)
        {
            case Increased:
                imageId = R.drawable.banner_green_arrow;
                break;

            case Decreased:
                imageId = R.drawable.banner_red_arrow;
                break;
        }

        return imageId;
    }

    public static SpannableString getNormalFormatSpannedString(String normal){

        SpannableString spanString = new SpannableString(normal);
        spanString.setSpan(new StyleSpan(Typeface.BOLD),0,spanString.length(),0);
        spanString.setSpan(new RelativeSizeSpan(1.3f),0,spanString.length(),0);
        return spanString;
    }

}
