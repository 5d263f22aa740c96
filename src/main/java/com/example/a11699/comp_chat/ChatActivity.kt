/*
 * Shows and sends one conversation. Messages come from ChatStore, and each send is stored locally
 * first and then passed to ImEngine. A listener registered with ChatStore in onCreate, and removed
 * in onDestroy, reloads the list whenever a reply from this anchor is stored.
 */
package com.example.a11699.comp_chat

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.a11699.comp_chat.adapter.SendMessageAdapter
import com.example.a11699.comp_chat.bean.ChatBean
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imengine.ImEngine
import com.tencent.imsdk.TIMCallBack

/** The conversation with the anchor named by the extras receiveid, receiveName and receiveImg. */
class ChatActivity : AppCompatActivity() {
    private lateinit var adapter: SendMessageAdapter
    private lateinit var receiveId: String
    private var receiveName: String? = null
    private var receiveImg: String? = null
    /**
     * Held in a field so the same function object can be removed in onDestroy; it reacts only to
     * replies whose receiveid is this anchor, which is how ChatStore.receive files them.
     */
    private val onReply: (ChatBean) -> Unit = { if (it.receiveid == receiveId) showConversation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // A missing receiveid becomes the empty string, so the screen shows whatever is stored
        // under it.
        receiveId = intent.getStringExtra("receiveid") ?: ""
        receiveName = intent.getStringExtra("receiveName")
        receiveImg = intent.getStringExtra("receiveImg")
        findViewById<TextView>(R.id.tv_title).text = receiveName
        adapter = SendMessageAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.recycler_chat).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = this@ChatActivity.adapter
        }
        findViewById<Button>(R.id.btn_send).setOnClickListener { send() }
        ChatStore.replyListeners.add(onReply)
        showConversation()
    }

    override fun onDestroy() {
        ChatStore.replyListeners.remove(onReply)
        super.onDestroy()
    }

    private fun showConversation() {
        adapter.setNewData(ChatStore.withTimeRows(ChatStore.conversation(this, receiveId)))
        // The whole conversation is reloaded with its time rows, and the list jumps to the last
        // row.
        findViewById<RecyclerView>(R.id.recycler_chat).scrollToPosition(adapter.itemCount - 1)
    }

    private fun send() {
        val input = findViewById<EditText>(R.id.et_message)
        val text = input.text.toString().trim()
        // The text is trimmed first, so a message of only spaces is not sent.
        if (text.isEmpty()) return
        val user = UserInfoManager.getUserInfo()
        val now = ChatStore.now()
        ChatStore.save(this, ChatBean().apply {
            sendid = UserInfoManager.getUserIdtoString()
            sendname = user?.nickname
            sendimg = user?.avatar
            receiveid = receiveId
            receivename = receiveName
            receiveimg = receiveImg
            chatcontent = text
            sendtime = now
            receivetime = now
            // The message is stored as a right-hand row with equal send and receive times before
            // the network send, so it appears at once and stays stored even if the send fails.
            type = SendMessageAdapter.TYPE_RIGHT
        })
        input.setText("")
        showConversation()
        ImEngine.getInstance().sendC2CMessage(receiveId, text, object : TIMCallBack {
            override fun onSuccess() {}
            // A failure only shows the IM error text as a toast.
            override fun onError(code: Int, desc: String) = ToastUtils.showToast(this@ChatActivity, desc)
        })
    }
}
