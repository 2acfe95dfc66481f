package com.melribex.ras.util;

import java.util.Comparator;
import java.util.List;

public class ArrayUtils {

	/**
	 * The first element the comparator finds equal to key, or null.
	 */
	public static <T> T find(List<T> list, T key, Comparator<T> comparator) {
		for (T element : list) {
			if (comparator.compare(element, key) == 0) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The index of the first element the comparator finds equal to value, or -1.
	 */
	public static <T> int indexOf(T[] array, T value, Comparator<T> comparator) {
		for (int i = 0; i < array.length; i++) {
			if (comparator.compare(array[i], value) == 0) {
				return i;
			}
		}
		return -1;
	}

	public static int indexOfString(String[] array, String value) {
		return indexOf(array, value, Comparator.<String>naturalOrder());
	}
}
