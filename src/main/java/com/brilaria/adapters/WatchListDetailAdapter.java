/*
 * Shows one detail row for each ISymbol in an array, with the fields chosen and ordered by a list
 * saved in shared preferences. The constructor reads that list once from JSON. For every row,
 * getView first reuses or inflates the row and rebuilds its children in the saved order, hiding
 * fields that are not selected. It then writes formatted bid and ask text and flashes a colored
 * frame that fades out when a price trend has a color. Last it fills the other quote fields. The
 * symbol array is kept by reference, so new values appear only when the list calls getView again.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The row count and the items come straight from the symbol array, and each item's id is simply
 * its position.
 */
public class WatchListDetailAdapter extends BaseAdapter{

    /**
     * Filled on the first inflation in getView instead of in the constructor.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    private Typeface typeface;
    /**
     * Rows map one to one onto this array. A null entry still gets a row, but only its layout is
     * rebuilt.
     */
    private ISymbol [] symbolArray;

    /**
     * Preference file named by R.string.login_server_details. It supplies the field list once and
     * the large-text flag on every getView.
     */
    private SharedPreferences sharedPreferences;
    private Gson    gsonFieldList;
    /**
     * Selection and order of the detail fields. getView loops over it for every row, so it must
     * already hold a list when the first row is drawn.
     */
    private ArrayList<FieldsPOJO> fileArrayList;


    public WatchListDetailAdapter(Context context, ISymbol[] symbolArray) {
        mContext = context;
        this.symbolArray = symbolArray;

        gsonFieldList = new Gson();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "Dax-Medium.ttf");
        sharedPreferences   =   mContext.getSharedPreferences(mContext.getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        // The TypeToken keeps the generic element type, so Gson builds FieldsPOJO objects and not
        // generic maps. Gson creates an ArrayList for a List type, which the cast depends on.
        Type listType = new TypeToken<List<FieldsPOJO>>() {}.getType();
        fileArrayList   =   (ArrayList<FieldsPOJO>) gsonFieldList.fromJson(sharedPreferences.getString(mContext.getString(R.string.field_list), null),listType);

    }

    @Override
    public int getCount() {
        // Counts null slots too, so every array position gets a row.
        return symbolArray.length;
    }

    @Override
    public Object getItem(int i) {
        return symbolArray[i];
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids move whenever the array contents change.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // final because the animation listeners below capture it and use it after getView returns.
        final ViewHolder   mHolder;

        // A null view means no recycled row is available. The row is inflated against parent
        // without attaching, the list attaches it, and the holder is stored as the tag so later
        // reuse skips the view lookups.
        if(view == null){
            mInflater   =   (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view        =   mInflater.inflate(R.layout.watchlist_detailrow, parent, false);
            mHolder  =   new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder)view.getTag();
        }

        // addView throws IllegalStateException for a child that already has a parent. On a
        // recycled row every field view is still attached from the last bind, so clearing the root
        // first is what lets the loop add them again.
        mHolder.llDetailsRootHolder.removeAllViews();
        mHolder.llDetailsRootHolder.setTag(symbolArray[position]);

        // The list order becomes the child order. For example, entries Ask (selected), Bid
        // (selected) and Open (not selected) produce the Ask holder first, then the Bid holder,
        // while Open stays hidden and detached. A name selected twice would add the same view
        // twice, and the second addView would throw.
        for (FieldsPOJO fieldsPOJO:fileArrayList) {
            // Field names with no case here are skipped, and their views stay detached.
            switch (fieldsPOJO.getFieldName()){
                case Bid:
                    if(fieldsPOJO.isSelected()){
                        mHolder.llDetailsRootHolder.addView(mHolder.llBidHolder);
                        mHolder.llBidHolder.setVisibility(View.VISIBLE);

                    }else{
                        // Unselected fields are marked GONE as well as left out of the root, which
                        // was already cleared above.
                        mHolder.llBidHolder.setVisibility(View.GONE);
                    }
                    break;
                case Ask:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.llAskHolder);
                        mHolder.llAskHolder.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.llAskHolder.setVisibility(View.GONE);
                    }
                    break;
                case Open:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtOpenValue);
                        mHolder.txtOpenValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtOpenValue.setVisibility(View.GONE);
                    }
                    break;
                case High:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtHighValue);
                        mHolder.txtHighValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtHighValue.setVisibility(View.GONE);
                    }
                    break;
                case Low:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtLowValue);
                        mHolder.txtLowValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtLowValue.setVisibility(View.GONE);
                    }
                    break;
                case PreviousClose:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtPreviousCloseValue);
                        mHolder.txtPreviousCloseValue.setVisibility(View.VISIBLE);
                    } else{
                        mHolder.txtPreviousCloseValue.setVisibility(View.GONE);
                    }
                    break;
                case Time:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtTimeValue);
                        mHolder.txtTimeValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtTimeValue.setVisibility(View.GONE);
                    }
                    break;
                case Last:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtLastValue);
                        mHolder.txtLastValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtLastValue.setVisibility(View.GONE);
                    }
                    break;
                case Spread:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtSpreadValue);
                        mHolder.txtSpreadValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtSpreadValue.setVisibility(View.GONE);
                    }
                    break;
                case Itemtype:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtItemTypeValue);
                        mHolder.txtItemTypeValue.setVisibility(View.VISIBLE);
                    } else{
                        mHolder.txtItemTypeValue.setVisibility(View.GONE);
                    }
                    break;
                case Openprice:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtOpenPriceValue);
                        mHolder.txtOpenPriceValue.setVisibility(View.VISIBLE);
                    } else{
                        mHolder.txtOpenPriceValue.setVisibility(View.GONE);
                    }
                    break;
                case Name:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtNameValue);
                        mHolder.txtNameValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtNameValue.setVisibility(View.GONE);
                    }
                    break;
                case TradingStatus:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtTradingStatusValue);
                        mHolder.txtTradingStatusValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtTradingStatusValue.setVisibility(View.GONE);
                    }
                    break;
                case Status:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtStatusValue);
                        mHolder.txtStatusValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtStatusValue.setVisibility(View.GONE);
                    }
                    break;
                case NetChange:
                    if(fieldsPOJO.isSelected()) {
                        mHolder.llDetailsRootHolder.addView(mHolder.txtNetChangeValue);
                        mHolder.txtNetChangeValue.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.txtNetChangeValue.setVisibility(View.GONE);
                    }
                    break;
            }
        }


        // For a null symbol nothing below runs, so a recycled row keeps the text and colors from
        // its previous bind.
        if(symbolArray[position] != null){

            // A formatting failure clears only the bid and ask text, so no text from the
            // previous bind remains. The trend frames and the other fields below are still set.
            try {
                // Bid and ask use the same format string, separator flag and "#,##0" pattern as
                // the other price fields below.
                String formattedBidString = StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getBid(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
                String formattedAskString = StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getAsk(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
                SpannableString spanBidString = null;
                SpannableString spanAskString = null;

                // All four small and large value views are hidden on every bind, and this method
                // never sets their text.
                mHolder.txtLargeBidValue.setVisibility(View.GONE);
                mHolder.txtSmallBidValue.setVisibility(View.GONE);
                mHolder.txtLargeAskValue.setVisibility(View.GONE);
                mHolder.txtSmallAskValue.setVisibility(View.GONE);

                // The default is true, so digit-length styling applies unless the preference is
                // explicitly false.
                boolean isLargeTextEnabled = sharedPreferences.getBoolean(mContext.getResources().getString(R.string.is_large_text_required), true);

                if (isLargeTextEnabled) {

                    // Digit-length styling is used when either length is positive. For example,
                    // lengths 2 and 0 go to getFormattedSpannedString. Lengths 0 and 0 fall back
                    // to the normal span, just as when large text is turned off.
                    if (symbolArray[position].getLeastSignificantDigitLength() > 0
                            || symbolArray[position].getMostSignificantDigitLength() > 0) {
                        spanBidString = PriceFormat.getFormattedSpannedString(formattedBidString, symbolArray[position].getMostSignificantDigitLength(), symbolArray[position].getLeastSignificantDigitLength());
                        spanAskString = PriceFormat.getFormattedSpannedString(formattedAskString, symbolArray[position].getMostSignificantDigitLength(), symbolArray[position].getLeastSignificantDigitLength());

                    } else {
                        spanBidString = PriceFormat.getNormalFormatSpannedString(formattedBidString);
                        spanAskString = PriceFormat.getNormalFormatSpannedString(formattedAskString);
                    }
                } else {

                    spanBidString = PriceFormat.getNormalFormatSpannedString(formattedBidString);
                    spanAskString = PriceFormat.getNormalFormatSpannedString(formattedAskString);
                }

                // A null span leaves the text from the previous bind unchanged.
                if (spanBidString != null) {
                    mHolder.txtFormattedBidValue.setText(spanBidString);
                }

                if (spanAskString != null) {
                    mHolder.txtFormatterAskValue.setText(spanAskString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHolder.txtFormattedBidValue.setText("");
                mHolder.txtFormatterAskValue.setText("");
            }

            // Bid and ask each have their own trend, so either frame can flash without the other.
            PriceTrend priceTrendBid = symbolArray[position].getPriceTrend();
            int priceTrendBidColor = PriceFormat.getPriceTrendColor(mContext, priceTrendBid);

            PriceTrend priceTrendAsk = symbolArray[position].getPriceTrendAsk();
            int priceTrendAskColor = PriceFormat.getPriceTrendColor(mContext, priceTrendAsk);

            // -1 is the color that means no flash. The frame is hidden and the holder background
            // is reset, which also clears any color left on a recycled row.
            if (priceTrendBidColor == -1) {
                mHolder.txtFrameBid.setVisibility(View.GONE);
                mHolder.llBidHolder.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mHolder.txtFrameBid.setBackgroundColor(priceTrendBidColor);
                mHolder.txtFrameBid.setVisibility(View.VISIBLE);

                // The fade_out animation is set to last 800 ms. Every bind with a colored trend
                // restarts it, so rebinding the same row flashes it again.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                animation.setDuration(800);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The listener captured mHolder, so if the row is recycled before the fade
                        // ends, this still hides the frame on the reused row.
                        mHolder.txtFrameBid.setBackgroundColor(Color.TRANSPARENT);
                        mHolder.txtFrameBid.setVisibility(View.GONE);
                        mHolder.txtFrameBid.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mHolder.txtFrameBid.startAnimation(animation);

            }
            // Same steps as the bid branch, applied to the ask frame and the ask holder.
            if (priceTrendAskColor == -1) {
                mHolder.txtFrameAsk.setVisibility(View.GONE);
                mHolder.llAskHolder.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mHolder.txtFrameAsk.setBackgroundColor(priceTrendAskColor);
                mHolder.txtFrameAsk.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                animation.setDuration(800L);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    // These methods carry no @Override annotation but still implement
                    // AnimationListener, and the two empty ones do nothing.
                    public void onAnimationEnd(Animation animation) {
                        mHolder.txtFrameAsk.setBackgroundColor(Color.TRANSPARENT);
                        mHolder.txtFrameAsk.setVisibility(View.GONE);
                        mHolder.txtFrameAsk.clearAnimation();
                    }
                    public void onAnimationRepeat(Animation animation) {}

                    public void onAnimationStart(Animation animation) {}
                });
                mHolder.txtFrameAsk.startAnimation(animation);
            }

            // Every value is written whether or not its field is selected, so switching a field on
            // later needs no extra step.
            mHolder.txtOpenValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getOpen(),UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            mHolder.txtHighValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getHigh(),UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            mHolder.txtLowValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getLow(),UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            mHolder.txtPreviousCloseValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getPreviousClose(),UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            // Time is shown as 24-hour hours, minutes and seconds.
            mHolder.txtTimeValue.setText(DateHelper.DateFormatter(symbolArray[position].getTime(),"HH:mm:ss"));
            mHolder.txtLastValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getLast(),UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            // Spread is written with String.valueOf, without the format string or thousand
            // separators.
            mHolder.txtSpreadValue.setText(String.valueOf( symbolArray[position].getSpread()));
            mHolder.txtItemTypeValue.setText(symbolArray[position].getItemType());
            mHolder.txtOpenPriceValue.setText(StringHelper.FormatNumber(symbolArray[position].getFormatString(), symbolArray[position].getOpen(),UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            mHolder.txtNameValue.setText(symbolArray[position].getName());
            mHolder.txtTradingStatusValue.setText(symbolArray[position].getTradingStatus().toString());
            mHolder.txtStatusValue.setText(symbolArray[position].getStatus());

            // Zero counts as non-negative, so 0.0 shows green and -0.01 shows red. The color comes
            // from getChangePercentage, while the text comes from getFormattedChangePercentage.
            if(symbolArray[position].getChangePercentage() >= 0){
                mHolder.txtNetChangeValue.setTextColor(mContext.getResources().getColor(R.color.green));
            }else{
                mHolder.txtNetChangeValue.setTextColor(mContext.getResources().getColor(R.color.red));
            }

            mHolder.txtNetChangeValue.setText(symbolArray[position].getFormattedChangePercentage());

        }


        return  view;
    }

    /**
     * Splits the value on every '.', formats the first part with "#,##0", and appends only the
     * second part unchanged. For example, "12345.678" gives the formatted "12345" plus ".678", and
     * "1.2.3" keeps only "1" and "2". A value starting with '.' leaves an empty first part, and
     * Double.valueOf then throws NumberFormatException.
     */
    private String GetFormattedValue(final String actualValue){
        String [] splippedString;
        String formattedValue     =     "";
        if(actualValue.contains(".")){
            splippedString  =   actualValue.split("\\.");
            formattedValue  =   StringHelper.formatAmountValue(Double.valueOf(splippedString[0]),"#,##0") + "."+splippedString[1];
        }else{
            formattedValue  =   StringHelper.formatAmountValue(Double.valueOf(actualValue),"#,##0");
        }

        return formattedValue;
    }

     /**
      * One holder per inflated row, stored as the row's tag. Being static, it holds no reference
      * to the adapter.
      */
     static class ViewHolder {
        @BindView(R.id.txtOpenValue)
        TextView txtOpenValue;
         @BindView(R.id.txtHighValue)
        TextView txtHighValue;
         @BindView(R.id.txtLowValue)
        TextView txtLowValue;
         @BindView(R.id.txt_frame_bid)
        TextView txtFrameBid;
         @BindView(R.id.txt_frame_ask)
        TextView txtFrameAsk;
         @BindView(R.id.txtPreviousCloseValue)
        TextView txtPreviousCloseValue;
         @BindView(R.id.txtTimeValue)
        TextView txtTimeValue;
         @BindView(R.id.txtLastValue)
        TextView txtLastValue;
         @BindView(R.id.txtSpreadValue)
        TextView txtSpreadValue;
         @BindView(R.id.txtItemTypeValue)
        TextView txtItemTypeValue;
         @BindView(R.id.txtOpenPriceValue)
        TextView txtOpenPriceValue;
         @BindView(R.id.txtNameValue)
        TextView txtNameValue;
         @BindView(R.id.txtTradingStatusValue)
        TextView txtTradingStatusValue;
         @BindView(R.id.txtStatusValue)
        TextView txtStatusValue;
         @BindView(R.id.txtNetChangeValue)
        TextView txtNetChangeValue;
         @BindView(R.id.txtFormattedBidValue)
        TextView txtFormattedBidValue;
         @BindView(R.id.txtFormattedAskValue)
        TextView txtFormatterAskValue;

         @BindView(R.id.tv_row_bid_small_value)
         TextView    txtSmallBidValue;
         @BindView(R.id.tv_row_bid_high_value)
         TextView    txtLargeBidValue;
         @BindView(R.id.tv_row_ask_small_value)
         TextView    txtSmallAskValue;
         @BindView(R.id.tv_row_ask_high_value)
         TextView    txtLargeAskValue;

         /**
          * Bid and ask holders are moved in and out of the row root by getView, and their
          * backgrounds are reset when no trend color applies.
          */
         @BindView(R.id.ll_bid_holder)
         LinearLayout   llBidHolder;
         @BindView(R.id.ll_ask_holder)
         LinearLayout   llAskHolder;

         @BindView(R.id.ll_details_row_holder)
         LinearLayout   llDetailsRootHolder;

        /**
         * ButterKnife.bind fills every annotated field and fails if a required view is missing, so
         * the holder is complete as soon as it is constructed.
         */
        public ViewHolder(View view) {
            /*Binding the views using butterknife library*/
            ButterKnife.bind(this, view);
        }
    }
}
