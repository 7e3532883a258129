/*
 * Binds a detail row layout: a LinearLayout root with a text block (title and content) and an
 * included link section that gets its own nested binding. inflate inflates detached, optionally
 * attaches, then calls bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing one, so a returned binding has every field set.
 * The include is bound by passing its view to RequestWatcherContentLinkBinding.bind.
 */
package databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/item_detail.xml, written from its callers.
 */
public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * Holder of the title and content in the layout; bind looks all three up from the root
     * independently, so title and content are found at whatever depth they sit.
     */
    @NonNull
    public final android.widget.LinearLayout includeContentText;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView content;
    /**
     * Nested binding whose root is the view found under include_content_link; its children are
     * reached through it, not through this class.
     */
    @NonNull
    public final RequestWatcherContentLinkBinding includeContentLink;

    private ItemDetailBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout includeContentText, android.widget.TextView title, android.widget.TextView content, RequestWatcherContentLinkBinding includeContentLink) {
        this.rootView = rootView;
        this.includeContentText = includeContentText;
        this.title = title;
        this.content = content;
        this.includeContentLink = includeContentLink;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        // Checks run in field order. For example, with both include_content_text and title absent,
        // the message names include_content_text only.
        android.widget.LinearLayout includeContentText = ViewBindings.findChildViewById(rootView, R.id.include_content_text);
        if (includeContentText == null) {
            throw missing(rootView, R.id.include_content_text);
        }
        android.widget.TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        android.widget.TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        // Kept as a plain View because the include's root type is fixed by the nested binding, not
        // here.
        View includeContentLinkView = ViewBindings.findChildViewById(rootView, R.id.include_content_link);
        if (includeContentLinkView == null) {
            throw missing(rootView, R.id.include_content_link);
        }
        // The nested binding is made only after all four lookups succeed, so a missing id in this
        // layout is reported before any work on the included one.
        RequestWatcherContentLinkBinding includeContentLink = RequestWatcherContentLinkBinding.bind(includeContentLinkView);
        return new ItemDetailBinding((android.widget.LinearLayout) rootView, includeContentText, title, content, includeContentLink);
    }

    /**
     * getResourceName renders the id in package:type/entry form for the exception message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
