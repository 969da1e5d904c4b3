/*
 * Declares an empty class with no fields or methods.
 */
package com.dranotia.mistify.pages.adapter;

public class EdgeAdapter {
}
