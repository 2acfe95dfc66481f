// Stand-in for AFreeChart's PieDataset (org.afree), which no Maven registry serves: read access
// to one value per key.
package org.afree.data.general;

import java.util.List;

/**
 * One value per pie slice, keyed by the slice's label.
 */
public interface PieDataset {

	/** Keys in the order they were first set. */
	List<Comparable<?>> getKeys();

	/** The value for the key, or null if none was set. */
	Number getValue(Comparable<?> key);
}
