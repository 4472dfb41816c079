/*
 * Adapts rxbinding3's text-change stream to the app's own TextViewTextChangeEvent, so subscribers
 * receive a fixed snapshot of the text instead of the library's event.
 */
package com.telnelor.bt.view.rxview;

import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Text changes of a TextView as an Observable, on top of rxbinding3. The current text comes first,
 * on subscribe, then every change. Subscribe on the main thread.
 */
public class RxTextView {

    public static Observable<TextViewTextChangeEvent> textChangeEvents(TextView view) {
        // The map keeps the upstream order and count one to one, so operators such as debounce
        // further down see exactly rxbinding's events.
        return com.jakewharton.rxbinding3.widget.RxTextView.textChangeEvents(view)
                .map(new Function<com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent, TextViewTextChangeEvent>() {
                    @Override
                    public TextViewTextChangeEvent apply(com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent event) {
                        // A copy: the event holds the live Editable, read later on another thread after debounce.
                        return new TextViewTextChangeEvent(event.getText().toString());
                    }
                });
    }
}
