/*
 * Immutable holder for one text snapshot; RxTextView builds it from the text after each change.
 */
package com.telnelor.bt.view.rxview;

/**
 * One text change of a TextView: the text after the change.
 */
public class TextViewTextChangeEvent {

    private final CharSequence text;

    public TextViewTextChangeEvent(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
