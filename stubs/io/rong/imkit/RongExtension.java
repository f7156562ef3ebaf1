// Stand-in for the IM SDK's kit (io.rong.imkit): the conversation's input bar, built in code.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.EmoticonTabAdapter;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utils.ViewIds;
import io.rong.imlib.model.Conversation;

/**
 * It has the kit's ids (rc_voice_toggle, rc_edit_text, rc_emoticon_toggle, rc_plugin_toggle,
 * rc_plugin_toggle2, rc_send_toggle), sends text, opens the emoticon board and a board of the
 * plugins that the extension modules (and addPlugin) give it.
 */
public class RongExtension extends LinearLayout {
    private EditText editText;
    private ImageView voiceToggle;
    private ImageView emoticonToggle;
    private ImageView pluginToggle;
    private TextView pluginToggle2;
    private FrameLayout sendToggle;
    private FrameLayout board;
    private EmoticonTabAdapter emoticonTabAdapter;
    private GridView pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final PluginAdapter pluginAdapter = new PluginAdapter();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IExtensionClickListener clickListener;
    private IRongExtensionState extensionState;
    private IPluginModule pendingPlugin;
    private boolean attached;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        setId(ViewIds.id(context, "rc_extension"));
        setBackgroundColor(0xFFF5F5F5);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(6), dp(6), dp(6), dp(6));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceToggle = toggle(context, "rc_voice_toggle", "\uD83C\uDFA4");
        bar.addView(voiceToggle, new LayoutParams(dp(36), dp(36)));

        editText = new EditText(context);
        editText.setId(ViewIds.id(context, "rc_edit_text"));
        editText.setMaxLines(4);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        emoticonToggle = toggle(context, "rc_emoticon_toggle", "\u263A");
        bar.addView(emoticonToggle, new LayoutParams(dp(36), dp(36)));

        pluginToggle = toggle(context, "rc_plugin_toggle", "+");
        bar.addView(pluginToggle, new LayoutParams(dp(36), dp(36)));

        pluginToggle2 = new TextView(context);
        pluginToggle2.setId(ViewIds.id(context, "rc_plugin_toggle2"));
        pluginToggle2.setText("发送");
        pluginToggle2.setPadding(dp(8), dp(4), dp(8), dp(4));
        pluginToggle2.setVisibility(GONE);
        bar.addView(pluginToggle2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sendToggle = new FrameLayout(context);
        sendToggle.setId(ViewIds.id(context, "rc_send_toggle"));
        TextView sendText = new TextView(context);
        sendText.setText("发送");
        sendText.setTextColor(0xFFFFFFFF);
        sendText.setBackgroundColor(0xFF0099FF);
        sendText.setPadding(dp(10), dp(6), dp(10), dp(6));
        sendToggle.addView(sendText);
        sendToggle.setVisibility(GONE);
        bar.addView(sendToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        board = new FrameLayout(context);
        board.setVisibility(GONE);
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, dp(220)));

        emoticonTabAdapter = new EmoticonTabAdapter(context, editText);
        board.addView(emoticonTabAdapter.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        pluginBoard = new GridView(context);
        pluginBoard.setNumColumns(4);
        pluginBoard.setAdapter(pluginAdapter);
        board.addView(pluginBoard, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = s.length() == 0;
                sendToggle.setVisibility(empty ? GONE : VISIBLE);
                pluginToggle.setVisibility(empty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (extensionState != null && extensionState.onEditTextTouch(RongExtension.this, v, event)) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && isExtensionExpanded()) {
                    collapseExtension();
                }
                return false;
            }
        });
        sendToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
                String text = editText.getText().toString();
                if (clickListener != null) {
                    clickListener.onSendToggleClick(v, text);
                }
                editText.getText().clear();
            }
        });
        emoticonToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
                if (clickListener != null) {
                    clickListener.onEmoticonToggleClick(v, board);
                }
                toggleBoard(emoticonTabAdapter.getView());
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
                if (clickListener != null) {
                    clickListener.onPluginToggleClick(v, board);
                }
                pluginAdapter.notifyDataSetChanged();
                toggleBoard(pluginBoard);
            }
        });
        voiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this stub a click on the voice toggle only reaches the IRongExtensionState
                // hook, unlike the kit, whose voice toggle switches the bar to press-to-talk voice
                // input.
                notifyClick(v);
            }
        });
        pluginBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IPluginModule plugin = plugins.get(position);
                if (clickListener != null) {
                    clickListener.onPluginClicked(plugin, position);
                }
                plugin.onClick(fragment, RongExtension.this);
            }
        });
    }

    private ImageView toggle(Context context, String idName, String glyph) {
        ImageView iv = new ImageView(context);
        iv.setId(ViewIds.id(context, idName));
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageDrawable(new GlyphDrawable(glyph, dp(22)));
        return iv;
    }

    private void notifyClick(View v) {
        if (extensionState != null) {
            extensionState.onClick(this, v);
        }
    }

    private void toggleBoard(View content) {
        if (board.getVisibility() == VISIBLE && content.getVisibility() == VISIBLE) {
            collapseExtension();
            return;
        }
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            child.setVisibility(child == content ? VISIBLE : GONE);
        }
        board.setVisibility(VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (clickListener != null) {
            clickListener.onExtensionExpanded(board.getLayoutParams().height);
        }
        if (extensionState != null) {
            extensionState.changeView(this);
        }
    }

    /** Closes the emoticon or plugin board. */
    public void collapseExtension() {
        if (board.getVisibility() != VISIBLE) {
            return;
        }
        board.setVisibility(GONE);
        if (clickListener != null) {
            clickListener.onExtensionCollapsed();
        }
        if (extensionState != null) {
            extensionState.changeView(this);
        }
    }

    public boolean isExtensionExpanded() {
        return board.getVisibility() == VISIBLE;
    }

    /** Closes the emoticon board; a conversation that implements IRongExtensionState decides how. */
    public void hideEmoticonBoard() {
        if (extensionState != null) {
            extensionState.hideEmoticonBoard(emoticonToggle, emoticonTabAdapter);
        } else if (emoticonTabAdapter.getVisibility() == VISIBLE) {
            collapseExtension();
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        clickListener = listener;
    }

    public void setRongExtensionState(IRongExtensionState state) {
        extensionState = state;
    }

    /** Binds the bar to a conversation and takes each extension module's plugins for its type. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        attached = true;
        pluginAdapter.notifyDataSetChanged();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The live list of the plugin board's entries. */
    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public void addPlugin(IPluginModule plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
            pluginAdapter.notifyDataSetChanged();
        }
    }

    /** Starts an activity for a plugin; its result goes to that plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** Called by the conversation fragment with an activity result. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingPlugin;
        pendingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (attached) {
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                module.onDetachedFromExtension();
            }
            attached = false;
        }
    }

    private class PluginAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public Object getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, dp(10), 0, dp(10));
            ImageView icon = new ImageView(context);
            IPluginModule plugin = plugins.get(position);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            cell.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            title.setGravity(Gravity.CENTER);
            cell.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }

    /** A toggle's icon: a glyph drawn in grey. */
    private static class GlyphDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String glyph;
        private final int size;

        GlyphDrawable(String glyph, int sizePx) {
            this.glyph = glyph;
            this.size = sizePx;
            paint.setTextSize(sizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF666666);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(glyph, b.exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
