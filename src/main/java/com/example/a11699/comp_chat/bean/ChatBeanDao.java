package com.example.a11699.comp_chat.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHAT_BEAN", in the form greenDAO's generator writes. */
public class ChatBeanDao extends AbstractDao<ChatBean, Long> {

    public static final String TABLENAME = "CHAT_BEAN";

    /** Properties of entity ChatBean; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sendid = new Property(1, String.class, "sendid", false, "SENDID");
        public final static Property Sendname = new Property(2, String.class, "sendname", false, "SENDNAME");
        public final static Property Sendimg = new Property(3, String.class, "sendimg", false, "SENDIMG");
        public final static Property Receiveid = new Property(4, String.class, "receiveid", false, "RECEIVEID");
        public final static Property Receivename = new Property(5, String.class, "receivename", false, "RECEIVENAME");
        public final static Property Receiveimg = new Property(6, String.class, "receiveimg", false, "RECEIVEIMG");
        public final static Property Chatcontent = new Property(7, String.class, "chatcontent", false, "CHATCONTENT");
        public final static Property Sendtime = new Property(8, String.class, "sendtime", false, "SENDTIME");
        public final static Property Receivetime = new Property(9, String.class, "receivetime", false, "RECEIVETIME");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }

    public ChatBeanDao(DaoConfig config) {
        super(config);
    }

    public ChatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SENDID\" TEXT," +
                "\"SENDNAME\" TEXT," +
                "\"SENDIMG\" TEXT," +
                "\"RECEIVEID\" TEXT," +
                "\"RECEIVENAME\" TEXT," +
                "\"RECEIVEIMG\" TEXT," +
                "\"CHATCONTENT\" TEXT," +
                "\"SENDTIME\" TEXT," +
                "\"RECEIVETIME\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        stmt.bindLong(11, entity.getType());
    }

    /** The text columns 2 to 10 in order. */
    private static String[] texts(ChatBean e) {
        return new String[]{e.getSendid(), e.getSendname(), e.getSendimg(), e.getReceiveid(), e.getReceivename(),
                e.getReceiveimg(), e.getChatcontent(), e.getSendtime(), e.getReceivetime()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatBean readEntity(Cursor cursor, int offset) {
        ChatBean entity = new ChatBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSendid(text(cursor, offset + 1));
        entity.setSendname(text(cursor, offset + 2));
        entity.setSendimg(text(cursor, offset + 3));
        entity.setReceiveid(text(cursor, offset + 4));
        entity.setReceivename(text(cursor, offset + 5));
        entity.setReceiveimg(text(cursor, offset + 6));
        entity.setChatcontent(text(cursor, offset + 7));
        entity.setSendtime(text(cursor, offset + 8));
        entity.setReceivetime(text(cursor, offset + 9));
        entity.setType(cursor.getInt(offset + 10));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
