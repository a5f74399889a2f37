// Stand-in for the ad network's SDK, which can't be had here: an ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
