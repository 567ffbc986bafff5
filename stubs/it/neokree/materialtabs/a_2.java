// Stand-in for the material tabs library's tab: an icon that tells its listener when clicked.
package it.neokree.materialtabs;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class a_2 {
	final ImageView view;
	int position;

	a_2(ImageView view) {
		this.view = view;
	}

	/** Sets the listener a click on this tab calls. */
	public a_2 a(final b listener) {
		view.setOnClickListener(v -> listener.a(this));
		return this;
	}

	/** Sets the icon. */
	public a_2 a(Drawable icon) {
		view.setImageDrawable(icon);
		return this;
	}

	/** This tab's position, the order it was added in. */
	public int f() {
		return position;
	}
}
