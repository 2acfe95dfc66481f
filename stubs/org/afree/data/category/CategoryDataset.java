// Stand-in for AFreeChart's CategoryDataset (org.afree), which no Maven registry serves: read
// access to values keyed by row (series) and column (category).
package org.afree.data.category;

import java.util.List;

/**
 * A table of values, one row per series and one column per category.
 */
public interface CategoryDataset {

	/** Row keys in the order they were first added. */
	List<Comparable<?>> getRowKeys();

	/** Column keys in the order they were first added. */
	List<Comparable<?>> getColumnKeys();

	/** The value at the given row and column, or null if none was added. */
	Number getValue(Comparable<?> rowKey, Comparable<?> columnKey);
}
