/*
 * Stand-in for the Facebook Audience Network SDK: an ad service is not rebuilt here, and this
 * stand-in serves no ad.
 */
package com.facebook.ads;

public interface Ad {
}
