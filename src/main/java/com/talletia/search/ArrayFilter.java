package com.talletia.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Filter;

import com.common.SortUtils;
import com.talletia.search.HanziToPinyin.Token;
import com.talletia.search.MiSearch.SearchListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Constrains the content of the search adapter with a prefix. Each item
 * whose pinyin-formatted label does not contain the supplied prefix
 * is removed from the list; matching items get the match highlighted.</p>
 */
class ArrayFilter extends Filter{
    private static final String TAG = "ArrayFilter";
    /**
     * A single span instance is shared by every highlighted label; clearHighlightSpan removes only
     * this exact object, so highlights must be set with it.
     */
    private final ForegroundColorSpan HIGHLIGHT = new ForegroundColorSpan(Color.GREEN);
    private final SearchAdapter searchAdapter;
    ArrayFilter(SearchAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // The full list is snapshotted on the first filter pass. publishResults replaces
        // mActivitiesList with each filtered result, so every later pass must start from this
        // snapshot, not from the adapter list.
        if (searchAdapter.mOriginalValues == null) {
        	synchronized (searchAdapter.lock) {
        		searchAdapter.mOriginalValues = new ArrayList<SearchListItem>(searchAdapter.mActivitiesList);
        	}
        }

        // An empty prefix restores the whole list, with any earlier highlight stripped from each
        // label.
        if (prefix == null || prefix.length() == 0) {
            synchronized (searchAdapter.lock) {
                ArrayList<SearchListItem> list = new ArrayList<SearchListItem>(searchAdapter.mOriginalValues);
                for (int i = 0; i < list.size(); i++) {
                	SearchListItem item = list.get(i);
                	item.mLabel = clearHighlightSpan(item.mLabel);
                }
                results.values = list;
                results.count = list.size();
            }
        } else {
        		String prefixString = prefix.toString().toLowerCase();
        		ArrayList<SearchListItem> values = searchAdapter.mOriginalValues;
        		final int count = values.size();
        		ArrayList<SearchListItem> newValues = new ArrayList<SearchListItem>(count);
                for (int i = 0; i < count; i++) {
                	// Matching items are changed in place: mLabel is replaced by its highlighted
                	// copy, which the snapshot also holds.
                	SearchListItem item = values.get(i);
                	if (containsPrefix(item, prefixString.toLowerCase())) {
                		// containsPrefix has just matched this same formatLabel output, so the
                		// prefix is found here too.
                		item.mLabel = highlightHanzi(item, prefixString);
                		newValues.add(item);
                	}
                }
        		results.values = newValues;
                results.count = newValues.size();
        }
        return results;
    }

	/**
	 * Builds the string the prefix is matched against. LATIN tokens add their source text,
	 * separated by spaces. Each PINYIN token adds one character: the token's own first character
	 * when the current prefix character is Chinese, otherwise a pinyin initial. preFixIndex counts
	 * how much of the prefix is matched so far and steers which initial is chosen. For prefix "wx"
	 * and two PINYIN tokens with targets starting "w" and "x", the result is "wx". Returns null
	 * when the label or its pinyin tokens are null.
	 */
	private  String formatLabel(SearchListItem item, String prefix) {
		if (null == item.mPinyinLabel || null == item.mLabel ) {
			return null;
		}
		ArrayList<Token> tokens = item.mPinyinLabel;
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			sb = new StringBuilder();;
			int preFixIndex = 0;
			for (int i = 0; i < tokens.size(); i++) {
				Token token = tokens.get(i);
				// tokens other than PINYIN are taken over with their source text
				if (Token.PINYIN != token.type) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					// Advances preFixIndex while the source keeps matching the prefix. A mismatch
					// after a partial match resets it to 0. A mismatch at index 0 keeps scanning,
					// so a match may start mid-token.
					for (int j = 0; j < token.source.length(); j++) {
						if (preFixIndex < prefix.length()) {
							if (prefix.toLowerCase().charAt(preFixIndex) == token.source.toLowerCase().charAt(j)) {
								if (j == (token.source.length() - 1)) {
									preFixIndex++;
									break;
								}
								preFixIndex++;
							} else if (preFixIndex > 0) {
								preFixIndex = 0;
								break;
							}
						} else {
							break;
						}
					}
					sb.append(token.source);
				} else {
					if(preFixIndex < prefix.length()) {
						// A Chinese prefix character is compared against the character itself, not
						// its pinyin.
						if (SortUtils.IsChineseChar("" + prefix.charAt(preFixIndex))) {
							if (prefix.charAt(preFixIndex) == token.source.charAt(0)) {
								preFixIndex++;
							}
							sb.append(token.source.charAt(0));
						} else if (token.isMultiTone) {
							int n;
							for (n = 0; n < token.multiToneNum; n++) {
								if (prefix.toLowerCase().charAt(preFixIndex) == token.multiTone[n].toLowerCase().charAt(0)) {
									sb.append(token.multiTone[n].charAt(0));
									preFixIndex++;
									break;
								}
							}
							// A matched reading has added its initial and moved preFixIndex on; when
							// none matched, the token's target initial is used.
							if (n >= token.multiToneNum) {
									sb.append(token.target.charAt(0));
							}
						} else {
							if (prefix.toLowerCase().charAt(preFixIndex) == token.target.toLowerCase().charAt(0)) {
									preFixIndex++;
							}
							sb.append(token.target.charAt(0));
						}
					} else {
						// Once the prefix is used up, the remaining tokens add their source
						// character.
						sb.append(token.source.charAt(0));
					}
				}
			}
		}
		String label = sb.toString();
		// Chinese labels have the token separators removed, so initials such as "wx" stay
		// contiguous.
		if (SortUtils.IsChineseChar(item.mLabel.toString())) {
			label = label.replaceAll("[ ]+", "");
		}
		return label;
	}
	
	/**
	 * Case-insensitive substring test against the formatted label.
	 */
	private boolean containsPrefix(SearchListItem item, String prefix) {
		String label = formatLabel(item, prefix);
		return (label.toLowerCase().contains(prefix.toLowerCase()));
	}
	
	/**
	 * The match offset in the formatted label is applied unchanged to mLabel. It lines up where
	 * each label character yields one formatted character: "x" found at index 1 of "wx" highlights
	 * [1,2). Returns null when nothing is found.
	 */
	@SuppressWarnings("null")
	private CharSequence highlightHanzi(SearchListItem item, String prefix) {
		int start = 0;
		int end = 0;
		SpannableStringBuilder ssb = null;
		String strLabel = item.mLabel.toString();
		String label = formatLabel(item, prefix);
		if (null != strLabel && null != label && null != prefix && prefix.length() >= 1) {
			ssb = new SpannableStringBuilder();
			int  ilocation = label.toLowerCase().indexOf(prefix.toLowerCase());
			if (ilocation != -1) {
				start = ilocation;
				end = start + prefix.length();
				ssb.append(item.mLabel);
				ssb.setSpan(HIGHLIGHT, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;
	}
	
	private CharSequence clearHighlightSpan(CharSequence text) {
		// This works on a copy; only the shared highlight span is removed, and any other spans
		// stay.
		SpannableString sps = new SpannableString(text);
		sps.removeSpan(HIGHLIGHT);
		return sps;
	}

	@SuppressWarnings("unchecked")
	@Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
		// A zero count invalidates the list view instead of only refreshing it.
		searchAdapter.mActivitiesList = (List<SearchListItem>) results.values;
        if (results.count > 0) {
            searchAdapter.notifyDataSetChanged();
        } else {
            searchAdapter.notifyDataSetInvalidated();
        }
    }
}
