// Stand-in for the mentions editor library's editor view. It edits the text of its EditText child
// (declared inside it in the layout): as the user types, it asks the tokenizer for the token at the
// cursor and hands it to the query receiver; the suggestions that h() brings for that token show in
// a list below the text, with rows from the list builder; picking one puts the mention's full text
// in place of the token inside a MentionSpan.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichEditorView extends LinearLayout implements TextWatcher {

    /** Starts the searches for a token's suggestions; returns their names. */
    public interface QueryTokenReceiver {
        List<String> onQueryReceived(f.g.a.a.e.a queryToken);
    }

    private EditText editText;
    private final TextView counter;
    private final ListView suggestionsList;
    private final List<Suggestible> suggestions = new ArrayList<>();
    private final Map<String, f.g.a.a.d.b> results = new HashMap<>();
    private f.g.a.a.e.c.c tokenizer;
    private f.g.a.a.d.c.a listBuilder;
    private QueryTokenReceiver queryTokenReceiver;
    private com.linkedin.android.spyglass.suggestions.interfaces.a actionListener;
    private f.g.a.a.e.a currentToken;
    private int tokenStart;
    private int tokenEnd;

    public RichEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        counter = new TextView(context);
        suggestionsList = new ListView(context);
        suggestionsList.setVisibility(GONE);
        suggestionsList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return suggestions.size();
            }

            @Override
            public Object getItem(int position) {
                return suggestions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return listBuilder.a(suggestions.get(position), convertView, parent, getContext(),
                        LayoutInflater.from(getContext()), getResources());
            }
        });
        suggestionsList.setOnItemClickListener((parent, view, position, id) ->
                pick((Mentionable) suggestions.get(position)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) getChildAt(0);
        editText.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                return new MentionsEditable(source);
            }
        });
        editText.setText("");
        editText.addTextChangedListener(this);
        addView(counter);
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /** false: the text field fills the editor's height. */
    public void setEditTextShouldWrapContent(boolean wrap) {
        LayoutParams params = (LayoutParams) editText.getLayoutParams();
        params.height = wrap ? LayoutParams.WRAP_CONTENT : 0;
        params.weight = wrap ? 0 : 1;
        editText.setLayoutParams(params);
    }

    /** Shows or hides the count of characters typed. */
    public void b(boolean display) {
        counter.setVisibility(display ? VISIBLE : GONE);
    }

    public void setTokenizer(f.g.a.a.e.c.c tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setOnRichEditorActionListener(com.linkedin.android.spyglass.suggestions.interfaces.a listener) {
        actionListener = listener;
    }

    public void setSuggestionsListBuilder(f.g.a.a.d.c.a builder) {
        listBuilder = builder;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver receiver) {
        queryTokenReceiver = receiver;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public MentionsEditable getText() {
        return (MentionsEditable) editText.getText();
    }

    /** In the order they appear in the text. */
    public List<MentionSpan> getMentionSpans() {
        MentionsEditable text = getText();
        List<MentionSpan> spans = new ArrayList<>(Arrays.asList(text.getSpans(0, text.length(), MentionSpan.class)));
        Collections.sort(spans, (first, second) -> text.getSpanStart(first) - text.getSpanStart(second));
        return spans;
    }

    /** The result of the search of that name; its suggestions show if it answers the token being typed. */
    public void h(f.g.a.a.d.b result, String searchName) {
        results.put(searchName, result);
        if (currentToken != null && currentToken.getTokenString().equals(result.getQueryToken().getTokenString())) {
            showSuggestions(listBuilder.b(results, currentToken.getTokenString()));
        }
    }

    private void showSuggestions(List<Suggestible> shown) {
        boolean wasShown = !suggestions.isEmpty();
        suggestions.clear();
        suggestions.addAll(shown);
        ((BaseAdapter) suggestionsList.getAdapter()).notifyDataSetChanged();
        suggestionsList.setVisibility(shown.isEmpty() ? GONE : VISIBLE);
        if (actionListener != null && wasShown == shown.isEmpty()) {
            if (shown.isEmpty()) {
                actionListener.U0();
            } else {
                actionListener.U();
            }
        }
    }

    private void pick(Mentionable mention) {
        String name = mention.U(Mentionable.b.FULL);
        Editable text = editText.getText();
        int start = tokenStart;
        text.replace(start, tokenEnd, name + " ");
        text.setSpan(new MentionSpan(mention, new com.linkedin.android.spyglass.mentions.a.a_2().a()),
                start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(start + name.length() + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        counter.setText(String.valueOf(text.length()));
        if (tokenizer == null) {
            return;
        }
        int cursor = Selection.getSelectionEnd(text);
        if (cursor < 0) {
            cursor = text.length();
        }
        int start = tokenizer.e(text, cursor);
        int end = tokenizer.d(text, cursor);
        if (tokenizer.b(text, start, end)) {
            tokenStart = start;
            tokenEnd = end;
            String token = text.subSequence(start, end).toString();
            if (currentToken == null || !currentToken.getTokenString().equals(token)) {
                currentToken = new f.g.a.a.e.a(token);
                queryTokenReceiver.onQueryReceived(currentToken);
            }
        } else {
            currentToken = null;
            showSuggestions(Collections.emptyList());
        }
    }
}
