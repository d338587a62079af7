package com.norvino.spanishtoenglishdictionary.Keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * The app's own Spanish keyboard: a KeyboardView of the host's layout, typing into the registered
 * field that has focus, else the one last touched or registered.
 */
@SuppressWarnings("deprecation")
public class CustomKeyboard {
    /** Key codes of res/xml/qwerty.xml; every other code is the character to type. */
    private static final int CODE_DELETE = -5;
    private static final int CODE_SEARCH = -4;

    private final Activity mHostActivity;
    private final KeyboardView mKeyboardView;
    private final SearchListener mSearchListener;
    private final ArrayList<EditText> mEditTexts = new ArrayList<>();
    private EditText mEditText;
    private Translatesearchbutton mTranslatesearchbutton;
    private EditText mTranslateEditText;

    public CustomKeyboard(Activity host, int viewid, int layoutid, SearchListener searchListener) {
        mHostActivity = host;
        mSearchListener = searchListener;
        mKeyboardView = (KeyboardView) host.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(host, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                View focus = mHostActivity.getWindow().getDecorView().findFocus();
                EditText edittext = mEditTexts.contains(focus) ? (EditText) focus : mEditText;
                Editable editable = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start < 0) {
                    start = editable.length();
                }
                if (primaryCode == CODE_DELETE) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == CODE_SEARCH) {
                    // The translate field set through intitiate translates; any other field searches.
                    if (mTranslatesearchbutton != null && edittext == mTranslateEditText) {
                        mTranslatesearchbutton.Translation(editable.toString());
                    } else {
                        mSearchListener.searchResult(editable.toString());
                    }
                } else {
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        hideCustomKeyboard();
    }

    /**
     * Makes edittext the field this keyboard types into while no registered field has focus;
     * focusing or touching it later shows the keyboard (and hides the system one), and losing
     * focus hides it.
     */
    public void registerEditText(EditText edittext) {
        if (!mEditTexts.contains(edittext)) {
            mEditTexts.add(edittext);
        }
        mEditText = edittext;
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard((EditText) v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        // A touch listener, since the callers set their own click listeners on these fields.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showCustomKeyboard((EditText) v);
                }
                return false;
            }
        });
    }

    /**
     * From now on the search key of the current field (the one last registered or touched)
     * translates through translatesearchbutton instead of searching.
     */
    public void intitiate(Translatesearchbutton translatesearchbutton) {
        mTranslatesearchbutton = translatesearchbutton;
        mTranslateEditText = mEditText;
    }

    private void showCustomKeyboard(EditText edittext) {
        mEditText = edittext;
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }
}
