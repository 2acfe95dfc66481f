/*
 * Empty marker interface; it declares no methods, so implementing it adds nothing.
 */
package com.melribex.ras.data;

public interface IDataObject {
}
