package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

/**
 * Chart type spinner over the names of R.array.chart_type_array. The closed spinner shows only the
 * type's icon, in the view R.id.img_spinner_selected_image that the chart screens look up in the
 * selected view; the open list shows icon and name. getItem returns the name, which the screens
 * compare with R.string.area_chart, line_chart, candle_chart and bar_chart.
 */
public class ChartTypeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private String[] chartTypeArray;

    public ChartTypeAdapter(Context context, String[] chartTypeArray) {
        mContext = context;
        this.chartTypeArray = chartTypeArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chartTypeArray == null ? 0 : chartTypeArray.length;
    }

    @Override
    public String getItem(int position) {
        return chartTypeArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charttype_selected, parent, false);
        }
        ImageView imgSelected = (ImageView) convertView.findViewById(R.id.img_spinner_selected_image);
        setIcon(imgSelected, chartTypeArray[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charttype_dropdown, parent, false);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        holder.txtName.setText(chartTypeArray[position]);
        setIcon(holder.imgIcon, chartTypeArray[position]);
        return convertView;
    }

    /**
     * The icon for a chart type name, the same drawables the screens' setChartTypeIcon uses; an
     * unknown name shows no icon.
     */
    private void setIcon(ImageView imageView, String chartTypeName) {
        int iconId = 0;
        if (chartTypeName != null) {
            if (chartTypeName.equalsIgnoreCase(mContext.getResources().getString(R.string.area_chart))) {
                iconId = R.drawable.area_chat_test_gray;
            } else if (chartTypeName.equalsIgnoreCase(mContext.getResources().getString(R.string.line_chart))) {
                iconId = R.drawable.line_chat_test_gray;
            } else if (chartTypeName.equalsIgnoreCase(mContext.getResources().getString(R.string.candle_chart))) {
                iconId = R.drawable.candle_chart_test_gray;
            } else if (chartTypeName.equalsIgnoreCase(mContext.getResources().getString(R.string.bar_chart))) {
                iconId = R.drawable.bar_chat_test_gray;
            }
        }
        if (iconId != 0) {
            imageView.setImageResource(iconId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    static class DropDownViewHolder {
        ImageView imgIcon;
        TextView txtName;

        DropDownViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.item_charttype_icon);
            txtName = (TextView) view.findViewById(R.id.item_charttype_name);
        }
    }
}
