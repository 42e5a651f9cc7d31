/*
 * Stand-in for the Facebook Audience Network SDK: the banner size the app asks for.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
