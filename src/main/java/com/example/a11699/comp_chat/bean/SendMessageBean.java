/*
 * Holds one chat message row for a multi-type list: sender name, avatar image, text and send time,
 * plus an item type that the list adapter reads through getItemType to choose the row layout. Only
 * the item type is fixed at construction.
 */
package com.example.a11699.comp_chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SendMessageBean implements MultiItemEntity {
    String content;
    String peopleImg;
    String peopleName;
    String sendTime;
    private int whichItem;

    /**
     * Arguments come in the order type, name, image, content, time, which differs from the field
     * order, so callers must match it.
     */
    public SendMessageBean(int whichItem, String peopleName, String peopleImg,String content,String sendTime) {
        this.whichItem = whichItem;
        this.peopleName=peopleName;
        this.peopleImg=peopleImg;
        this.content=content;
        this.sendTime=sendTime;
    }

    public String getContent() {
        return this.content;
    }

    public int getItemType() {
        return this.whichItem;
    }

    public String getPeopleImg() {
        return this.peopleImg;
    }

    public String getPeopleName() {
        return this.peopleName;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPeopleImg(String peopleImg) {
        this.peopleImg = peopleImg;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
