// Stand-in for the handwriting SDK's writing pad (PenReader SDK, not to be had here): a pad that
// shows the strokes drawn on it, with a space and a hide button. It has no recognizer, so strokes
// give no text; the space button types into the edit text set with setExternalEditText.
package com.application.PenReaderInApp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.input.PenNative.IPenreaderInput;

public class PenReaderView extends LinearLayout {
    private final IPenreaderInput input;
    private final Pad pad;
    private EditText editText;

    public PenReaderView(Context context, IPenreaderInput input, EditText editText, boolean showSpace, String language,
                         boolean showHide, int spaceIcon, int hideIcon) {
        super(context);
        this.input = input;
        this.editText = editText;
        setOrientation(VERTICAL);
        pad = new Pad(context);
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        if (showSpace) {
            ImageButton space = new ImageButton(context);
            space.setImageResource(spaceIcon);
            space.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type(" ");
                }
            });
            buttons.addView(space);
        }
        if (showHide) {
            ImageButton hide = new ImageButton(context);
            hide.setImageResource(hideIcon);
            hide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(INVISIBLE);
                    PenReaderView.this.input.onHide();
                }
            });
            buttons.addView(hide);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setExternalEditText(EditText editText) {
        this.editText = editText;
    }

    /** Removes the strokes drawn so far. */
    public void clearView() {
        pad.path.reset();
        pad.invalidate();
    }

    private void type(String text) {
        if (editText != null) {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
        }
        input.onRecognized(text);
    }

    /** The writing area: it draws the finger's strokes. */
    private static final class Pad extends View {
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pad(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
