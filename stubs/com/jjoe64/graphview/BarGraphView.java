// Stand-in for GraphView's BarGraphView (com.jjoe64.graphview, 3.x), which no Maven registry
// serves: keeps what the app hands it; plain drawing only.
package com.jjoe64.graphview;

import android.content.Context;

/**
 * A graph view that shows its series as bars.
 */
public class BarGraphView extends GraphView {

	public BarGraphView(Context context, String title) {
		super(context, title);
	}
}
