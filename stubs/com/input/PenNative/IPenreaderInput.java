// Stand-in for the handwriting SDK's input interface (PenReader SDK, not to be had here): what a
// PenReaderView tells the app.
package com.input.PenNative;

public interface IPenreaderInput {
    /** Text read from the strokes; the view has put it into its edit text already. */
    void onRecognized(String text);

    /** The view's hide button was pressed. */
    void onHide();
}
