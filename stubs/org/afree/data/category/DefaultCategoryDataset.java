// Stand-in for AFreeChart's DefaultCategoryDataset (org.afree), which no Maven registry serves:
// keeps the values the app adds so they can be read back.
package org.afree.data.category;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps values by row and column key. Adding a value for an existing row and column replaces it
 * and keeps the column in its first position.
 */
public class DefaultCategoryDataset implements CategoryDataset {

	private final Map<Comparable<?>, Map<Comparable<?>, Number>> rows = new LinkedHashMap<>();
	private final List<Comparable<?>> columnKeys = new ArrayList<>();

	public void addValue(Number value, Comparable<?> rowKey, Comparable<?> columnKey) {
		Map<Comparable<?>, Number> row = rows.get(rowKey);
		if (row == null) {
			row = new LinkedHashMap<>();
			rows.put(rowKey, row);
		}
		row.put(columnKey, value);
		if (!columnKeys.contains(columnKey)) {
			columnKeys.add(columnKey);
		}
	}

	@Override
	public List<Comparable<?>> getRowKeys() {
		return new ArrayList<>(rows.keySet());
	}

	@Override
	public List<Comparable<?>> getColumnKeys() {
		return new ArrayList<>(columnKeys);
	}

	@Override
	public Number getValue(Comparable<?> rowKey, Comparable<?> columnKey) {
		Map<Comparable<?>, Number> row = rows.get(rowKey);
		return row == null ? null : row.get(columnKey);
	}
}
