package com.galnevex.facetovideo.ui.created;

/**
 * One created video: its file name and the full path of the file.
 */
public class PTX_CreatedVideoModel {

    private String videoFileName;
    private String videoFilePath;

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }
}
