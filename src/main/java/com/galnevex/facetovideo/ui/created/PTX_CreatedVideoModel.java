package com.galnevex.facetovideo.ui.created;

/**
 * One created video: its file name and the full path of the file.
 */
public class PTX_CreatedVideoModel {

    private String videoFileName;
    private String imageFilePath;

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }
}
