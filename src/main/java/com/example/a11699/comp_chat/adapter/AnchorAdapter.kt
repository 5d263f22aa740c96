/*
 * Binds each ChatBean into an item_people row of a conversation list, showing the message text,
 * the receiver's name and image, and the send time. The adapter starts with an empty list and gets
 * its data through the base adapter. Taps on the row's constraintLayout go through the base
 * adapter's child-click listener.
 */
package com.example.a11699.comp_chat.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.a11699.comp_chat.R
import com.example.a11699.comp_chat.bean.ChatBean
import com.pince.imageloader.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date

class AnchorAdapter(context: Context) : BaseQuickAdapter<ChatBean, BaseViewHolder>(
    R.layout.item_people, ArrayList<ChatBean>()) {

    var context : Context
    init {
        this.context = context

    }
    /**
     * Formats the current date as yyyy-MM-dd in the device's default time zone, so it can be
     * compared with the first ten characters of sendtime.
     */
    fun getTodayDate():String{
        var date= Date();
        var sdf=  SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date)
    }

    override fun convert(helper: BaseViewHolder, item: ChatBean) {
        //聊天内容
        helper.itemView.findViewById<TextView>(R.id.tv_content).text = item.chatcontent
        //主播名称
        helper.itemView.findViewById<TextView>(R.id.tv_anchor).text = item.receivename
        //主播图片
        ImageLoader
            .with(context)
            .load(item.receiveimg)
            .placeholder(R.drawable.chat_defult_crop)
            .error(R.drawable.chat_defult_crop)
            .into(helper.getView(R.id.iimg_anchor))
        //聊天时间
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.sendtime
        // Expects sendtime to start as "yyyy-MM-dd HH:mm", at least 16 characters. When the date
        // part equals today, only characters 11 to 15 (the HH:mm part) are shown; otherwise the
        // full string set above is kept.
        if (item.sendtime.substring(0, 10) == getTodayDate()){
            helper.itemView.findViewById<TextView>(R.id.tv_time).text  = item.sendtime.substring(11, 16)
        }
        else helper.itemView.findViewById<TextView>(R.id.tv_time).text  = item.sendtime
        // Registers the row's container so its clicks go to the adapter's item-child-click
        // listener rather than only the plain item click.
        helper.addOnClickListener(R.id.constraintLayout)
    }
}
