/*
 * Keeps chat history in the greenDAO database "chat.db" behind one lazily opened session. Every
 * query and insert goes through dao, whose first call also subscribes to ImEngine, so incoming
 * texts for the signed-in user are stored by receive and announced to replyListeners on the main
 * thread. withTimeRows then prepares a stored conversation for display.
 */
package com.example.a11699.comp_chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.a11699.comp_chat.adapter.SendMessageAdapter
import com.example.a11699.comp_chat.bean.ChatBean
import com.example.a11699.comp_chat.bean.ChatBeanDao
import com.example.a11699.comp_chat.bean.DaoMaster
import com.example.a11699.comp_chat.bean.DaoSession
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imengine.ImEngine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The chats kept on the device through greenDAO, one conversation per anchor. Once opened it hears
 * IM and stores the texts that reach the signed-in user.
 */
object ChatStore {
    /**
     * Five minutes, or 300000 ms: at this gap or more, withTimeRows inserts a time row.
     */
    private const val TIME_ROW_GAP_MS = 5 * 60 * 1000L
    /**
     * One formatter both writes now() and parses sendtime back in withTimeRows, so the two always
     * agree on the text form.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private var openedFor: Context? = null
    private var session: DaoSession? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Hear each reply stored by receive, on the main thread. */
    val replyListeners = ArrayList<(ChatBean) -> Unit>()

    @Synchronized
    fun dao(context: Context): ChatBeanDao {
        val app = context.applicationContext
        // openedFor is null only before the first call, so the IM listener is registered once.
        if (openedFor == null) {
            ImEngine.getInstance().addC2CMessageListener { sender, toId, text ->
                if (toId == UserInfoManager.getUserIdtoString()) {
                    // Incoming texts are stored through the application context that the session
                    // was opened with.
                    receive(openedFor!!, sender.identifier, sender.nickName, sender.faceUrl, text)
                }
            }
        }
        // The session is reopened only when a different application context arrives, and the old
        // database is closed first.
        if (openedFor !== app) {
            session?.database?.close()
            session = DaoMaster(DaoMaster.OpenHelper(app, "chat.db").writableDb).newSession()
            openedFor = app
        }
        return session!!.chatBeanDao
    }

    fun now(): String = format.format(Date())

    fun save(context: Context, bean: ChatBean) {
        dao(context).insert(bean)
    }

    /** Stores a text that anchor fromId sent the user, under the name and image the conversation already has, else the given ones. */
    fun receive(context: Context, fromId: String, name: String?, image: String?, text: String) {
        val last = conversation(context, fromId).lastOrNull()
        val now = now()
        val bean = ChatBean().apply {
            // sendid and receiveid are both the anchor, so conversation(fromId), which filters on
            // receiveid, finds received and sent messages alike.
            sendid = fromId
            receiveid = fromId
            sendname = last?.receivename ?: name
            receivename = sendname
            sendimg = last?.receiveimg ?: image
            receiveimg = sendimg
            chatcontent = text
            sendtime = now
            receivetime = now
            type = SendMessageAdapter.TYPE_LEFT
        }
        save(context, bean)
        // Listeners are called on a copy of the list, so a listener that removes itself while
        // running does not disturb the loop.
        mainHandler.post { ArrayList(replyListeners).forEach { it(bean) } }
    }

    /** The messages with one anchor, oldest first. */
    fun conversation(context: Context, anchorId: String): List<ChatBean> =
        dao(context).queryBuilder().where(ChatBeanDao.Properties.Receiveid.eq(anchorId))
            .orderAsc(ChatBeanDao.Properties.Id).list()

    /** The last message of each conversation, newest first. */
    fun conversations(context: Context): List<ChatBean> =
        dao(context).queryBuilder().orderDesc(ChatBeanDao.Properties.Id).list().distinctBy { it.receiveid }

    /** The messages with a time row before the first and before any sent 5 minutes or more after the one before it. */
    fun withTimeRows(messages: List<ChatBean>): MutableList<ChatBean> {
        val rows = ArrayList<ChatBean>()
        var last: Long? = null
        for (message in messages) {
            // sendtime must be in the yyyy-MM-dd HH:mm:ss form that now() writes.
            val time = format.parse(message.sendtime)!!.time
            // Times 10:00:00, 10:03:00 and 10:08:00 give the rows time, message, message, time,
            // message, because the third message comes exactly 5 minutes after the second.
            if (last == null || time - last >= TIME_ROW_GAP_MS) {
                rows.add(ChatBean().apply {
                    type = SendMessageAdapter.TYPE_TOP
                    // A time row carries only its type and the following message's receivetime.
                    receivetime = message.receivetime
                })
            }
            rows.add(message)
            last = time
        }
        return rows
    }
}
