/*
 * Holds the process's IM state in one shared instance: the signed-in user, connection callbacks,
 * one listener per group and one-to-one message listeners. login and logout change the user.
 * setChatRoomListener and deliverGroupMessage route group text, gated by start and stop.
 * sendC2CMessage hands a message straight back through deliverC2CMessage to every listener.
 * Methods hold the instance lock only to read or change state, then call listeners outside it from
 * copied lists, so a listener may register or remove listeners while it is being called.
 */
package com.galmeto.imengine;

import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.call.ImLogoutListener;
import com.galmeto.im.call.TCChatRoomListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's IM engine, kept in this process (there is no IM service here): who is signed in, the
 * connection listeners and the chat rooms listened to. Signing in connects (the connection
 * listeners hear onSuccess); start and stop switch delivery to the rooms on and off.
 */
public final class ImEngine {
    private static final ImEngine INSTANCE = new ImEngine();

    private final List<TIMCallBack> connectionListeners = new ArrayList<>();
    private final Map<String, TCChatRoomListener> rooms = new HashMap<>();
    private Object config;
    private Object userInfoProvider;
    private String userId;
    private boolean started;

    private ImEngine() {
    }

    public static ImEngine getInstance() {
        return INSTANCE;
    }

    /** Takes the app's IM settings and the source of user profiles shown with messages. */
    public synchronized void init(Object config, Object userInfoProvider) {
        this.config = config;
        this.userInfoProvider = userInfoProvider;
    }

    /** add true registers a connection listener, false removes it. */
    public synchronized void registerTimCallBack(TIMCallBack callBack, boolean add) {
        // Removing first keeps each callback in the list at most once, and false leaves it simply
        // removed; a null callback is never added.
        connectionListeners.remove(callBack);
        if (add && callBack != null) connectionListeners.add(callBack);
    }

    /** Signs in uid with its IM signature; an empty id or signature fails. */
    public void login(String uid, String sig, ImLoginListener listener) {
        List<TIMCallBack> listeners;
        synchronized (this) {
            // Checked before anything changes, so a refused sign-in leaves the previous user in
            // place, and connection listeners never hear a failure.
            if (uid == null || uid.isEmpty() || sig == null || sig.isEmpty()) {
                if (listener != null) listener.onError(6013, "未登录");
                return;
            }
            // Set before the callbacks run, so getLoginUser already returns uid inside them.
            // Signing in does not depend on start.
            userId = uid;
            listeners = new ArrayList<>(connectionListeners);
        }
        for (TIMCallBack callBack : listeners) callBack.onSuccess();
        if (listener != null) listener.onSuccess();
    }

    /** Signs out and leaves every chat room. */
    public void logout(ImLogoutListener listener) {
        synchronized (this) {
            userId = null;
            rooms.clear();
        }
        // Connection and one-to-one listeners stay registered and the started flag is unchanged;
        // only the user and the rooms are cleared.
        if (listener != null) listener.onLogout();
    }

    /** The signed-in user's id, or null. */
    public synchronized String getLoginUser() {
        return userId;
    }

    /** Listens on the chat room groupId (replacing the room's earlier listener). */
    public synchronized void setChatRoomListener(String groupId, TCChatRoomListener listener) {
        rooms.put(groupId, listener);
    }

    /** Where the IM connection hands in a message sent to group groupId: while started, that chat room's listener hears it. */
    public void deliverGroupMessage(String groupId, String msg) {
        TCChatRoomListener listener;
        synchronized (this) {
            // Dropped silently when stopped or when no room listens on groupId.
            listener = started ? rooms.get(groupId) : null;
        }
        if (listener != null) listener.onGroupMessage(groupId, msg);
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    /** Forgets the settings and the chat rooms. */
    public synchronized void release() {
        config = null;
        userInfoProvider = null;
        rooms.clear();
    }

    // ---- one-to-one messages (the chat with an anchor) ----

    /** Hears every one-to-one message that passes through the engine. */
    public interface C2CMessageListener {
        void onNewMessage(TIMUserProfile sender, String toId, String text);
    }

    /**
     * addC2CMessageListener accepts the same listener twice, and that listener then hears each
     * message twice.
     */
    private final List<C2CMessageListener> c2cListeners = new ArrayList<>();

    public synchronized void addC2CMessageListener(C2CMessageListener listener) {
        c2cListeners.add(listener);
    }

    /** Sends text from the signed-in user to toId; fails when no one is signed in. */
    public void sendC2CMessage(String toId, String text, TIMCallBack callBack) {
        // callBack must not be null, because both the failure path and the success path call it.
        String from = getLoginUser();
        if (from == null) {
            callBack.onError(6014, "IM未登录");
            return;
        }
        // The sender profile carries only the signed-in id, and every listener has heard the
        // message before callBack.onSuccess runs.
        deliverC2CMessage(new TIMUserProfile(from, null, null), toId, text);
        callBack.onSuccess();
    }

    /** A one-to-one message reaching this process (from the signed-in user or from another one). */
    public void deliverC2CMessage(TIMUserProfile sender, String toId, String text) {
        List<C2CMessageListener> listeners;
        synchronized (this) {
            // The copy is what gets iterated, so a listener added during delivery first hears the
            // next message.
            listeners = new ArrayList<>(c2cListeners);
        }
        for (C2CMessageListener listener : listeners) listener.onNewMessage(sender, toId, text);
    }
}
