// Stand-in for the material tabs library's tab listener.
package it.neokree.materialtabs;

public interface b {
	/** The tab was selected. */
	void a(a_2 tab);

	/** The tab was selected again. */
	void b(a_2 tab);

	/** The tab was unselected. */
	void c(a_2 tab);
}
