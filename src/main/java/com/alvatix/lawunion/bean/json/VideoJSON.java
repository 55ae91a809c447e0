/*
 * Supplies a video URL and title that are preset as field defaults; with no constructor or
 * setters, they never change.
 */
package com.alvatix.lawunion.bean.json;

public class VideoJSON {

    private String url = "http://media.example/group1/M00/D7/65/28271520987882140.mp4";
    private String title = "浙江省法学会召开2019年课题立项评审会正式启动";

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
