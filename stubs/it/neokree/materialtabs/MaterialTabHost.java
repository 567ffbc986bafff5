// Stand-in for the material tabs library's tab bar: a row of icon tabs, the selected one lighter.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
	private final List<a_2> tabs = new ArrayList<>();
	private int selected;

	public MaterialTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes a new tab. */
	public a_2 a() {
		return new a_2(new ImageView(getContext()));
	}

	/** Adds the tab after the others. */
	public void a(a_2 tab) {
		tab.position = tabs.size();
		tabs.add(tab);
		addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		setSelectedNavigationItem(selected);
	}

	public void setSelectedNavigationItem(int position) {
		selected = position;
		for (a_2 tab : tabs) {
			tab.view.setSelected(tab.position == position);
			tab.view.setBackgroundColor(tab.position == position ? Color.rgb(139, 157, 195) : Color.rgb(59, 89, 152));
		}
	}
}
