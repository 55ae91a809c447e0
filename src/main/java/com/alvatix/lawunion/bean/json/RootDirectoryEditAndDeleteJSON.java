/*
 * Returns one message string, shared as the response for both editing and deleting root-directory
 * files.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 根目录编辑和删除Json 公用
 */
public class RootDirectoryEditAndDeleteJSON {
    private String msg; //(提示信息)

    public String getMsg() {
        return msg;
    }
}
