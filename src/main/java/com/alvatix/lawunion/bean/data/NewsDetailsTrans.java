/*
 * Immutable bundle of parameters for a news-style H5 page, created through its Builder. The
 * Builder constructor takes id, title, details type and favorite type, in that order, while
 * themeId and newsTypeId are optional and stay null unless set. Only the title has a getter;
 * Constants.openH5 reads it for the page title and passes the whole object on.
 */
package com.alvatix.lawunion.bean.data;

/**
 * 新闻详情传递的参数（字段名即 ThemeNewsWebViewActivity 读取的参数名）
 */
public class NewsDetailsTrans {

    private Integer id;
    private String title;
    private int type; //收藏类型 1 新闻 2 视频 3 专题
    private Integer themeId;
    private Integer newsTypeId;
    private int newsDetailsType; //详情类型 0 新闻 1 专题 2 收藏 3 视频

    private NewsDetailsTrans(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.type = builder.type;
        this.themeId = builder.themeId;
        this.newsTypeId = builder.newsTypeId;
        this.newsDetailsType = builder.newsDetailsType;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private Integer id;
        private String title;
        private int type;
        private Integer themeId;
        private Integer newsTypeId;
        private int newsDetailsType;

        /**
         * Note the argument order: newsDetailsType comes before type, the reverse of the field
         * order.
         */
        public Builder(Integer id, String title, int newsDetailsType, int type) {
            this.id = id;
            this.title = title;
            this.newsDetailsType = newsDetailsType;
            this.type = type;
        }

        public Builder themeId(Integer themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder newsTypeId(Integer newsTypeId) {
            this.newsTypeId = newsTypeId;
            return this;
        }

        public NewsDetailsTrans build() {
            return new NewsDetailsTrans(this);
        }
    }
}
