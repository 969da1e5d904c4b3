/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.dranotia.mistify.model;

import java.io.Serializable;

public class AcctServersItem implements Serializable {
}
