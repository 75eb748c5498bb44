// Stand-in for AChartEngine's PointStyle (the library is not served): the shape drawn at each data point.
package org.achartengine.chart;

/**
 * Point shapes; POINT is a dot of the renderer's point size.
 */
public enum PointStyle {
    POINT
}
