// Stand-in for the IM SDK's kit (io.rong.imkit): hooks into the input bar's behaviour.
package io.rong.imkit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import io.rong.imkit.emoticon.EmoticonTabAdapter;

/**
 * The bar calls them when the conversation fragment implements this.
 */
public interface IRongExtensionState {
    /** Asked to close the emoticon board (RongExtension.hideEmoticonBoard). */
    void hideEmoticonBoard(ImageView toggleImageView, EmoticonTabAdapter emoticonTabAdapter);

    /** Any of the bar's buttons was clicked, before the bar handles it. */
    void onClick(RongExtension extension, View view);

    /** A touch on the input field; true consumes it. */
    boolean onEditTextTouch(RongExtension extension, View view, MotionEvent motionEvent);

    /** The bar opened or closed a board. */
    void changeView(RongExtension extension);
}
