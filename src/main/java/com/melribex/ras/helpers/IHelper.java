/*
 * Empty marker interface; SqlHelper implements it and gains nothing from it.
 */
package com.melribex.ras.helpers;

public interface IHelper {
}
