// Stand-in for AndroidPlot's XYPlot (com.androidplot, 0.5), which no Maven registry serves: keeps
// what the app hands it; plain drawing only.
package com.androidplot.xy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.androidplot.series.XYSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plot view with a title and formatted series. It draws only its title.
 */
public class XYPlot extends View {

	private final String title;
	private final List<XYSeries> series = new ArrayList<>();
	private final Map<XYSeries, LineAndPointFormatter> formatters = new IdentityHashMap<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public XYPlot(Context context, String title) {
		super(context);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addSeries(XYSeries newSeries, LineAndPointFormatter formatter) {
		series.add(newSeries);
		formatters.put(newSeries, formatter);
		invalidate();
	}

	public List<XYSeries> getSeries() {
		return Collections.unmodifiableList(series);
	}

	/** The formatter the series was added with, or null if it was not added. */
	public LineAndPointFormatter getFormatter(XYSeries added) {
		return formatters.get(added);
	}

	/** Accepted and ignored: the stand-in draws no ticks. */
	public void setTicksPerRangeLabel(int ticks) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (title != null) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(24f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, getWidth() / 2f, 32f, paint);
		}
	}
}
