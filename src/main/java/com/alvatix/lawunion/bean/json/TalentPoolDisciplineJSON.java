/*
 * Discipline entry with a name and pid; pid is a primitive int, so it reads 0 when absent.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 人才库学科Json
 */
public class TalentPoolDisciplineJSON {

    private String name; //学科名称
    private int pid; //学科id（二级学科查询使用）

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }
}
