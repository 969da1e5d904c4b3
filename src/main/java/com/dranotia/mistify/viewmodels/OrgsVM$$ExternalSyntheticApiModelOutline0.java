/*
 * Declares an empty final class with no fields or methods.
 */
package com.dranotia.mistify.viewmodels;

public final /* synthetic */ class OrgsVM$$ExternalSyntheticApiModelOutline0 {
}
