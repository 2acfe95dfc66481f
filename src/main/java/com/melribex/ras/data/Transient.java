/*
 * Annotation with no members and no declared retention or target.
 */
package com.melribex.ras.data;

public @interface Transient {
}
