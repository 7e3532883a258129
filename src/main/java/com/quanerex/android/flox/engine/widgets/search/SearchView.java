/*
 * A search bar made of an inflated input field and a clear button, with this view acting as the
 * field's text watcher, the field's editor-action listener and the button's click listener. Typing
 * reports each new text to the QueryListener as a change, and the keyboard's search action reports
 * it as a submission. The clear button empties the field, which in turn reports an empty query.
 * The nested EditText defers showing the soft keyboard until the input method is ready, and init
 * requests it at once.
 */
package com.quanerex.android.flox.engine.widgets.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatEditText;

import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.ViewIds;

@Keep
public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Both callbacks receive the full current text, not only the changed part.
     */
    public interface QueryListener {
        void onQuerySubmitted(String query);
        void onQueryChanged(String newText);
    }

    private ImageView searchClearButton;
    private EditText searchInput;
    private QueryListener queryListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Events that arrive before setQueryListener is called are dropped, because the listener
        // starts as null. Changes made by setQuery and by the clear button also pass through here.
        if (queryListener != null) {
            queryListener.onQueryChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = TextUtils.isEmpty(s);
        // While the text is empty the button is disabled and INVISIBLE, not GONE, so it keeps its
        // space and the input does not shift when text appears.
        searchClearButton.setEnabled(!empty);
        searchClearButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public final void init(Context context) {
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below must come after it.
        inflate(context, StringIds.stringSeventeenth, this);

        searchInput = findViewById(ViewIds.viewTwentyFirst);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);

        searchClearButton = findViewById(ViewIds.viewTwentieth);
        searchClearButton.setOnClickListener(this);

        // If the input method is not yet active for the field, this only records a pending
        // request, and the keyboard is shown once onCreateInputConnection runs.
        searchInput.requestFocus();
        searchInput.setImeVisibility(true);
    }

    @Override
    public void onClick(View view) {
        // Clearing fires the text watcher, so the listener gets onQueryChanged("") and the button
        // hides.
        searchInput.getText().clear();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the search action. Any other action, or any action when no
        // listener is set, returns false and is left to default handling.
        if (queryListener != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
            queryListener.onQuerySubmitted(textView.getText().toString());
            return true;
        }

        return false;
    }

    public void setPlaceholder(CharSequence placeholder) {
        searchInput.setHint(placeholder);
    }

    public void setQueryListener(QueryListener listener) {
        this.queryListener = listener;
    }

    public void setQuery(CharSequence query) {
        searchInput.setText(query);
        // Puts the cursor at the end of the text: for example, "shoes" gives position 5, and null
        // or empty text gives 0.
        searchInput.setSelection(TextUtils.isEmpty(query) ? 0 : query.length());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width becomes exact at the offered size whatever the parent's mode: for example, AT_MOST
        // 1080 becomes EXACTLY 1080, so the bar takes all available width.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Keep
    public static final class EditText extends AppCompatEditText {
        private boolean hasPendingShowSoftInputRequest;

        final Runnable runShowSoftInputIfNecessary = new Runnable() {
            public void run() {
                showSoftInputIfNecessary();
            }
        };

        public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public EditText(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public EditText(Context context) {
            this(context, null);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            if (hasPendingShowSoftInputRequest) {
                // Removing before posting keeps at most one run queued. Posting lets the
                // connection finish being created before showSoftInput is called.
                removeCallbacks(runShowSoftInputIfNecessary);
                post(runShowSoftInputIfNecessary);
            }

            return super.onCreateInputConnection(outAttrs);
        }

        public void showSoftInputIfNecessary() {
            // The flag check makes a queued run do nothing if the request was already served or
            // cancelled by hiding.
            if (hasPendingShowSoftInputRequest) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this, 0);
                hasPendingShowSoftInputRequest = false;
            }
        }

        public void setImeVisibility(boolean visible) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (!visible) {
                hasPendingShowSoftInputRequest = false;
                removeCallbacks(runShowSoftInputIfNecessary);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (imm.isActive(this)) {
                hasPendingShowSoftInputRequest = false;
                removeCallbacks(runShowSoftInputIfNecessary);
                imm.showSoftInput(this, 0);
            } else {
                hasPendingShowSoftInputRequest = true;
            }
        }
    }
}
