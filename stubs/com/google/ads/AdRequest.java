// Stand-in for the ad service's request: the ad SDK can't be had here, and no ad is fetched.
package com.google.ads;

public class AdRequest {
}
