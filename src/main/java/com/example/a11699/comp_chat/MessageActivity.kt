package com.example.a11699.comp_chat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.a11699.comp_chat.adapter.AnchorAdapter

/** The stored conversations, newest first; a row opens its chat. */
class MessageActivity : AppCompatActivity() {
    private lateinit var adapter: AnchorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        adapter = AnchorAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_message).apply {
            layoutManager = LinearLayoutManager(this@MessageActivity)
            adapter = this@MessageActivity.adapter
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            val chat = adapter.getItem(position) ?: return@setOnItemChildClickListener
            startActivity(Intent(this, ChatActivity::class.java)
                .putExtra("receiveImg", chat.receiveimg)
                .putExtra("receiveid", chat.receiveid)
                .putExtra("receiveName", chat.receivename))
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.setNewData(ChatStore.conversations(this).toMutableList())
    }
}
