package com.melribex.ras.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SQLiteUtils {

	/**
	 * The value as an SQL literal: NULL, numbers as they are, dates as 'yyyy-MM-dd HH:mm:ss' (the
	 * form the readers parse back) and any other value as quoted text with its quotes doubled.
	 */
	public static String convertToSql(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		String text = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) : value.toString();
		return "'" + text.replace("'", "''") + "'";
	}
}
