/*
 * Declares another empty class with no fields, methods or behavior.
 */
package com.dranotia.mistify.model;

public class MxEdgePort1 {
}
