/*
 * Describes one file listed in the root directory: its name, type, URL, owning branch, timestamps
 * and operation link. It can be filled from a response or built directly through the constructor.
 * Only getters are exposed, so the values cannot be changed after they are set.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 利于家栏目（根目录）Json
 */
public class RootDirectoryJSON {

    private Integer branchid;
    private String filename;
    private String filetype;
    private Long createTime;
    private Long updateTime;
    private String operation; //下载地址
    private String branchname; //机构名称
    private String fileurl; //文件地址url
    /**
     * The constructor leaves id and branchid null, so an edit or delete call that needs id must
     * use an instance filled from a response.
     */
    private Integer id; //用于编辑和删除文件

    /**
     * Assigns seven of the nine fields; the argument order differs from the field order, with
     * fileurl and branchname placed before the two timestamps.
     */
    public RootDirectoryJSON(String filename, String filetype, String fileurl, String branchname, Long createTime, Long updateTime, String operation) {
        this.filename = filename;
        this.filetype = filetype;
        this.fileurl = fileurl;
        this.branchname = branchname;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.operation = operation;
    }

    public Integer getBranchid() {
        return branchid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getBranchname() {
        return branchname;
    }

    public String getFileurl() {
        return fileurl;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Integer getId() {
        return id;
    }

    public String getOperation() {
        return operation;
    }
}
