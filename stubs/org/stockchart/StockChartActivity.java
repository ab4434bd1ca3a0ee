/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity owning one StockChartView. onCreate creates the view and always calls initChart()
 * (restoreChart() is never called: the chart is rebuilt, not restored). The view is not put in any
 * container, so the subclass can add it to its own layout.
 */
public abstract class StockChartActivity extends Activity {
    private StockChartView chartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chartView = new StockChartView(this);
        initChart();
    }

    public StockChartView getStockChartView() {
        return chartView;
    }

    protected abstract void initChart();

    protected abstract void restoreChart();
}
