// Stand-in for AFreeChart's PaintType (org.afree), which no Maven registry serves: the common
// type of the colours the app hands to charts and renderers.
package org.afree.graphics;

/**
 * A colour a chart part is painted with.
 */
public interface PaintType {
}
