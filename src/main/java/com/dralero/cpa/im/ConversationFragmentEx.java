/*
 * Extends RongIM's conversation fragment to keep handles on the message list and the emoticon
 * toggle. onCreateView captures the list so setSelection can move to its end.
 * onEmoticonToggleClick records the toggle view and board so clickEmoji can repeat that toggle
 * later from outside. hideEmoticonBoard hides the tabs and the toggle, and three listener
 * callbacks do nothing.
 */
package com.dralero.cpa.im;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralero.cpa.R;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.IRongExtensionState;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.EmoticonTabAdapter;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class ConversationFragmentEx extends ConversationFragment implements IExtensionClickListener,IRongExtensionState {


    @Override
    public MessageListAdapter onResolveAdapter(Context context) {

        return super.onResolveAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up after super has built the layout; setSelection dereferences mList, so it works
        // only after onCreateView has run.
        mList = view.findViewById(R.id.rc_list);
        return view;
    }


    public void setSelection() {
        if (mList.getAdapter() == null) {
            return;
        }
        // Passes the row count, one past the last index, to aim at the end of the list; with 10
        // rows, num is 10.
        int num = mList.getAdapter().getCount();
        mList.setSelection(num);
    }


    private boolean isFirstLoad = true;

    private boolean isControll = false;
    public void setControll(boolean controll){
        isControll = controll;
    }



    View emojiView = null;
    ViewGroup emojiextensionBoard = null;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag","聊天页面可见");
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        // Remembered so clickEmoji can replay this toggle with the same view and board.
        emojiView = v;
        emojiextensionBoard = extensionBoard;
        super.onEmoticonToggleClick(v,extensionBoard);
    }
    private View getEmojiView(){
        return emojiView;
    }
    private ViewGroup getExtensionBoard(){
        return emojiextensionBoard;
    }

    /**
     * No-op until emojiView is assigned by onEmoticonToggleClick; it starts null.
     */
    public void clickEmoji(){
        if (getEmojiView()!=null){
            super.onEmoticonToggleClick(getEmojiView(),getExtensionBoard());
        }
    }
    private RongExtension mRongExtensionEx;
    private AutoRefreshListView mList;

    @Override
    public void hideEmoticonBoard(ImageView toggleImageView, EmoticonTabAdapter mEmoticonTabAdapter){
        // Hides both the emoticon tab strip and the toggle image, and does not call the parent.
        mEmoticonTabAdapter.setVisibility(View.GONE);
        toggleImageView.setVisibility(View.GONE);

    }
    @Override
    public void onClick(RongExtension extension, View view) {

    }

    @Override
    public boolean onEditTextTouch(RongExtension extension, View view, MotionEvent motionEvent) {
        // Returns false for every touch on the input field.
        return false;
    }

    @Override
    public void changeView(RongExtension extension) {

    }
}
