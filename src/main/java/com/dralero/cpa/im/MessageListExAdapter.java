/*
 * A message list adapter that only passes the context to RongIM's MessageListAdapter.
 */
package com.dralero.cpa.im;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MessageListExAdapter extends MessageListAdapter {
    public MessageListExAdapter(Context context) {
        super(context);
    }
}
