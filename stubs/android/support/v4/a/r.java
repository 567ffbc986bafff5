// Stand-in for the support library's fragment pager adapter.
package android.support.v4.a;

import android.view.ViewGroup;

public abstract class r {
	private final m fragmentManager;

	public r(m fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/** The fragment of a page. */
	public abstract h a(int position);

	/** The number of pages. */
	public abstract int b();

	/** Puts the page's fragment, made once through a(int), into its container. */
	public void instantiateItem(ViewGroup container, int position) {
		if (fragmentManager.manager.findFragmentById(container.getId()) == null)
			fragmentManager.manager.beginTransaction().add(container.getId(), a(position)).commitNow();
	}
}
