// Stand-in for the support library's FragmentManager, on the framework's own.
package android.support.v4.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class m {
	final FragmentManager manager;

	public m(FragmentManager manager) {
		this.manager = manager;
	}

	/** Begins a transaction that, as in the support library, runs its steps in order, unmerged. */
	public a_2 a() {
		return new a_2(manager.beginTransaction().setReorderingAllowed(false));
	}

	/** A fragment transaction. */
	public static class a_2 {
		private final FragmentTransaction transaction;

		a_2(FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		/** Detaches the fragment. */
		public a_2 b(h fragment) {
			transaction.detach(fragment);
			return this;
		}

		/** Attaches the fragment. */
		public a_2 c(h fragment) {
			transaction.attach(fragment);
			return this;
		}

		public int c() {
			return transaction.commit();
		}

		/** Commits even after the activity saved its state. */
		public int d() {
			return transaction.commitAllowingStateLoss();
		}
	}
}
