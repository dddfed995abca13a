/*
 * Declares an empty final class with no fields or methods.
 */
package com.je.util;

public final class SystemUtils$$ExternalSyntheticBackport0 {}
