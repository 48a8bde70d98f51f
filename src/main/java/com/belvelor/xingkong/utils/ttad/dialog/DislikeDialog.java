/*
 * Builds a plain ListView of reasons when the dialog is created, and closes itself on any tap
 * before reporting the choice. Rows are the filter word names in order, followed by the prompt's
 * name when the DislikeInfo has a personalization prompt; the tapped position decides which of the
 * two callbacks runs. Listeners can be set any time before a tap, since they are read when a row
 * is clicked.
 */
package com.belvelor.xingkong.utils.ttad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user say why an ad is unwanted: one row per filter word, and a last row for the
 * personalization prompt when the ad has one.
 */
public class DislikeDialog extends Dialog {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    /**
     * Both listeners are optional; when one is null, its rows just close the dialog.
     */
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the rows reflect the DislikeInfo as it was when the dialog was
        // first built.
        final List<FilterWord> words = mDislikeInfo.getFilterWords();
        final PersonalizationPrompt prompt = mDislikeInfo.getPersonalizationPrompt();
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        if (prompt != null) {
            names.add(prompt.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first closes the dialog even when no listener is set.
                dismiss();
                // Positions below the word count map to that word; the one extra position exists
                // only when a prompt was appended, so with three words the prompt sits at position
                // 3.
                if (position < words.size()) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(words.get(position));
                    }
                } else if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
