// Stand-in for AChartEngine's XYMultipleSeriesDataset (the library is not served): the series of one chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series a chart draws; series i is drawn with the renderer's series renderer i.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public void clear() {
        mSeries.clear();
    }

    public List<XYSeries> getSeries() {
        return mSeries;
    }
}
