/*
 * Declares an empty public class that has no fields, methods or constructors of its own.
 */
package com.obvalio.sxlogkit;

public class Config_$$ExternalSynthetic0 {
}
