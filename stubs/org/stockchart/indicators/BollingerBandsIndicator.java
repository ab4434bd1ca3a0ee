/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.SeriesBase;

/** Moving average with bands at +upperCoeff and -lowerCoeff standard deviations, drawn over the source series. */
public class BollingerBandsIndicator extends AbstractIndicator {
    private double lowerCoeff = 2, upperCoeff = 2;

    public BollingerBandsIndicator(SeriesBase source, int valueIndex) { super(source, valueIndex, 0xFFFFA500); }

    public void setLowerCoeff(double coeff) { lowerCoeff = coeff; }

    public void setUpperCoeff(double coeff) { upperCoeff = coeff; }

    @Override
    public double[][] calculate() {
        double[] in = input(), mid = sma(in, periodsCount), up = new double[in.length], low = new double[in.length];
        for (int i = 0; i < in.length; i++) {
            double var = 0;
            for (int j = i - periodsCount + 1; !Double.isNaN(mid[i]) && j <= i; j++) var += (in[j] - mid[i]) * (in[j] - mid[i]);
            double sd = Math.sqrt(var / periodsCount);
            up[i] = mid[i] + upperCoeff * sd;
            low[i] = mid[i] - lowerCoeff * sd;
        }
        return new double[][]{mid, up, low};
    }
}
