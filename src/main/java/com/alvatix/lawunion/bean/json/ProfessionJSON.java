/*
 * Holds a parsed entry: picture URL, name, type code and a sub list of RowsBean records with
 * title, content, short content and creation time. The outer class has only getters, so nothing
 * shown writes its fields; RowsBean lacks a setter for simpleContent.
 */
package com.alvatix.lawunion.bean.json;

import java.io.Serializable;
import java.util.List;

public class ProfessionJSON {

    private String picUrl;
    private String name;
    private Integer type;
    private List<RowsBean> sub;

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public List<RowsBean> getSub() {
        return sub;
    }

    public static class RowsBean implements Serializable {

        private String simpleContent;
        private Long createTime;
        private String title;
        private String content;

        public String getSimpleContent() {
            return simpleContent;
        }

        public Long getCreateTime() {
            return createTime;
        }

        /**
         * Takes a primitive long, so null cannot be set here, yet getCreateTime returns null until
         * this is called.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
