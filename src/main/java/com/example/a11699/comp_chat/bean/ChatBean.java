package com.example.a11699.comp_chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One chat row. receive* name the anchor the conversation is with, send* whoever wrote the row.
 * type: 0 a time row (not stored), 1 the anchor's reply, 2 the user's message. Times are
 * "yyyy-MM-dd HH:mm:ss".
 */
@Entity
public class ChatBean implements MultiItemEntity {
    @Id(autoincrement = true)
    private Long id;
    private String sendid;
    private String sendname;
    private String sendimg;
    private String receiveid;
    private String receivename;
    private String receiveimg;
    private String chatcontent;
    private String sendtime;
    private String receivetime;
    private int type;

    @Override
    public int getItemType() {
        return type;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSendid() { return sendid; }
    public void setSendid(String sendid) { this.sendid = sendid; }
    public String getSendname() { return sendname; }
    public void setSendname(String sendname) { this.sendname = sendname; }
    public String getSendimg() { return sendimg; }
    public void setSendimg(String sendimg) { this.sendimg = sendimg; }
    public String getReceiveid() { return receiveid; }
    public void setReceiveid(String receiveid) { this.receiveid = receiveid; }
    public String getReceivename() { return receivename; }
    public void setReceivename(String receivename) { this.receivename = receivename; }
    public String getReceiveimg() { return receiveimg; }
    public void setReceiveimg(String receiveimg) { this.receiveimg = receiveimg; }
    public String getChatcontent() { return chatcontent; }
    public void setChatcontent(String chatcontent) { this.chatcontent = chatcontent; }
    public String getSendtime() { return sendtime; }
    public void setSendtime(String sendtime) { this.sendtime = sendtime; }
    public String getReceivetime() { return receivetime; }
    public void setReceivetime(String receivetime) { this.receivetime = receivetime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
