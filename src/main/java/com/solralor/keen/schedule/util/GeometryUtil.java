/*
 * Maps a point given relative to targetView into referenceView's coordinates by adding the
 * difference of their on-screen positions.
 */
package com.solralor.keen.schedule.util;

import android.graphics.Point;
import android.view.View;

public final class GeometryUtil {
    public static Point convertPoint(Point point, View targetView, View referenceView) {
        int[] targetViewLocation = new int[2];
        int[] referenceViewLocation = new int[2];
        targetView.getLocationOnScreen(targetViewLocation);
        referenceView.getLocationOnScreen(referenceViewLocation);

        // For example, target at (100, 200), reference at (40, 50) and point (10, 10) give (70,
        // 160).
        return new Point(targetViewLocation[0] - referenceViewLocation[0] + point.x,
                targetViewLocation[1] - referenceViewLocation[1] + point.y);
    }
}
