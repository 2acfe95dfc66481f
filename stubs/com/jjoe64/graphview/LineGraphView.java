// Stand-in for GraphView's LineGraphView (com.jjoe64.graphview, 3.x), which no Maven registry
// serves: keeps what the app hands it; plain drawing only.
package com.jjoe64.graphview;

import android.content.Context;

/**
 * A graph view that shows its series as lines, optionally with the area below them filled.
 */
public class LineGraphView extends GraphView {

	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
		invalidate();
	}

	public boolean getDrawBackground() {
		return drawBackground;
	}
}
