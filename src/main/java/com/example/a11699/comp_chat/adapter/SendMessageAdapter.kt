/*
 * Renders a conversation as three kinds of row, chosen per ChatBean by the multi-item base
 * adapter: a time header, the other side's messages on the left and the user's own messages on the
 * right. The init block maps each type constant to its layout. convert then fills only the views
 * that layout holds, so a bean's type must equal one of the three constants. Both message rows
 * load sendimg into img_anchor with the same placeholder and error drawable.
 */
package com.example.a11699.comp_chat.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.a11699.comp_chat.R
import com.example.a11699.comp_chat.bean.ChatBean
import com.pince.imageloader.ImageLoader

/**
 * 时间信息：type == 0
 * 用户发送的消息： type ==2
 * 对方回复的消息： type ==1
 */
class SendMessageAdapter(data: MutableList<ChatBean>,var context :Context) :
    BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder>(data) {


    /**
     * These mappings must exist before any row is created, because the base adapter picks the
     * layout to inflate by view type.
     */
    init {
        addItemType(TYPE_TOP, R.layout.message_top)
        addItemType(TYPE_LEFT, R.layout.message_left)
        addItemType(TYPE_RIGHT, R.layout.message_right)
    }

    companion object {
        const val TYPE_TOP = 0                      // 时间类型Type
        const val TYPE_LEFT = 1                  // 主播类型Type
        const val TYPE_RIGHT = 2                  // 用户类型Type
    }

    /**
     * A null holder returns at once; a null bean still binds, setting the texts to null through
     * the safe calls.
     */
    override fun convert(helper: BaseViewHolder?, bean: ChatBean?) {
        if (helper == null) return
        // Branching on the holder's view type keeps each branch to IDs that exist in its own
        // layout, since tv_leftmessage is only looked up on left rows.
        when (helper.getItemViewType()) {
            TYPE_TOP -> {
                // The header row shows receivetime, while message rows use chatcontent and
                // sendimg.
                helper.getView<TextView>(R.id.tv_sendtime).text = bean?.receivetime
            }
            TYPE_LEFT -> {
                helper.getView<TextView>(R.id.tv_leftmessage).text = bean?.chatcontent
                //主播图片
                ImageLoader
                    .with(context)
                   .load(bean?.sendimg)
                    .placeholder(R.drawable.chat_defult_crop)
                    .error(R.drawable.chat_defult_crop)
                    .into(helper.getView(R.id.img_anchor))

            }
            // Same binding as the left row but into tv_rightmessage, so own messages also show
            // sendimg.
            TYPE_RIGHT -> {
                helper.getView<TextView>(R.id.tv_rightmessage).text = bean?.chatcontent
                //主播图片
                ImageLoader
                    .with(context)
                    .load(bean?.sendimg)
                    .placeholder(R.drawable.chat_defult_crop)
                    .error(R.drawable.chat_defult_crop)
                    .into(helper.getView(R.id.img_anchor))
            }
        }

    }
}
