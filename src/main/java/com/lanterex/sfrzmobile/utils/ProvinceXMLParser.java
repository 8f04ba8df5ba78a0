package com.lanterex.sfrzmobile.utils;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class ProvinceXMLParser {
}
