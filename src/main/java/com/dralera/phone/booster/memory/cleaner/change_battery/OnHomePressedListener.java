/*
 * Callback pair for reacting to a short or long press of the home key.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
