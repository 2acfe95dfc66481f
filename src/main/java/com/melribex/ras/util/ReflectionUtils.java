package com.melribex.ras.util;

import java.lang.reflect.Constructor;

public class ReflectionUtils {

	/**
	 * The public constructor of the named class that takes exactly the given parameter types.
	 */
	public static Constructor getConstructor(String className, Class<?>... parameterTypes) throws ClassNotFoundException,
			NoSuchMethodException {
		return Class.forName(className).getConstructor(parameterTypes);
	}
}
