/*
 * Declares an empty type with no fields or methods.
 */
package com.dranotia.mistify.model;

public class WanModel {
}
