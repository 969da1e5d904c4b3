/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.dranotia.mistify.model;

public class AddInventoryToSiteMdl {
}
