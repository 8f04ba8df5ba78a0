// Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner 1.4 API, not served here):
// called with the page index when a banner page is tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
