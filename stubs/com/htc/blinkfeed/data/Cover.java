// Stand-in for HTC BlinkFeed's Cover (not served by any registry): a story's cover image URLs.
package com.htc.blinkfeed.data;

public class Cover {

    private String highQualityImage;
    private String normalQualityImage;
    private String lowQualityImage;

    public String getHighQualityImage() {
        return highQualityImage;
    }

    public void setHighQualityImage(String url) {
        highQualityImage = url;
    }

    public String getNormalQualityImage() {
        return normalQualityImage;
    }

    public void setNormalQualityImage(String url) {
        normalQualityImage = url;
    }

    public String getLowQualityImage() {
        return lowQualityImage;
    }

    public void setLowQualityImage(String url) {
        lowQualityImage = url;
    }
}
