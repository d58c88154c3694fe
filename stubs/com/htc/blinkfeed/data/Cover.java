// Stand-in for HTC BlinkFeed's Cover (not served by any registry): a story's cover image URLs.
package com.htc.blinkfeed.data;

public class Cover {

    private String highQualityImage;
    private String normalQualityImage;
    private String lowQualityImage;

    public void setHighQualityImage(String url) {
        highQualityImage = url;
    }

    public void setNormalQualityImage(String url) {
        normalQualityImage = url;
    }

    public void setLowQualityImage(String url) {
        lowQualityImage = url;
    }
}
