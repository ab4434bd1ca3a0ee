package com.brilaria.chartfeature;

/**
 * Which chart setting a chart screen is changing: the symbol shown, the chart type (line, area,
 * bar, candlestick) or the time interval of the bars.
 */
public enum ChartOptions {
    Symbol,
    ChartType,
    TimeInterval
}
