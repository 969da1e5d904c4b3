package com.dranotia.mistify;

/**
 * Empty placeholder class.
 */
public class DataBindingTriggerClass {
}
