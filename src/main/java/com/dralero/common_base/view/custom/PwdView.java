/*
 * Turns a numeric password EditText into a six-box display: the length filter caps input at
 * LENGTH, the text watcher redraws and reports when a sixth digit arrives, and the done key
 * reports whatever is there. onDraw paints boxes and dots from getPassword's length instead of the
 * text, and a tap focuses the field and asks for the soft keyboard.
 */
package com.dralero.common_base.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password entry: an EditText drawn as six boxes with a dot per typed digit.
 * The listener gets the text once six digits are typed, or whatever was typed when the
 * keyboard's done key is pressed (possibly "").
 */
public class PwdView extends AppCompatEditText {

    public static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every box in onDraw so drawing allocates nothing.
     */
    private final RectF rect = new RectF();
    /**
     * May stay null; both callbacks check it before reporting.
     */
    private OnInputListener listener;

    public PwdView(Context context) {
        this(context, null);
    }

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // A one-dp border; onDraw insets by half of it so the outer edges are not clipped.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
        // No background, so only the drawn boxes frame the field.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capping at LENGTH means the length can reach six but never pass it, which the watcher's
        // equality check relies on.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on any change that leaves six characters, including setText with six
                // digits; clear() leaves zero, so it only redraws.
                if (s.length() == LENGTH && listener != null) {
                    listener.inputEnd(s.toString());
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.inputEnd(getPassword());
                    }
                    // Consumes the done action whether or not a listener is set.
                    return true;
                }
                return false;
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a tap opens the soft keyboard on this field
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PwdView.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far. */
    public String getPassword() {
        // getText() can be null, in which case "" is returned.
        return getText() == null ? "" : getText().toString();
    }

    /** Empties the field, e.g. after a wrong password. */
    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The real text is never drawn: only the boxes and one dot per digit.
        float half = borderPaint.getStrokeWidth() / 2;
        // Example: width 600 and a 3px stroke give half 1.5 and boxes (600 - 3) / 6 = 99.5 wide;
        // neighbouring boxes share an edge.
        float boxWidth = (getWidth() - 2 * half) / LENGTH;
        float height = getHeight() - 2 * half;
        int len = getPassword().length();
        // Dot radius is an eighth of the box's smaller side, so dots scale with the view.
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < LENGTH; i++) {
            float left = half + i * boxWidth;
            rect.set(left, half, left + boxWidth, half + height);
            canvas.drawRect(rect, borderPaint);
            if (i < len) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, dotPaint);
            }
        }
    }

    /**
     * Receives the text when six digits are typed or done is pressed; the value may be shorter
     * than six or empty.
     */
    public interface OnInputListener {
        void inputEnd(String password);
    }
}
