/*
 * Stand-in for the Facebook Audience Network SDK: the error every load reports, as this stand-in
 * serves no ad.
 */
package com.facebook.ads;

public class AdError {
}
