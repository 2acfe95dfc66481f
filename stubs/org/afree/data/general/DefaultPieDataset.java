// Stand-in for AFreeChart's DefaultPieDataset (org.afree), which no Maven registry serves: keeps
// the values the app sets so they can be read back.
package org.afree.data.general;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one value per key. Setting an existing key replaces its value and keeps its position.
 */
public class DefaultPieDataset implements PieDataset {

	private final Map<Comparable<?>, Number> values = new LinkedHashMap<>();

	public void setValue(Comparable<?> key, Number value) {
		values.put(key, value);
	}

	@Override
	public List<Comparable<?>> getKeys() {
		return new ArrayList<>(values.keySet());
	}

	@Override
	public Number getValue(Comparable<?> key) {
		return values.get(key);
	}
}
