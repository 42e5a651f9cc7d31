package com.dralera.phone.booster.memory.cleaner.util;

/**
 * Declared as a field type in Indeed_CheckAccessibilityService; nothing uses it yet.
 */
public class ExplosionField {
}
