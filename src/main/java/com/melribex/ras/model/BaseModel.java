/*
 * Abstract, empty base type that RASModel extends as the application model.
 */
package com.melribex.ras.model;

public abstract class BaseModel {

}
